/*
 * Checks the trade account screens against the app's backend: the trade login, opening an account,
 * resetting its password and the real-name check. Each test makes a fresh phone number, logs that
 * user in through Users and, where it needs an existing account, creates one with TradeFixture
 * before building the screen under test. Input is typed straight into the screen's views and
 * submitted with TestSupport.click. Local validation shows its toast at once, so it is asserted
 * directly. Server replies arrive later, so they are awaited through awaitToast or the activity
 * finishing.
 */
package com.c88970087.nqv.trade;

import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.nqv.ui.activity.trade.AuthenticationActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.ui.activity.trade.OpenViewAccountActivity;
import com.c88970087.nqv.ui.activity.trade.RetrievePasswordActivity;
import com.c88970087.nqv.ui.activity.web.ProtocolServerActivity;
import com.c88970087.nqv.ui.fragment.TradeFragment;
import com.c88970087.nqv.user.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.c88970087.nqv.TestSupport.click;
import static com.c88970087.nqv.trade.TradeFixture.PASSWORD;
import static com.c88970087.nqv.trade.TradeFixture.text;
import static com.c88970087.nqv.trade.TradeFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trade login, opening a trade account, resetting its password, the real-name check.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeAccountTest {

    /**
     * Polls because server replies reach the screen asynchronously. Toasts from local checks are
     * already shown when the click returns, so the tests assert those directly.
     */
    private static void awaitToast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tradeLoginFromMainShowsTheTradeTab() {
        // nobody logged in: the trade login asks for the user login first
        LoginTradeActivity first = Robolectric.buildActivity(LoginTradeActivity.class).setup().get();
        // With no app user logged in, the trade login screen sends the user to the app login
        // first.
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        String phone = TestSupport.newPhone();
        Users.logIn(phone);
        TradeFixture.openAccount(phone, PASSWORD);
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_trade).performClick();
        // The Trade tab opens the trade login for a result, using request code 1102. The same
        // intent is reused below to build the login screen and later to deliver its result.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1102, started.requestCode);
        LoginTradeActivity login = Robolectric.buildActivity(LoginTradeActivity.class, started.intent).setup().get();
        View screen = login.getWindow().getDecorView();

        String[] errors = login.getResources().getStringArray(R.array.login_error);
        // "ab_12" never reaches the server: the local check rejects it with the third entry of
        // login_error.
        type(screen, R.id.trade_login_pwd, "ab_12");
        click(screen.findViewById(R.id.trade_pwd_commit));
        assertEquals(errors[2], ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password does reach the server, so its error toast has to be
        // awaited.
        type(screen, R.id.trade_login_pwd, "wrong99");
        click(screen.findViewById(R.id.trade_pwd_commit));
        awaitToast("密码错误");
        // A failed login must leave no trade session behind.
        assertNull(MyApp.getInstance().getUserInfo().getTradeSessionId());

        type(screen, R.id.trade_login_pwd, PASSWORD);
        click(screen.findViewById(R.id.trade_pwd_commit));
        // On success the screen finishes. The new session is then held both in memory and in the
        // "userInfo" preferences under "tradeSessionId".
        TestSupport.await(login::isFinishing);
        String session = MyApp.getInstance().getUserInfo().getTradeSessionId();
        assertNotNull(session);
        assertEquals(session, RuntimeEnvironment.getApplication()
                .getSharedPreferences("userInfo", 0).getString("tradeSessionId", null));

        // Hands the login's result back to the main screen, as the framework would; only then does
        // the main screen show the Trade fragment.
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestSupport.await(() -> {
            Fragment trade = main.getSupportFragmentManager().findFragmentByTag("Trade");
            return trade instanceof TradeFragment && trade.isVisible();
        });
    }

    @Test
    public void openAccountThenItLogsIn() {
        String phone = TestSupport.newPhone();
        Users.logIn(phone);
        OpenViewAccountActivity open = Robolectric.buildActivity(OpenViewAccountActivity.class).setup().get();
        View screen = open.getWindow().getDecorView();
        String[] errors = open.getResources().getStringArray(R.array.login_error);
        // The phone field is filled in from the logged-in user.
        assertEquals(phone, text(screen, R.id.trade_phone_num));

        TextView terms = screen.findViewById(R.id.trade_waring_text);
        // The terms text carries exactly two clickable spans; the second one opens the protocol
        // page.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(terms);
        assertEquals(ProtocolServerActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        click(screen.findViewById(R.id.trade_send_verify));
        awaitToast("验证码发送成功,请注意查收");
        // After a code is sent, the send button stays disabled, which keeps it from being pressed
        // again.
        assertFalse(screen.findViewById(R.id.trade_send_verify).isEnabled());

        type(screen, R.id.trade_first_pwd, PASSWORD);
        // The checks run in order: mismatched passwords give errors[1]. Matching passwords with no
        // code give errors[4]. A one-digit code passes the local checks and is refused by the
        // server.
        type(screen, R.id.trade_second_pwd, "abc124");
        click(screen.findViewById(R.id.trade_account_sure));
        assertEquals(errors[1], ShadowToast.getTextOfLatestToast());
        type(screen, R.id.trade_second_pwd, PASSWORD);
        click(screen.findViewById(R.id.trade_account_sure));
        assertEquals(errors[4], ShadowToast.getTextOfLatestToast());
        type(screen, R.id.trade_verify, "1");
        click(screen.findViewById(R.id.trade_account_sure));
        awaitToast("验证码错误");

        // TestSupport.smsCode returns the code the server issued for this phone, so the final
        // submit succeeds.
        type(screen, R.id.trade_verify, TestSupport.smsCode(phone));
        click(screen.findViewById(R.id.trade_account_sure));
        TestSupport.await(open::isFinishing);
        // tradeLogin returns null on success, so the new account accepts the password it was
        // opened with.
        assertNull(TradeFixture.tradeLogin(phone, PASSWORD));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        String phone = TestSupport.newPhone();
        Users.logIn(phone);
        TradeFixture.openAccount(phone, PASSWORD);
        RetrievePasswordActivity reset = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        View screen = reset.getWindow().getDecorView();

        click(screen.findViewById(R.id.trade_retrieve_verify));
        // This toast uses a full-width comma where the open-account toast uses a plain one, so
        // each test must match its own screen's text exactly.
        awaitToast("验证码发送成功，请注意查收");
        type(screen, R.id.trade_first_pwd, "new456");
        type(screen, R.id.trade_verify, TestSupport.smsCode(phone));
        click(screen.findViewById(R.id.trade_pwd_commit));
        TestSupport.await(reset::isFinishing);
        // The reset screen reports success to its caller with RESULT_OK before it finishes.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // After the reset, the old password is refused with the server's error text and only
        // "new456" logs in.
        assertEquals("密码错误", TradeFixture.tradeLogin(phone, PASSWORD));
        assertNull(TradeFixture.tradeLogin(phone, "new456"));
    }

    @Test
    public void realNameCheckAppliesAndShowsTheLoadedState() {
        TradeFixture.tradeUser();
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        View screen = auth.getWindow().getDecorView();
        View commit = screen.findViewById(R.id.authentication_commit);

        // The two ID numbers differ only in their last character. The first fails the check-digit
        // test, while the second passes and moves the check on to the missing name.
        type(screen, R.id.user_id, "110105194912310021");
        click(commit);
        assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.user_id, "11010519491231002X");
        click(commit);
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.user_name, "张三");
        click(commit);
        // Once the server accepts the data the screen switches to its loaded state: the commit
        // button is hidden, the status reads as done, the ID stays shown and the name field is
        // locked.
        TestSupport.await(() -> commit.getVisibility() == View.GONE);
        assertEquals("已认证", text(screen, R.id.authentication_progress));
        assertEquals("11010519491231002X", text(screen, R.id.user_id));
        assertFalse(screen.findViewById(R.id.user_name).isFocusable());
    }
}
