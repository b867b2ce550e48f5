/*
 * Checks the Trade tab of the main screen and the query screen (QueryActivity) against the
 * backend. Most tests set up the same way: a trade user with 1000 funded and some AG10 positions
 * opened through TradeFixture, then the Trade tab awaited through openTradeTab. Rows are found
 * through row and amounts parsed through money. tickMovesRow sends a price broadcast and checks
 * that a row's price and profit move together. The other tests close positions, make deliveries,
 * log out, page and refresh the history, and check that the position callback runs on the main
 * thread. Each result is compared with what the server now returns.
 */
package com.c88970087.nqv.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.util.NumberUtil;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.been.trade.AccountInfoEntry;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.TradeRepository;
import com.c88970087.nqv.repository.PositionRepository;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.trade.AuthenticationActivity;
import com.c88970087.nqv.ui.activity.trade.BankActivity;
import com.c88970087.nqv.ui.activity.trade.JanCangActivity;
import com.c88970087.nqv.ui.activity.trade.QueryActivity;
import com.c88970087.nqv.ui.activity.trade.RetrievePasswordActivity;
import com.c88970087.nqv.ui.activity.trade.VoucherActivity;
import com.c88970087.nqv.ui.activity.web.MeWebActivity;
import com.c88970087.nqv.ui.popup.trade.TradeDeliveryPopup;
import com.shop.api.ApiCallback;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.been.chart.CurLineChartEntry;

import java.util.List;

import static com.c88970087.nqv.TestSupport.click;
import static com.c88970087.nqv.trade.TradeFixture.text;
import static com.c88970087.nqv.trade.TradeFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Trade tab and the query screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    /**
     * Fragments of the main screen are looked up by the tag they were added under, such as "Trade"
     * or "Home".
     */
    private static Fragment tab(MainActivity main, String name) {
        return main.getSupportFragmentManager().findFragmentByTag(name);
    }

    /** A trade user with money and one open position, on the Trade tab. */
    private static View openTradeTab(int positions) {
        // The position count is a parameter; each position is one lot of AG10, bought after the
        // account is funded so that it can be paid for.
        TradeFixture.tradeUser();
        TradeFixture.fund(1000);
        for (int i = 0; i < positions; i++) {
            TradeFixture.openPosition("AG10");
        }
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_trade).performClick();
        // The tab is added and shown after the click is handled, so both are polled for.
        TestSupport.await(() -> tab(main, "Trade") != null && tab(main, "Trade").isVisible());
        View view = tab(main, "Trade").getView();
        RecyclerView list = view.findViewById(R.id.trade_order_list);
        // Ready means the list holds one row per position, the total assets are no longer "0", and
        // the first row has been laid out whenever a row is expected.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == positions
                && !"0".equals(text(view, R.id.trade_hole_assets)) && (positions == 0 || row(view, 0) != null));
        return view;
    }

    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.trade_order_list);
        // Returns null until the list has laid out that position, which is why callers await it.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** How many detail views the history row at position shows: 1 when its panel is open. */
    private static int panel(RecyclerView history, int position) {
        // Counts the children of the row's his_group container: 0 while the row is closed.
        return ((ViewGroup) history.getLayoutManager().findViewByPosition(position).findViewById(R.id.his_group)).getChildCount();
    }

    private static double money(View root, int id) {
        // Removes thousands separators and the plus sign so that texts such as "1,000.00" or
        // "+5.00" parse as doubles.
        return Double.parseDouble(text(root, id).replace(",", "").replace("+", ""));
    }

    /**
     * A price tick 50 points above the row's price moves the row's price and its profit. Ticks from
     * the feed may land as well: each adds its own move, so the profit follows the price.
     */
    private static void tickMovesRow(View root) {
        // The row's price is a whole number, so a change of one point is exact.
        int price = Integer.parseInt(text(row(root, 0), R.id.position_cur_price));
        double profit = money(row(root, 0), R.id.position_cur_profit);
        CurLineChartEntry tick = new CurLineChartEntry();
        tick.setTypeCode("AG");
        tick.setCurPrice(price + 50);
        // Sent as the app-wide real-time broadcast, the same kind of update the price feed
        // delivers.
        root.getContext().sendBroadcast(new Intent("com.c88970087.nqv.REAL_TIME_DATA")
                .putExtra("goodsType", "AG").putExtra("realTimeData", tick));
        // Waits for any change, since a tick from the feed may land first and move the price by
        // another amount.
        TestSupport.await(() -> !text(row(root, 0), R.id.position_cur_price).equals("" + price));
        // The profit is checked against the change actually shown, not the 50 sent. For example, a
        // move of exactly 50 adds 50 × 0.1 = 5.00.
        int moved = Integer.parseInt(text(row(root, 0), R.id.position_cur_price));
        // one lot of AG10 is 0.1 per point
        assertEquals(profit + (moved - price) * 0.1, money(row(root, 0), R.id.position_cur_profit), 0.001);
    }

    @Test
    public void tradeTabShowsAccountNoticesPositionsAndLiveProfit() {
        View tab = openTradeTab(1);
        AccountInfoEntry account = TradeFixture.account();
        // Available funds show the server balance in the money format the tab uses.
        assertEquals(NumberUtil.formatMoney(account.getBalance()), text(tab, R.id.trade_available_funds));
        // One AG10 position ties up 10, which shows as the order cost.
        assertEquals("10", text(tab, R.id.trade_order_cost));
        assertEquals(tab.getContext().getString(R.string.trade_ticket) + " x 4", text(tab, R.id.trade_ticket));
        // Total assets add up as available funds + 10 tied up + floating profit or loss.
        assertEquals(money(tab, R.id.trade_available_funds) + 10 + money(tab, R.id.trade_profit_loss),
                money(tab, R.id.trade_hole_assets), 0.001);
        assertEquals(View.GONE, tab.findViewById(R.id.trade_no_list).getVisibility());

        MarqueeView notices = tab.findViewById(R.id.trade_big_horn);
        TestSupport.await(() -> notices.getChildCount() > 0);
        int longest = 0;
        for (int i = 0; i < notices.getChildCount(); i++) {
            longest = Math.max(longest, ((TextView) notices.getChildAt(i)).length());
        }
        // Of the notices the marquee has loaded, the longest is 28 characters.
        assertEquals(28, longest);

        tickMovesRow(tab);

        Activity main = (Activity) tab.getContext();
        // buttons and screens are parallel arrays: a tap on buttons[i] must start screens[i].
        // getNextStartedActivity removes each start once it is read, so every check sees only its
        // own tap.
        int[] buttons = {R.id.trade_cur, R.id.trade_set, R.id.trade_query, R.id.trade_recharge, R.id.trade_withdrawals,
                R.id.trade_ticket, R.id.trade_help_feedback, R.id.trade_retrieve_pwd, R.id.trade_real_authentication};
        Class<?>[] screens = {JanCangActivity.class, JanCangActivity.class, QueryActivity.class, BankActivity.class,
                BankActivity.class, VoucherActivity.class, MeWebActivity.class, RetrievePasswordActivity.class,
                AuthenticationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(tab.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void positionListReachesTheScreensOnTheMainThread() {
        TradeFixture.tradeUser();
        TradeFixture.fund(1000);
        TradeFixture.openPosition("AG10");
        // A one-slot array, because the anonymous callback cannot assign to a local variable.
        final Thread[] thread = new Thread[1];
        PositionRepository.getInstance().loadPositionList(TradeFixture.loginId(), TradeFixture.session(),
                new ApiCallback<List<PositionListEntry.PositionListBean>>() {
                    @Override
                    public void onSuccess(List<PositionListEntry.PositionListBean> positions) {
                        // Records the thread the success callback runs on; the test then requires
                        // it to be the main looper's thread.
                        thread[0] = Thread.currentThread();
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failure or message reply throws, so only a success leads to the thread
                        // check.
                        throw new AssertionError(error);
                    }

                    @Override
                    public void onMessage(String message) {
                        throw new AssertionError(message);
                    }
                });
        TestSupport.await(() -> thread[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
    }

    @Test
    public void closingAPositionReloadsTheSummary() {
        View tab = openTradeTab(1);
        // Read before the close, so the refund can be seen as a rise in the balance.
        double before = TradeFixture.account().getBalance();
        click(row(tab, 0).findViewById(R.id.position_close));
        RecyclerView list = tab.findViewById(R.id.trade_order_list);
        // Closing the last position empties the list and resets the order cost to "0". The
        // empty-list view then shows, and available funds show the new balance.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 0 && "0".equals(text(tab, R.id.trade_order_cost)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.trade_no_list).getVisibility());
        double after = TradeFixture.account().getBalance();
        assertTrue(after > before);
        assertEquals(NumberUtil.formatMoney(after), text(tab, R.id.trade_available_funds));
    }

    @Test
    public void deliveryChecksTheFormThenClosesThePosition() {
        View tab = openTradeTab(1);
        click(row(tab, 0).findViewById(R.id.position_delivery));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof TradeDeliveryPopup);
        View form = popup.getContentView();
        // A valid ID number alone is not enough: the form asks for the name next.
        type(form, R.id.user_id, "11010519491231002X");
        click(form.findViewById(R.id.bank_commit));
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.user_name, "张三");
        type(form, R.id.user_address, "北京市东城区1号");
        type(form, R.id.user_phone, "13800000000");
        click(form.findViewById(R.id.bank_commit));
        // A complete form is sent to the server. The position is then closed, which the tab shows
        // by emptying its list and the server by returning no positions.
        TestSupport.await(() -> "交割成功，请等待客户联系".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = tab.findViewById(R.id.trade_order_list);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(TradeFixture.positions().isEmpty());
    }

    @Test
    public void logoutClearsTheTradeSessionAndShowsHome() {
        View tab = openTradeTab(0);
        // Saved before logging out, so the old credentials can be tried against the server
        // afterwards.
        String login = TradeFixture.loginId();
        String session = TradeFixture.session();
        click(tab.findViewById(R.id.trade_go_back));
        TestSupport.await(() -> "您已经退出交易所".equals(ShadowToast.getTextOfLatestToast()));
        // Logging out clears the stored trade session and returns the main screen to the Home tab.
        assertNull(MyApp.getInstance().getUserInfo().getTradeSessionId());
        MainActivity main = (MainActivity) tab.getContext();
        TestSupport.await(() -> tab(main, "Home").isVisible());

        TestSupport.Reply<AccountInfoEntry> reply = new TestSupport.Reply<>();
        TradeRepository.getInstance().getAccountInfo(login, session, reply);
        // The server refuses the old session with its expired-login error text.
        assertEquals("交易账户登录已失效", reply.error());
    }

    @Test
    public void queryScreenShowsFundsPositionsAndPagedHistory() {
        TradeFixture.tradeUser();
        TradeFixture.fund(1000);
        // Eleven open-and-close rounds leave 11 history entries, one more than the first page of
        // 10. A twelfth position is then left open for the current list.
        for (int i = 0; i < 11; i++) {
            TradeFixture.closePosition(TradeFixture.openPosition("AG10").getID());
        }
        TradeFixture.openPosition("AG10");
        QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
        View screen = query.getWindow().getDecorView();
        RecyclerView current = screen.findViewById(R.id.trade_order_list);
        TestSupport.await(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1
                && !"0".equals(text(screen, R.id.trade_hole_assets)) && row(screen, 0) != null);
        // This screen formats available funds with NumberUtil.format, unlike the tab, which uses
        // formatMoney.
        assertEquals(NumberUtil.format(TradeFixture.account().getBalance()), text(screen, R.id.trade_available_funds));
        tickMovesRow(screen);

        RecyclerView history = screen.findViewById(R.id.swipe_target);
        TestSupport.await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 10);
        ((SwipeToLoadLayout) screen.findViewById(R.id.info_date_load)).setLoadingMore(true);
        TestSupport.await(() -> history.getAdapter().getItemCount() == 11);
        TestSupport.await(() -> history.getLayoutManager().findViewByPosition(0) != null);
        View first = history.getLayoutManager().findViewByPosition(0);
        click(first.findViewById(R.id.group));
        // Tapping a row's group opens its detail panel, shown as one child in his_group.
        TestSupport.await(() -> panel(history, 0) == 1);
        // a refresh draws the rows closed: tapping another row then opens that one alone
        SwipeToLoadLayout pull = screen.findViewById(R.id.info_date_load);
        pull.setRefreshing(true);
        // A refresh reloads only the first page, so the count drops back to 10 and every row is
        // drawn closed.
        TestSupport.await(() -> !pull.isRefreshing() && history.getAdapter().getItemCount() == 10 && panel(history, 0) == 0);
        click(history.getLayoutManager().findViewByPosition(1).findViewById(R.id.group));
        TestSupport.await(() -> panel(history, 1) == 1);
        // Opening row 1 leaves row 0 closed, so only one panel is open at a time.
        assertEquals(0, panel(history, 0));

        // Closing the open position from the query screen empties its current list, as the server
        // confirms.
        click(row(screen, 0).findViewById(R.id.position_close));
        TestSupport.await(() -> current.getAdapter().getItemCount() == 0);
        assertTrue(TradeFixture.positions().isEmpty());
    }

    @Test
    public void historyShowsOnAQueryScreenOpenedBeforeThereWasAny() {
        TradeFixture.tradeUser();
        TradeFixture.fund(1000);
        TradeFixture.openPosition("AG10");
        QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
        View screen = query.getWindow().getDecorView();
        RecyclerView history = screen.findViewById(R.id.swipe_target);
        SwipeToLoadLayout pull = screen.findViewById(R.id.info_date_load);
        // Waits until the first history load has finished while the history is still empty, before
        // any position has been closed.
        TestSupport.await(() -> row(screen, 0) != null && history.getAdapter() != null && !pull.isRefreshing());
        click(row(screen, 0).findViewById(R.id.position_close));
        TestSupport.await(() -> TradeFixture.positions().isEmpty());
        pull.setRefreshing(true);
        // The history is empty when the screen opens. The refresh after the close must still show
        // the new entry, and the list must be visible.
        TestSupport.await(() -> history.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, history.getVisibility());
    }
}
