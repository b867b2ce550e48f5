/*
 * Lets the user set a new trade password with a verification code. It shows the stored login id,
 * checks the new password on every keystroke, and asks the shared TradeLoginPresenter for a code.
 * It then submits the password and code through that presenter, which answers through
 * onPasswordReset or showErrorDialog. A countdown on the code button blocks repeat requests.
 * onStop cancels it and hands the seconds left to MyApp.startCountdownTwo, and onStart reads a
 * count back with getCountdownRemaining(2) and restarts the timer. initViews must run before
 * submitPassword, because it loads errorMessages and attaches the watcher that sets passwordValid.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.trade.TradeLoginPresenter;
import com.c88970087.app.ui.trade.PasswordView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RetrievePasswordActivity extends BaseActivity implements PasswordView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.trade_phone_num)
    TextView tradePhoneNum;
    @BindView(R.id.trade_first_pwd)
    EditText tradeFirstPwd;
    @BindView(R.id.trade_pwd1_visible)
    CheckBox tradePwd1Visible;
    @BindView(R.id.trade_verify)
    EditText tradeVerify;
    @BindView(R.id.trade_retrieve_verify)
    TextView tradeRetrieveVerify;
    /**
     * Loaded from the login_error array in showLoginId. submitPassword indexes entries 0, 2 and 4,
     * so the array must hold at least five items.
     */
    private String[] errorMessages;
    /**
     * Kept in step with the password field by the watcher, so submitPassword reads this flag
     * instead of re-checking the text.
     */
    private boolean passwordValid = false;
    private TradeLoginPresenter presenter;
    private VerifyCountDown countDownTimer;
    /**
     * Seconds for the next VerifyCountDown. The timer reads it when it is constructed, so it must
     * be set before startCountDown.
     */
    private int countdownSeconds = 0;

    private void showLoginId() {
        errorMessages = getResources().getStringArray(R.array.login_error);
        if (MyApp.getInstance().isTradeLoggedIn()) {
            tradePhoneNum.setText(MyApp.getInstance().getUserInfo().getLoginId());
        }
        tradePhoneNum.setText(MyApp.getInstance().getUserInfo().getLoginId());
    }

    //是否是6到16位数字字母组合
    private boolean isPasswordValid(String password) {
        // Only ASCII letters and digits, 6 to 16 of them: "abc123" passes, "abc12" fails on
        // length, and "abc 123" fails on the space.
        String regex = "^[a-zA-Z0-9]{6,16}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    private void initTitleBar() {
        passwordLogin.setVisibility(View.GONE);
        title.setText(R.string.password_retrieve);
    }

    @Override
    public void onPasswordReset() {
        // RESULT_OK tells the activity that started this screen that the reset went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    public void showErrorDialog(String errorMsg) {
        showMessage2(errorMsg);
    }

    @Override
    protected void initViews() {
        presenter = TradeLoginPresenter.getInstance();
        presenter.setRetrieveView(this);
        initTitleBar();
        showLoginId();
        setListeners();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.machine_exit);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible. If MyApp reports 0, the timer is built with 0
        // ms, and CountDownTimer.start calls onFinish at once, which re-enables the code button.
        countdownSeconds = MyApp.getInstance().getCountdownRemaining(2);
        startCountDown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A remainingSeconds of 0 means the timer already finished, so nothing is carried over to
        // MyApp.
        if (countDownTimer != null) {
            int remainingCount = countDownTimer.remainingSeconds;
            if (remainingCount != 0) {
                countDownTimer.cancel();
                MyApp.getInstance().startCountdownTwo(remainingCount);
            }
        }
    }

    @OnClick({R.id.password_login, R.id.back, R.id.trade_retrieve_verify, R.id.trade_pwd_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.trade_retrieve_verify:
                requestVerifyCode();
                break;
            case R.id.trade_pwd_commit:
                submitPassword();
                break;
        }
    }

    private void setListeners() {
        tradeFirstPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit, so the flag always matches the current untrimmed text.
                if (isPasswordValid(s.toString())) {
                    passwordValid = true;
                } else {
                    passwordValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tradePwd1Visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching between the visible and hidden password input types changes the
                // field's input type, which is why the cursor is put back afterwards.
                if (isChecked) {
                    tradeFirstPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    tradeFirstPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                tradeFirstPwd.setSelection(tradeFirstPwd.getText().length());//移动光标到末尾
            }
        });

    }

    private void submitPassword() {
        String password = tradeFirstPwd.getText().toString().trim();
        String verify = tradeVerify.getText().toString().trim();
        // Checks run in this order: an empty password gives toast [0], an invalid one gives dialog
        // [2], and an empty code gives toast [4]. Only when all pass does the presenter get the
        // request.
        if (password.length() < 1) {
            showToast2(errorMessages[0]);
        } else {
            if (passwordValid) {
                if (verify.length() < 1) {
                    showToast2(errorMessages[4]);
                } else {
                    presenter.retrievePassword(password, verify);
                }
            } else {
                showMessage2(errorMessages[2]);
            }
        }
    }

    private void requestVerifyCode() {
        presenter.requestPasswordCode();
        // A new code request always starts a full 120-second wait.
        countdownSeconds = 2 * 60;
        startCountDown();
    }

    private void startCountDown() {
        countDownTimer = new VerifyCountDown();
        // The button stays disabled until VerifyCountDown.onFinish enables it again.
        tradeRetrieveVerify.setEnabled(false);
        countDownTimer.start();
    }

    class VerifyCountDown extends CountDownTimer {

        /**
         * Captures countdownSeconds when the timer is created, then counts down once per tick so
         * onStop can read how many seconds are left.
         */
        int remainingSeconds = countdownSeconds;

        public VerifyCountDown() {
            // Total time in milliseconds with one tick per second, for example 120 seconds gives
            // 120000 ms.
            super(countdownSeconds * 1000, 1000);
        }

        @Override
        public void onFinish() {
            tradeRetrieveVerify.setText(getString(R.string.verify_obtain));
            tradeRetrieveVerify.setEnabled(true);
            // Zeroed so that onStop sees a finished timer and does not hand a count to MyApp.
            remainingSeconds = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are shown by integer division: 119500 ms left displays 119.
            tradeRetrieveVerify.setText("已发送:" + millisUntilFinished / 1000 + "秒");
            remainingSeconds--;
        }
    }

}
