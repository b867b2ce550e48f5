/*
 * Runs SMS-code login. The user enters a phone number, requests a code and logs in through
 * LoginPresenter, which reports back via the UserSettingsView callbacks onLoginSuccess and
 * showMessage. A resend countdown disables the send button; onStop saves its remaining seconds
 * into MyApp, and onStart restores them and restarts the timer, so the countdown carries on after
 * leaving the screen. Every exit sets RESULT_OK with a "state" extra of "ok" or "fail", so callers
 * read the outcome from that extra, not from the result code. The password screen is started for
 * result 1301, and its success is passed on the same way.
 */
package com.c88970087.nqv.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.user.LoginPresenter;
import com.c88970087.app.ui.user.UserSettingsView;
import com.app.util.PhoneValidator;
import com.app.util.ToastUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity implements UserSettingsView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_verify)
    EditText loginVerify;
    @BindView(R.id.login_send_verify)
    TextView loginSendVerify;

    /**
     * Created in initViews with this activity as its view.
     */
    private LoginPresenter presenter;
    private LoginWeakHandler handler;
    private LoginCountdownTimer timer;

    /**
     * Seconds the next LoginCountdownTimer will run; sendVerifyCode sets it to 120 and onStart
     * sets it to the saved remainder.
     */
    private int countdownSeconds = 0;
    /**
     * Last trimmed number taken from the phone field on a button press; onStart writes it back
     * into the field.
     */
    private String phone;

    /**
     * Holds the activity only weakly, so a queued message cannot keep a finished activity alive;
     * handleMessage adds no behaviour of its own.
     */
    private static class LoginWeakHandler extends Handler{
        private Reference<LoginActivity> activityRef;

        public LoginWeakHandler(LoginActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message){
            super.handleMessage(message);
        }
    }

    /**
     * An inner class, so it reads countdownSeconds and updates loginSendVerify of the enclosing
     * activity.
     */
    class LoginCountdownTimer extends CountDownTimer {
        /**
         * Copied when the timer is built, so later changes to countdownSeconds do not affect a
         * timer already running.
         */
        int remainingSeconds = countdownSeconds;

        public LoginCountdownTimer() {
            // Total time in milliseconds with a one-second tick; for example, 120 seconds gives
            // 120000 ms and about 120 ticks.
            super(countdownSeconds * 1000, 1000);
        }

        @Override
        public void onFinish() {
            // Restores the label and enables the button so a new code can be requested; the zero
            // tells onStop there is nothing to save.
            loginSendVerify.setText(getString(R.string.verify_obtain));
            loginSendVerify.setEnabled(true);
            remainingSeconds = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example, 45300 ms remaining displays 45 between the
            // fixed prefix and suffix.
            loginSendVerify.setText("已发送:" + millisUntilFinished / 1000 + "秒");
            // Counts down with the ticks so onStop can save how many seconds are left.
            remainingSeconds--;
        }
    }

    private void initTitle() {
        title.setText(getString(R.string.login));
        titleBar.setBackgroundResource(R.color.main_waite);
        passwordLogin.setVisibility(View.VISIBLE);
    }

    private void startCountdown() {
        timer = new LoginCountdownTimer();
        // Disabled before starting so no second code can be requested until onFinish.
        loginSendVerify.setEnabled(false);
        timer.start();
    }

    private void sendVerifyCode() {
        presenter.requestVerifyCode(phone);
        // Set after the request, so the timer that startCountdown builds reads 120.
        countdownSeconds = 120;
        startCountdown();
    }

    private void goToPasswordLogin() {
        Intent intent = new Intent(this, LoginUsePwdActivity.class);
        // onActivityResult matches 1301 to pass the password screen's success on to this
        // activity's caller.
        startActivityForResult(intent, 1301);
    }

    private void login() {
        String phone = loginPhone.getText().toString().trim();
        String verify = loginVerify.getText().toString().trim();
        // Code login sends no password; the presenter gets the phone and the SMS code only.
        String password = null;
        presenter.login(phone, password, verify);
    }

    @Override
    public void onLoginSuccess() {
        // Reuses the launching intent as the result data and adds state "ok".
        Intent intent = getIntent();
        intent.putExtra("state", "ok");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        handler = new LoginWeakHandler(this);
        presenter = new LoginPresenter(this);
        initTitle();
    }

    @Override
    public void showMessage(final String message) {
        // Posted to the UI thread so the presenter may call this from a background thread.
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(LoginActivity.this, message);
            }
        });
    }

    @Override
    public void onPasswordReset(String message) {
        // 无操作
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1301 closes this screen as a success; any other result
        // leaves it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1301) {
                Intent intent = getIntent();
                intent.putExtra("state", "ok");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out also reports RESULT_OK, with state "fail", so callers must check the extra.
        Intent intent = getIntent();
        intent.putExtra("state", "fail");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and callbacks so none run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the seconds saved in onStop; 0 is the argument passed to
        // MyApp.getCountdownRemaining.
        countdownSeconds = MyApp.getInstance().getCountdownRemaining(0);
        if (phone != null && phone.length() > 0) {
            loginPhone.setText(phone);
        }
        // With 0 restored seconds the timer has no time to run, so CountDownTimer finishes at once
        // and re-enables the send button.
        startCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            // Read before cancel; zero means the timer already finished, so nothing is saved.
            int remainingSeconds = timer.remainingSeconds;
            if (remainingSeconds != 0) {
                timer.cancel();
                // Hands the remaining seconds to MyApp so the next onStart can resume from them.
                MyApp.getInstance().startCountdownZero(remainingSeconds);
            }
        }
    }

    @OnClick({R.id.back, R.id.close_keyboard, R.id.login_account_sure, R.id.login_send_verify, R.id.password_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                Intent intent = getIntent();
                intent.putExtra("state", "fail");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.close_keyboard:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window token of the tapped view.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.login_account_sure:
                phone = loginPhone.getText().toString().trim();
                // The number is stored in phone on every press, but login runs only when
                // PhoneValidator.validatePhone returns true.
                if (PhoneValidator.validatePhone(this, phone)) {
                    login();
                }
                break;
            case R.id.login_send_verify:
                phone = loginPhone.getText().toString().trim();
                // The code request and countdown start only for a number that passes validation.
                if (PhoneValidator.validatePhone(this, phone)) {
                    sendVerifyCode();
                }
                break;
            case R.id.password_login:
                goToPasswordLogin();
                break;
        }
    }
}
