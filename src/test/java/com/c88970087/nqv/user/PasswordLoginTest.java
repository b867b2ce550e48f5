/*
 * Takes LoginUsePwdActivity through a password reset by SMS code and a login with the new
 * password, and checks that a failed network leaves the screen open. The first test reaches the
 * password screen from LoginActivity, so the password screen's "ok" result can be handed back to
 * that SMS screen, which then reports "ok" too. One confirm button serves both modes: the retrieve
 * link switches it to reset mode, and a successful reset switches it back to login mode.
 * Validation results arrive as toasts and are read after each click.
 */
package com.c88970087.nqv.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.UserManager;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.nqv.ui.activity.my.LoginUsePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void resetThePasswordThenLogInWithIt() {
        // Starts with no saved session, so the login screens begin logged out.
        MyApp.getInstance().clearSessions();
        LoginActivity sms = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        TestSupport.click(sms.findViewById(R.id.password_login));
        // The password screen is built from the intent LoginActivity started, and that same intent
        // is used later to return the result.
        Intent toPwd = shadowOf(sms).getNextStartedActivity();
        LoginUsePwdActivity pwd = Robolectric.buildActivity(LoginUsePwdActivity.class, toPwd).setup().get();
        EditText password = pwd.findViewById(R.id.login_pwd);
        EditText code = pwd.findViewById(R.id.login_verify);
        TextView sure = pwd.findViewById(R.id.login_account_sure);
        String phone = TestSupport.newPhone();
        ((EditText) pwd.findViewById(R.id.login_phone)).setText(phone);

        // reset mode, with the checks of R.array.login_error
        TestSupport.click(pwd.findViewById(R.id.login_retrieve_pwd));
        // In reset mode the panel with id parent is shown and the one with id hide is gone.
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.parent).getVisibility());
        assertEquals(View.GONE, pwd.findViewById(R.id.hide).getVisibility());
        // Each click stops at the first failing check, in order: empty password, then password
        // format, then empty code. The format check refuses "abc_123" and accepts "abc123".
        TestSupport.click(sure);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("abc_123");
        TestSupport.click(sure);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        TestSupport.click(sure);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        TestSupport.click(pwd.findViewById(R.id.login_send_verify));
        // The code is typed only after it exists for this phone.
        TestSupport.await(() -> Users.hasCode(phone));
        code.setText(TestSupport.smsCode(phone));
        TestSupport.click(sure);
        TestSupport.await(() -> "密码修改/设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset clears the password box, hides the reset panel and relabels the
        // button with login_enter, which puts the screen in login mode.
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, pwd.findViewById(R.id.parent).getVisibility());
        assertEquals(pwd.getString(R.string.login_enter), sure.getText().toString());

        // login mode: a wrong password is refused by the server, the new one logs in
        password.setText("abc124");
        TestSupport.click(sure);
        TestSupport.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("abc123");
        TestSupport.click(sure);
        TestSupport.await(pwd::isFinishing);
        assertEquals("ok", shadowOf(pwd).getResultIntent().getStringExtra("state"));
        assertEquals(phone, MyApp.getInstance().getUserInfo().getLoginId());

        // the SMS screen then closes with "ok" too
        shadowOf(sms).receiveResult(toPwd, Activity.RESULT_OK, shadowOf(pwd).getResultIntent());
        assertEquals("ok", shadowOf(sms).getResultIntent().getStringExtra("state"));
    }

    @Test
    public void aLostNetworkAtLoginIsShownAndTheScreenStays() {
        MyApp.getInstance().clearSessions();
        // The block runs while UserManager is set offline, so the login click must end in the
        // network-error toast rather than a finished screen.
        TestSupport.offline(UserManager.class, () -> {
            LoginUsePwdActivity pwd = Robolectric.buildActivity(LoginUsePwdActivity.class).setup().get();
            ((EditText) pwd.findViewById(R.id.login_phone)).setText(TestSupport.newPhone());
            ((EditText) pwd.findViewById(R.id.login_pwd)).setText("abc123");
            TestSupport.click(pwd.findViewById(R.id.login_account_sure));
            TestSupport.await(() -> "网络连接错误，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(pwd.isFinishing());
        });
    }
}
