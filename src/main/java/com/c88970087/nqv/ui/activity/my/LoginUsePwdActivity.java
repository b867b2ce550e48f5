/*
 * Handles password login and, in a second mode, password reset by SMS code, both through
 * LoginPresenter, with results coming back through the UserSettingsView callbacks. Two containers
 * show the mode: login mode hides parent and shows hide, and reset mode swaps them and sets the
 * confirm button's text to R.string.sure. submit chooses its branch by comparing that text. A
 * TextWatcher keeps pwdValid in step with the password field, and error texts are picked by index
 * from the login_error array. As in LoginActivity, the countdown is saved to MyApp in onStop and
 * resumed in onStart, and both return the screen to login mode.
 */
package com.c88970087.nqv.ui.activity.my;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.user.LoginPresenter;
import com.c88970087.app.ui.user.UserSettingsView;
import com.app.util.PhoneValidator;

import java.util.regex.Pattern;

public class LoginUsePwdActivity extends BaseActivity implements UserSettingsView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;

    /**
     * Holds the reset-only inputs; visible only in reset mode.
     */
    @BindView(R.id.parent)
    RelativeLayout parent;
    /**
     * Shown in login mode and hidden in reset mode.
     */
    @BindView(R.id.hide)
    RelativeLayout hide;

    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_verify)
    EditText loginVerify;
    @BindView(R.id.login_send_verify)
    TextView loginSendVerify;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.login_pwd_visible)
    CheckBox loginPwdVisible;
    @BindView(R.id.login_account_sure)
    TextView loginAccountSure;

    /**
     * Updated on every text change, so it matches the current contents of loginPwd.
     */
    private boolean pwdValid;
    private LoginPresenter presenter;
    /**
     * Loaded once in initViews; submit reads indices 0, 2, 4 and 6, so the array needs at least
     * seven entries.
     */
    private String[] errorMessages;
    private PwdCountdownTimer timer;

    /**
     * Seconds the next PwdCountdownTimer will run: 120 after a send, or the value restored in
     * onStart.
     */
    private int remainingSeconds = 0;
    private String phone;

    private void loadErrorMessages() {
        errorMessages = getResources().getStringArray(R.array.login_error);
    }

    private boolean isValidPassword(String password) {
        // Accepts 1 to 16 ASCII letters or digits only; "abc123" matches, while an empty string,
        // "ab c" or a 17-character string do not.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{1,16}$");
        return pattern.matcher(password).matches();
    }

    private void bindListeners() {
        loginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field fails the pattern, so clearing the password sets pwdValid to
                // false.
                if (LoginUsePwdActivity.this.isValidPassword(s.toString())) {
                    LoginUsePwdActivity.this.pwdValid = true;
                } else {
                    LoginUsePwdActivity.this.pwdValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only the variation changes between visible and hidden password, and the text
                    // class stays the same.
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                //切换后将EditText光标置于末尾
                loginPwd.setSelection(loginPwd.getText().length());
            }
        });
    }

    private void initTitle() {
        title.setText(getString(R.string.password_login));
        titleBar.setBackgroundResource(R.color.main_waite);
        // Hides the title bar link that leads to this screen.
        passwordLogin.setVisibility(View.GONE);
    }

    private void startCountdown() {
        timer = new PwdCountdownTimer();
        loginSendVerify.setEnabled(false);
        timer.start();
    }

    private void sendVerifyCode() {
        presenter.requestVerifyCode(phone);
        remainingSeconds = 120;
        startCountdown();
    }

    private void submit() {
        // The button text serves as the mode flag; it equals R.string.sure only after
        // showRetrievePwd.
        if (loginAccountSure.getText().equals(getString(R.string.sure))) {
            // 处理重设密码
            String password = loginPwd.getText().toString().trim();
            String verify = loginVerify.getText().toString().trim();
            // Checks run in order (empty password, then pattern, then empty code) and only the
            // first failure is shown; for example, "abc!" is not empty but fails the pattern,
            // giving errorMessages[2].
            if (password.length() < 1) {
                this.showToast2(errorMessages[0]);
            } else if (pwdValid) {
                if (verify.length() < 1) {
                    this.showToast2(errorMessages[4]);
                } else {
                    // The reset goes through presenter.resetPassword with the phone, the new
                    // password and the code.
                    presenter.resetPassword(phone, password, verify);
                }
            } else {
                this.showMessage2(errorMessages[2]);
            }
        } else {
            // 处理登录
            String password = loginPwd.getText().toString().trim();
            if (password.length() < 1) {
                this.showToast2(errorMessages[6]);
            } else if (pwdValid) {
                // Login mode sends no code; phone is the number validated in onViewClicked just
                // before submit.
                presenter.login(phone, password, null);
            } else {
                this.showMessage2(errorMessages[2]);
            }
        }
    }

    private void showRetrievePwd() {
        // Each visibility is changed only when it differs from the target state.
        if (parent.getVisibility() == View.GONE) {
            parent.setVisibility(View.VISIBLE);
        }
        if (hide.getVisibility() == View.VISIBLE) {
            hide.setVisibility(View.GONE);
        }
        loginAccountSure.setText(getString(R.string.sure));
        title.setText(getString(R.string.login_retrieve_pwd));
    }

    private void showPasswordLogin() {
        if (parent.getVisibility() == View.VISIBLE) {
            parent.setVisibility(View.GONE);
        }
        if (hide.getVisibility() == View.GONE) {
            hide.setVisibility(View.VISIBLE);
        }
        // Restoring this text also switches submit back to its login branch.
        loginAccountSure.setText(getString(R.string.login_enter));
        title.setText(getString(R.string.password_login));
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = getIntent();
        intent.putExtra("state", "ok");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initViews() {
        presenter = new LoginPresenter(this);
        initTitle();
        loadErrorMessages();
        bindListeners();
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    @Override
    public void onPasswordReset(String message) {
        // Called after the presenter reports that the reset finished.
        showToast2(message);
        // After a reset the password is cleared and the screen returns to login mode.
        loginPwd.getText().clear();
        showPasswordLogin();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the countdown seconds saved in onStop.
        remainingSeconds = MyApp.getInstance().getCountdownRemaining(0);
        if (phone != null && phone.length() > 0) {
            loginPhone.setText(phone);
        }
        startCountdown();
        // The screen always opens in login mode, even if it was left in reset mode.
        showPasswordLogin();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            // Same rule as in LoginActivity: a timer that reached zero saves nothing.
            int remainingSeconds = timer.remainingSeconds;
            if (remainingSeconds != 0) {
                timer.cancel();
                MyApp.getInstance().startCountdownZero(remainingSeconds);
            }
        }
        // Leaving the screen also resets it to login mode.
        showPasswordLogin();
    }

    @OnClick({R.id.back, R.id.login_retrieve_pwd, R.id.login_account_sure, R.id.login_send_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // 处于找回密码界面时返回密码登录界面，否则关闭页面
                if(parent.getVisibility() == View.VISIBLE){
                    showPasswordLogin();
                }else{
                    finish();
                }
                break;
            case R.id.login_retrieve_pwd:
                showRetrievePwd();
                break;
            case R.id.login_account_sure:
                // The phone is read and checked on each press, so submit and sendVerifyCode always
                // get the latest validated number.
                phone = loginPhone.getText().toString().trim();
                if (PhoneValidator.validatePhone(this, phone)) {
                    submit();
                }
                break;
            case R.id.login_send_verify:
                phone = loginPhone.getText().toString().trim();
                if (PhoneValidator.validatePhone(this, phone)) {
                    sendVerifyCode();
                }
                break;
        }
    }

    /**
     * Its own remainingSeconds field hides the outer one of the same name, so the initialiser and
     * constructor use the qualified LoginUsePwdActivity.this.remainingSeconds.
     */
    class PwdCountdownTimer extends CountDownTimer {
        int remainingSeconds = LoginUsePwdActivity.this.remainingSeconds;

        public PwdCountdownTimer() {
            // Milliseconds with a one-second tick; for example, 120 seconds gives 120000 ms.
            super(LoginUsePwdActivity.this.remainingSeconds * 1000, 1000);
        }

        @Override
        public void onFinish() {
            loginSendVerify.setText(getString(R.string.verify_obtain));
            loginSendVerify.setEnabled(true);
            // The zero tells onStop there is nothing to save.
            remainingSeconds = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            loginSendVerify.setText("已发送:" + millisUntilFinished / 1000 + "秒");
            // Counts down with the ticks so onStop can save the seconds left.
            remainingSeconds--;
        }
    }
}
