/*
 * Covers SMS login when the My tab is opened while nobody is logged in. Clicking My on
 * MainActivity then starts LoginActivity, and the tests build that screen from the started intent
 * and hand its result back with receiveResult. A successful login finishes with "ok", saves the
 * login id and session, and leaves the My fragment visible. Going back finishes with "fail", and
 * Main shows Home again. The send button checks the phone first, then disables itself and counts
 * down while the code is sent.
 */
package com.c88970087.nqv.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.my.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void smsLoginSavesTheSessionAndOpensTheMyTab() {
        // Logged out, so the My click leads to the login screen instead of the tab.
        MyApp.getInstance().clearSessions();
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.main_my));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        EditText phoneBox = login.findViewById(R.id.login_phone);
        TextView send = login.findViewById(R.id.login_send_verify);

        // A seven-digit number is refused by the phone check with a toast.
        phoneBox.setText("1234567");
        TestSupport.click(send);
        assertEquals("您输入的手机号码有误,请重新输入！", ShadowToast.getTextOfLatestToast());

        String phone = TestSupport.newPhone();
        phoneBox.setText(phone);
        TestSupport.click(send);
        // The button is disabled straight after the click, before any reply arrives.
        assertFalse(send.isEnabled());
        // Waits for both the countdown label, in the form "已发送:60秒", and a code existing for this
        // phone.
        TestSupport.await(() -> send.getText().toString().matches("已发送:\\d+秒") && Users.hasCode(phone));

        ((EditText) login.findViewById(R.id.login_verify)).setText(TestSupport.smsCode(phone));
        TestSupport.click(login.findViewById(R.id.login_account_sure));
        TestSupport.await(login::isFinishing);
        ShadowActivity result = shadowOf(login);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("ok", result.getResultIntent().getStringExtra("state"));
        assertEquals(phone, MyApp.getInstance().getUserInfo().getLoginId());
        assertNotNull(MyApp.getInstance().getUserInfo().getLoginSessionId());

        // Returning the login intent with its result code and data makes Main handle it as the
        // answer from the login screen.
        shadowOf(main).receiveResult(toLogin, result.getResultCode(), result.getResultIntent());
        // The tag is checked for null first, since findFragmentByTag returns null until the
        // fragment has been added.
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("My") != null
                && main.getSupportFragmentManager().findFragmentByTag("My").isVisible());
    }

    @Test
    public void backReportsFailAndMainKeepsItsTab() {
        MyApp.getInstance().clearSessions();
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.main_my));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TestSupport.click(login.findViewById(R.id.back));
        // The back button finishes the screen at once with a "fail" state, so no wait is needed.
        assertTrue(login.isFinishing());
        assertEquals("fail", shadowOf(login).getResultIntent().getStringExtra("state"));

        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // After a "fail" result Main shows the Home fragment and checks the Home radio button.
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("Home").isVisible());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.main_home)).isChecked());
    }
}
