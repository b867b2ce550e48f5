package com.c88970087.nqv.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.span.PrefsHelper;
import com.app.util.NumberUtil;
import com.c88970087.app.been.bank.BankCardBean;
import com.c88970087.app.been.bank.BankCardEntry;
import com.c88970087.app.been.bank.RechargeListEntry;
import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.TestSupport.Reply;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.BankRepository;
import com.c88970087.nqv.trade.TradeFixture;
import com.c88970087.nqv.ui.activity.trade.BankActivity;
import com.c88970087.nqv.ui.activity.trade.BankCardActivity;
import com.c88970087.nqv.ui.activity.trade.BankCodeActivity;
import com.c88970087.nqv.ui.activity.trade.BindBankActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.ui.activity.web.PayWebActivity;
import com.c88970087.nqv.ui.fragment.trade.DetailsFragment;
import com.c88970087.nqv.ui.fragment.trade.WithdrawalsFragment;
import com.c88970087.nqv.user.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

import static com.c88970087.nqv.trade.TradeFixture.PASSWORD;
import static com.c88970087.nqv.trade.TradeFixture.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge, withdrawal, binding a bank card and the records, on the bank screens against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

    /**
     * Identity number used by both the on-screen binding form and bindCard, so both paths bind a
     * card with the same holder data.
     */
    private static final String ID_CARD = "11010519491231002X";

    /**
     * Phone of the current test's account; every repository call and every smsCode lookup uses it,
     * so tradeUser must set it before any test body runs.
     */
    private String phone;

    /** A fresh trade account, opened and logged in through the app's TradeRepository (the app user logs in by SMS first). */
    @Before
    public void tradeUser() {
        phone = TestSupport.newPhone();
        Users.logIn(phone);
        // The first reply is the SMS-send text and the second is the opened account's phone; both
        // are checked below.
        String[] replies = TradeFixture.openAccount(phone, PASSWORD);
        assertEquals("验证码发送成功,请注意查收", replies[0]);
        assertEquals(phone, replies[1]);
        // A null reply means the trade login reported no error, and the session id check confirms
        // that a trade session was stored in the app's user info.
        assertNull(TradeFixture.tradeLogin(phone, PASSWORD));
        assertTrue(MyApp.getInstance().getUserInfo().getTradeSessionId() != null);
    }

    @Test
    public void rechargeByBankWeChatAndAlipay() throws Exception {
        // Position 0 is the recharge page; open returns only once that page's view exists.
        BankActivity bank = open(0);
        // by bank card (the default), the first amount: the pay page opens in PayWebActivity
        click(bank, R.id.recharge_sure);
        // next waits for the started intent and consumes it, so each later call to next sees only
        // the following start.
        Intent web = next(bank);
        assertEquals(PayWebActivity.class.getName(), web.getComponent().getClassName());
        TestSupport.get(new URL(web.getStringExtra("url")).getFile());
        assertEquals(NumberUtil.format(100), NumberUtil.format(balance()));

        // by WeChat, 5000: the QR image is shown
        ((android.widget.RadioButton) bank.findViewById(R.id.price5)).performClick();
        // Choosing WeChat sends recharge_sure down the QR path, which starts BankCodeActivity
        // instead of the web page.
        click(bank, R.id.wx_pay);
        click(bank, R.id.recharge_sure);
        Intent code = next(bank);
        assertEquals(BankCodeActivity.class.getName(), code.getComponent().getClassName());
        // The QR screen is built from the captured intent so that its extras reach it as they
        // would on a device.
        BankCodeActivity qr = Robolectric.buildActivity(BankCodeActivity.class, code).setup().get();
        BitmapDrawable image = (BitmapDrawable) ((ImageView) qr.findViewById(R.id.third_qr_code)).getDrawable();
        // The width check shows that a bitmap was actually drawn into the image view.
        assertEquals(240, image.getBitmap().getWidth());

        // by Alipay: its pay URL goes to the Alipay scheme
        click(bank, R.id.ali_pay);
        click(bank, R.id.recharge_sure);
        String alipay = next(bank).getDataString();
        assertTrue(alipay, alipay.startsWith("alipayqr://platformapi/startapp?saId=10000007&qrcode=http") && alipay.contains("/stub/pay?id="));
        // the stand-in recorded all three, newest first
        assertEquals("支付宝支付", deposits().get(0).getDepositTypeName());
        assertEquals("微信支付", deposits().get(1).getDepositTypeName());
        // The 0.001 delta absorbs rounding in the reported double amount.
        assertEquals(5000, deposits().get(1).getAmount(), 0.001);
    }

    @Test
    public void withdrawWithPasswordPopup() {
        // Paid, so the 300 reaches the balance and the withdrawal cap is computed from it.
        deposit(300, true);
        bindCard();
        BankActivity bank = open(1);
        // Position 1 is the withdrawal page; page returns null while the pager has not created it
        // yet.
        final WithdrawalsFragment withdrawals = page(bank, WithdrawalsFragment.class, 1);
        final EditText price = withdrawals.getView().findViewById(R.id.with_price);
        // 300 leaves 297 after the 1% fee; the bound card is listed and chosen
        awaitHint(price, 297);
        final RecyclerView cards = withdrawals.getView().findViewById(R.id.with_list);
        // Waits until the single bound card is loaded before any submission.
        TestSupport.await(() -> cards.getAdapter().getItemCount() == 1);

        // "." is no amount: the screen asks for one and nothing is sent
        price.setText(".");
        // The password popup still opens for "."; the amount is checked only on commit, so the
        // popup is filled in before the toast is checked.
        click(withdrawals.getView(), R.id.with_sure);
        // The popup is fetched again after the second tap and checked to be showing, rather than
        // reusing this reference.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.trade_login_pwd)).setText(PASSWORD);
        click(popup.getContentView(), R.id.trade_pwd_commit);
        assertEquals("请先输入你需要提现的金额！", String.valueOf(ShadowToast.getTextOfLatestToast()));

        // 100 is under the 297 cap, so it passes the amount check.
        price.setText("100");
        click(withdrawals.getView(), R.id.with_sure);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.trade_login_pwd)).setText(PASSWORD);
        click(popup.getContentView(), R.id.trade_pwd_commit);
        TestSupport.await(() -> "您的提现申请已发起！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // the stand-in took 100 and the fee of 2: 198 is left, 196 after the flat fee
        awaitHint(price, 196);
        // Both sides go through NumberUtil.format, so the comparison uses the app's formatting
        // rather than raw double equality.
        assertEquals(NumberUtil.format(198), NumberUtil.format(balance()));
    }

    @Test
    public void bindCardWithBankPicker() {
        // Binding starts from the withdrawal page's add button, which opens BindBankActivity for a
        // result.
        BankActivity bank = open(1);
        WithdrawalsFragment withdrawals = page(bank, WithdrawalsFragment.class, 1);
        click(withdrawals.getView(), R.id.with_add);
        // The request's intent is kept so the result can be handed back to bank at the end.
        ShadowActivity.IntentForResult bindIntent = shadowOf(bank).getNextStartedActivityForResult();
        BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class, bindIntent.intent).setup().get();

        // the bank picker lists the stand-in's banks and returns the tapped one
        click(bind, R.id.user_bank);
        // The bank picker is a plain start, captured here and then built from its intent.
        Intent pickIntent = next(bind);
        final BankCardActivity picker = Robolectric.buildActivity(BankCardActivity.class, pickIntent).setup().get();
        final RecyclerView banks = picker.findViewById(R.id.bank_card_rcv);
        // Rows exist only after the bank list has loaded and been laid out.
        TestSupport.await(() -> banks.getChildCount() > 0);
        banks.getChildAt(0).performClick();
        // Tapping a row both sets the result and finishes the picker.
        assertTrue(picker.isFinishing());
        String bankName = shadowOf(picker).getResultIntent().getStringExtra("bankName");
        // Robolectric does not deliver results between activities, so the picker's result intent
        // is passed to bind by hand; bind must then show the returned name.
        shadowOf(bind).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(bankName, text(bind, R.id.user_bank));

        ((EditText) bind.findViewById(R.id.user_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.user_id)).setText(ID_CARD);
        ((EditText) bind.findViewById(R.id.user_num)).setText("6222020200112233445");
        click(bind, R.id.login_send_verify);
        TestSupport.await(() -> "验证码发送成功，请注意查收".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) bind.findViewById(R.id.user_verify)).setText(TestSupport.smsCode(phone));
        ((CheckBox) bind.findViewById(R.id.bank_protocol_control)).setChecked(true);
        click(bind, R.id.bank_commit);
        TestSupport.await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // back on the withdrawal tab the new card is listed
        shadowOf(bank).receiveResult(bindIntent.intent, Activity.RESULT_OK, null);
        final RecyclerView cards = withdrawals.getView().findViewById(R.id.with_list);
        TestSupport.await(() -> cards.getChildCount() == 1);
        // The row's big text must show the bank name chosen in the picker.
        assertEquals(bankName, ((TextView) cards.getChildAt(0).findViewById(R.id.text_big)).getText().toString());
    }

    @Test
    public void recordsTenAPageWithStatusTextsAndColours() {
        // Ten unpaid recharges plus one paid one make eleven records, one more than a page of ten.
        for (int i = 0; i < 10; i++) {
            deposit(100, false);
        }
        deposit(300, true);
        bindCard();
        // A transfer of 50 to the first bound card creates the single withdrawal record checked on
        // page 3.
        Reply<String> transfer = new Reply<>();
        BankRepository.getInstance().submitTransfer(phone, session(), 50, card(), PASSWORD, transfer);
        transfer.get();

        BankActivity bank = open(2);
        final DetailsFragment deposits = page(bank, DetailsFragment.class, 2);
        final RecyclerView depositRows = deposits.getView().findViewById(R.id.swipe_target);
        // The first page holds ten rows. Newest first, row 0 is the paid 300 and row 1 an unpaid
        // recharge, hence the two statuses and colours below.
        TestSupport.await(() -> depositRows.getAdapter().getItemCount() == 10);
        assertRow(depositRows, 0, "充值成功", R.color.colorPrimary);
        assertRow(depositRows, 1, "充值处理中", R.color.trade_primary);
        // a load-more that fails is asked for again by the next one
        String session = session();
        // A bad session id makes the next load-more fail with a dialog; the real id is restored
        // before the retry.
        MyApp.getInstance().saveUserInfo(new PrefsHelper.PrefEntry("tradeSessionId", "expired"));
        deposits.onLoadMore();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        MyApp.getInstance().saveUserInfo(new PrefsHelper.PrefEntry("tradeSessionId", session));
        deposits.onLoadMore();
        // The retry must fetch the page that failed: 10 + 1 = 11 rows.
        TestSupport.await(() -> depositRows.getAdapter().getItemCount() == 11);

        ((ViewPager) bank.findViewById(R.id.bank_content)).setCurrentItem(3);
        // Page 3 lists withdrawals, and it exists only if the pager has a fourth page.
        final DetailsFragment withdraws = page(bank, DetailsFragment.class, 3);
        assertNotNull("no withdrawal-records tab: R.array.bank_way needs a fourth item", withdraws);
        final RecyclerView withdrawRows = withdraws.getView().findViewById(R.id.swipe_target);
        TestSupport.await(() -> withdrawRows.getAdapter().getItemCount() == 1);
        assertRow(withdrawRows, 0, "提现处理中", R.color.trade_primary);
    }

    @Test
    public void expiredTradeSessionAsksForTradeLogin() {
        // An invalid session id set before opening makes each page's first load fail.
        MyApp.getInstance().saveUserInfo(new PrefsHelper.PrefEntry("tradeSessionId", "expired"));
        final BankActivity bank = open(2);
        // every page asks; confirming the records' dialog opens the trade login
        TestSupport.await(() -> {
            // ShadowDialog keeps every dialog ever shown, so only those still showing are checked
            // and confirmed; running inside await also catches dialogs that appear later.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    TextView message = dialog.findViewById(android.R.id.message);
                    assertEquals("交易账户登录已失效", message.getText().toString());
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            // The wait ends once a confirmation has started an activity, which must be the trade
            // login.
            return shadowOf(bank).peekNextStartedActivity() != null;
        });
        assertEquals(LoginTradeActivity.class.getName(), next(bank).getComponent().getClassName());
    }

    @Test
    public void withdrawalAmountIsCappedAndAWrongPasswordIsRefused() {
        // 150 is paid in; under 200 the cap is 150 − 2 = 148.
        deposit(150, true);
        bindCard();
        BankActivity bank = open(1);
        WithdrawalsFragment withdrawals = page(bank, WithdrawalsFragment.class, 1);
        EditText price = withdrawals.getView().findViewById(R.id.with_price);
        // under 200 the fee is a flat 2: at most 148
        awaitHint(price, 148);
        final RecyclerView cards = withdrawals.getView().findViewById(R.id.with_list);
        TestSupport.await(() -> cards.getAdapter().getItemCount() == 1);
        // Typing above the cap makes the field rewrite itself to 148 and show a toast. This
        // happens synchronously, so no await is needed.
        price.setText("149");
        assertEquals(NumberUtil.format(148), price.getText().toString());
        assertEquals("很遗憾，你的账户只有这么多资金了", ShadowToast.getTextOfLatestToast());

        click(withdrawals.getView(), R.id.with_sure);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.trade_login_pwd)).setText("wrong1");
        // Commits with a wrong password.
        click(popup.getContentView(), R.id.trade_pwd_commit);
        TestSupport.await(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A balance still at 150 shows the refused withdrawal moved no money.
        assertEquals(NumberUtil.format(150), NumberUtil.format(balance()));
    }

    // ------------------------------------------------------------ helpers

    private BankActivity open(int type) {
        // The type extra picks the page shown first: 0 recharge, 1 withdrawal, 2 recharge records,
        // as these tests use it.
        final BankActivity bank = Robolectric.buildActivity(BankActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        // Fragment.class accepts any page type; the wait ends once the page at that position has a
        // view.
        TestSupport.await(() -> page(bank, Fragment.class, type) != null && page(bank, Fragment.class, type).getView() != null);
        return bank;
    }

    /** The page the bank screen's pager holds at position. */
    private static <T extends Fragment> T page(BankActivity bank, Class<T> type, int position) {
        // Builds the tag FragmentPagerAdapter gives its pages, from the pager id and the position.
        Fragment f = bank.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.bank_content + ":" + position);
        // A missing page or one of another type gives null rather than a ClassCastException.
        return type.isInstance(f) ? type.cast(f) : null;
    }

    private static void click(Activity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window.
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        TestSupport.click(root.findViewById(id));
    }

    private static Intent next(final Activity activity) {
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitHint(final EditText price, double cap) {
        final String hint = "本次最多可提现" + NumberUtil.format(cap) + "元";
        TestSupport.await(() -> hint.equals(String.valueOf(price.getHint())));
    }

    private static void assertRow(RecyclerView rows, int position, String status, int colour) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Binds the row into a fresh holder instead of reading a laid-out child, so rows off
        // screen can be checked too; view type 0 is used for every row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, position);
        TextView statusView = holder.itemView.findViewById(R.id.recharge_status);
        assertEquals(status, statusView.getText().toString());
        // The expected colour resource is resolved to an int before it is compared with the text
        // colour.
        assertEquals(rows.getResources().getColor(colour), statusView.getCurrentTextColor());
    }

    /** A recharge by bank through the app's repository; paid opens its pay page. */
    private void deposit(int money, boolean paid) {
        Reply<String> recharge = new Reply<>();
        BankRepository.getInstance().requestKltRecharge(phone, session(), String.valueOf(money), "http://api.example", recharge);
        String url = recharge.get();
        if (paid) {
            try {
                TestSupport.get(new URL(url).getFile());
            } catch (java.net.MalformedURLException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A card bound through the app's repository. */
    private void bindCard() {
        Reply<String> code = new Reply<>();
        // The SMS code must be sent first so that smsCode(phone) returns a code for bindBankCard.
        BankRepository.getInstance().sendVerificationCode(phone, session(), code);
        code.get();
        Reply<BankCardEntry.CardBean> bind = new Reply<>();
        BankRepository.getInstance().bindBankCard(phone, session(), "中国工商银行", "6222020200112233445", "张三", ID_CARD,
                TestSupport.smsCode(phone), bind);
        bind.get();
    }

    private int card() {
        Reply<List<BankCardBean.CardListBean>> cards = new Reply<>();
        BankRepository.getInstance().loadBankCards(phone, session(), cards);
        // ID of the first listed card; tests call this only after bindCard, so the list is not
        // empty.
        return cards.get().get(0).getID();
    }

    private List<RechargeListEntry.DepositListBean> deposits() {
        Reply<List<RechargeListEntry.DepositListBean>> deposits = new Reply<>();
        // Asks for records starting at page "0" with a page size of "10".
        BankRepository.getInstance().loadRechargeList(phone, session(), null, "0", "10", deposits);
        return deposits.get();
    }

    private double balance() {
        return TradeFixture.account().getBalance();
    }
}
