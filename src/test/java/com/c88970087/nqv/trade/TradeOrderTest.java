/*
 * Checks the order screen (JanCangActivity) and the voucher screen against the backend. Most tests
 * start from TradeFixture.tradeUser, a user who is logged in to a trade account. They open the
 * order screen through orderScreen, which waits until the cost options have loaded, and drive the
 * goods picker popup through pickGoods. After each order, the results are read back from the
 * server with TradeFixture.positions, account and vouchers. This checks what was stored, not just
 * what the screen showed. The voucher tests also start the order screen with a goodsCode and
 * goodsType, and check what the voucher screen returns or starts for each of its two types.
 */
package com.c88970087.nqv.trade;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.ui.activity.trade.BankActivity;
import com.c88970087.nqv.ui.activity.trade.JanCangActivity;
import com.c88970087.nqv.ui.activity.trade.VoucherActivity;
import com.c88970087.nqv.ui.popup.trade.TradeSelectPopup;
import com.c88970087.nqv.ui.popup.trade.VoucherCostPopup;
import com.c88970087.nqv.widget.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.c88970087.nqv.TestSupport.click;
import static com.c88970087.nqv.trade.TradeFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a position on the order screen, with or without a voucher, and the voucher screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {

    /**
     * The cost buttons are filled in from a server reply. Waiting for the first one to read
     * "10元/份" means that reply has arrived and the lot and price fields are live.
     */
    private static JanCangActivity orderScreen(Intent intent) {
        JanCangActivity order = Robolectric.buildActivity(JanCangActivity.class, intent).setup().get();
        View screen = order.getWindow().getDecorView();
        TestSupport.await(() -> "10元/份".equals(text(screen, R.id.order_cost_nine)));
        return order;
    }

    private static PopupWindow latestPopup() {
        // Popups are tracked by the application's shadow, so the most recent one is whichever the
        // last click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the goods picker, checks what it preselects, picks index and confirms. */
    private static void pickGoods(View screen, int preselected, int index) {
        // The picker starts at the goods now shown, which the preselected check confirms before a
        // new index is chosen.
        click(screen.findViewById(R.id.order_goods_select));
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof TradeSelectPopup);
        PickerView picker = popup.getContentView().findViewById(R.id.popup_picker);
        assertEquals(preselected, picker.getCurrentSelected());
        picker.setSelected(index);
        click(popup.getContentView().findViewById(R.id.popup_sure));
    }

    @Test
    public void orderScreenComputesTheOrderAndOpensIt() {
        TradeFixture.tradeUser();
        // Funds the account with 1000 so the balance check below has a known starting point.
        TradeFixture.fund(1000);
        JanCangActivity order = orderScreen(new Intent().putExtra("orderType", 0x1001));
        View screen = order.getWindow().getDecorView();
        // AG10: deposit 10, fees 1 + 0 a lot, 5 lots to start
        assertEquals("5份", text(screen, R.id.order_cost_count));
        assertEquals("50.00元", text(screen, R.id.order_cost_price));
        assertEquals("55.00元", text(screen, R.id.order_actual_price));
        assertEquals("含5.00元手续费", text(screen, R.id.order_service_charge));
        click(screen.findViewById(R.id.order_cost_add));
        // One more lot gives 6 × 10 = 60.00.
        assertEquals("60.00元", text(screen, R.id.order_cost_price));
        CheckBox delivery = screen.findViewById(R.id.order_delivery_check);
        click(delivery);

        pickGoods(screen, 0, 1);
        // Picking index 1 changes the goods name and reloads the cost options. Both are awaited,
        // because the options arrive with a new reply.
        TestSupport.await(() -> text(screen, R.id.order_goods_type).equals("尿素(WTI)")
                && "10元/份".equals(text(screen, R.id.order_cost_nine)));
        // Switching goods throws away the sixth lot and returns to the default of 5.
        assertEquals("5份", text(screen, R.id.order_cost_count));
        // the new goods starts from the defaults, delivery checked with its fee shown
        assertTrue(delivery.isChecked());
        assertTrue(!"0元/天".equals(text(screen, R.id.order_delivery_price)));
        click(screen.findViewById(R.id.order_cost_add));
        // the goods already shown: nothing is reset
        pickGoods(screen, 1, 1);
        // Because the same goods was picked again, the count keeps the lot added just before: 6.
        assertEquals("6份", text(screen, R.id.order_cost_count));

        click(delivery);
        // Unchecking delivery drops the daily fee to zero; the next click checks it again, so the
        // order is placed with delivery on.
        assertEquals("0元/天", text(screen, R.id.order_delivery_price));
        click(delivery);
        click(screen.findViewById(R.id.order_2));
        click(screen.findViewById(R.id.order_recharge));
        // A successful order finishes the screen with RESULT_OK and a "state" extra of "ok".
        TestSupport.await(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertEquals("ok", shadowOf(order).getResultIntent().getStringExtra("state"));

        // The stored position matches the screen's last state: WTI, 6 lots, buy side 1, limit 2000
        // and deferred.
        List<PositionListEntry.PositionListBean> positions = TradeFixture.positions();
        assertEquals(1, positions.size());
        PositionListEntry.PositionListBean position = positions.get(0);
        assertEquals("WTI", position.getTypeCode());
        assertEquals(6, position.getAmount());
        assertEquals(1, position.getBuySell());
        assertEquals(2000, position.getLimit(), 0.001);
        assertEquals(1, position.getIsDeferred());
        // Worked example: 1000 − 6 × (10 deposit + 1 fee) = 934 left.
        assertEquals(934, TradeFixture.account().getBalance(), 0.001);

        // 5 lots of AG500 cost more than is left: the recharge tab opens
        JanCangActivity big = orderScreen(new Intent().putExtra("orderType", 0x1002));
        View bigScreen = big.getWindow().getDecorView();
        click(bigScreen.findViewById(R.id.order_cost_twentyFive));
        // 5 lots × 500 = 2,500.00, more than the 934 left, so the screen refuses locally with a
        // toast and opens BankActivity with type 0.
        assertEquals("2,500.00元", text(bigScreen, R.id.order_cost_price));
        click(bigScreen.findViewById(R.id.order_recharge));
        TestSupport.await(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        Intent bank = shadowOf(big).getNextStartedActivity();
        assertEquals(BankActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(0, bank.getIntExtra("type", -1));

        // the fourth cost button has its contract too: AG1000 goes to the server, which finds too little
        click(bigScreen.findViewById(R.id.order_cost_sevenHundred));
        // The fourth cost button is labelled 1000 per lot, so 5 lots come to 5,000.00.
        assertEquals("1000元/份", text(bigScreen, R.id.order_cost_sevenHundred));
        assertEquals("5,000.00元", text(bigScreen, R.id.order_cost_price));
        click(bigScreen.findViewById(R.id.order_recharge));
        // This time the refusal comes from the server, so the test waits for the bank screen to be
        // started instead of for a toast.
        TestSupport.await(() -> shadowOf(big).peekNextStartedActivity() != null);
        assertEquals(BankActivity.class.getName(), shadowOf(big).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voucherOrderUsesTheVoucher() {
        TradeFixture.tradeUser();
        // The fixture user's first AG voucher supplies the goods code the order screen is opened
        // with.
        String code = TradeFixture.vouchers("AG").get(0).getGoodsCode();
        ActivityController<JanCangActivity> opening = Robolectric.buildActivity(JanCangActivity.class, new Intent()
                .putExtra("goodsCode", code).putExtra("orderType", 0x1002).putExtra("goodsType", "AG")).create();
        // a lot tap before the cost options have arrived
        opening.get().findViewById(R.id.order_cost_add).performClick();
        // Runs the rest of the lifecycle by hand, since setup() would have created the activity a
        // second time.
        JanCangActivity order = opening.start().postCreate(null).resume().visible().get();
        View screen = order.getWindow().getDecorView();
        TestSupport.await(() -> "10元/份".equals(text(screen, R.id.order_cost_nine)));
        // Opened with a goods code, the screen starts with the voucher option selected, one lot
        // and 0.00 to pay.
        assertTrue(screen.findViewById(R.id.order_voucher).isSelected());
        assertEquals("1份", text(screen, R.id.order_cost_count));
        assertEquals("0.00元", text(screen, R.id.order_actual_price));

        click(screen.findViewById(R.id.order_recharge));
        TestSupport.await(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // After the order, the server lists the AG vouchers with status 2 on the second entry.
        assertEquals(2, TradeFixture.vouchers("AG").get(1).getStatus());
        PositionListEntry.PositionListBean position = TradeFixture.positions().get(0);
        // The new position is marked as a voucher position, on buy side 2 and deferred.
        assertEquals(1, position.getIsVoucher());
        assertEquals(2, position.getBuySell());
        assertEquals(1, position.getIsDeferred());
    }

    /** The first voucher row of the voucher screen started with type, once its page has loaded. */
    private static View firstVoucher(VoucherActivity vouchers) {
        ViewPager pager = vouchers.findViewById(R.id.voucher_vp);
        // The pager must have its two pages and at least one child view before the first page's
        // list can be found.
        TestSupport.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && pager.getChildCount() > 0);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.swipe_target);
        // The list must hold both vouchers and have laid out row 0; findViewByPosition returns
        // null until then.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.getLayoutManager().findViewByPosition(0) != null);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void voucherScreenListsVouchersAndLeadsToAnOrder() {
        TradeFixture.tradeUser();
        TicketBean.CustomerVoucherListBean voucher = TradeFixture.vouchers("AG").get(0);
        TestSupport.bindMainService();
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        View row = firstVoucher(vouchers);
        // The row's status label is the first entry of voucher_status, and its title and end date
        // are the server's.
        assertEquals(vouchers.getResources().getStringArray(R.array.voucher_status)[0], text(row, R.id.voucher_use));
        assertEquals(voucher.getTitle(), text(row, R.id.voucher_act));
        assertEquals("有效期至 " + voucher.getValidEndDt(), text(row, R.id.voucher_time));

        ((SwipeToLoadLayout) vouchers.findViewById(R.id.voucher_vp).findViewById(R.id.info_date_load)).setLoadingMore(true);
        // Asking for more when the first page already holds every voucher ends in this end-of-list
        // toast.
        TestSupport.await(() -> "已经拉到最低了".equals(ShadowToast.getTextOfLatestToast()));

        click(row.findViewById(R.id.voucher_cost));
        assertTrue(latestPopup() instanceof VoucherCostPopup);
        // From a voucher screen of type 0, the popup's button starts an order screen for the
        // voucher's goods. That screen is started with order type 0x1001 and goods type "AG".
        click(latestPopup().getContentView().findViewById(R.id.trade_cur));
        Intent order = shadowOf(vouchers).getNextStartedActivity();
        assertEquals(JanCangActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(voucher.getGoodsCode(), order.getStringExtra("goodsCode"));
        assertEquals(0x1001, order.getIntExtra("orderType", 0));
        assertEquals("AG", order.getStringExtra("goodsType"));

        // from the order screen (type 1) the choice goes back to it
        VoucherActivity pick = Robolectric.buildActivity(VoucherActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        click(firstVoucher(pick).findViewById(R.id.voucher_cost));
        // With type 1, a tap on the voucher's button needs no popup. The screen finishes at once,
        // returning the goods code and an int goodsType of 0 as its result.
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(voucher.getGoodsCode(), shadowOf(pick).getResultIntent().getStringExtra("goodsCode"));
        assertEquals(0, shadowOf(pick).getResultIntent().getIntExtra("goodsType", -1));
    }
}
