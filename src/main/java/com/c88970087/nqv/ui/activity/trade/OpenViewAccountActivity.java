/*
 * Drives the screen where a user sets a trade password, requests a verification code and submits
 * both to open an account. The watchers on the two password fields keep validity flags current,
 * and submit() checks those flags, the agreement toggle and the fields before passing the password
 * and code to the shared TradeLoginPresenter. Clicking send starts a resend countdown that
 * disables the button. onStop hands any unfinished countdown to MyApp, and onStart asks MyApp for
 * the remaining seconds and restarts it. The presenter reports back through onRegistered or
 * showErrorDialog.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.trade.TradeLoginPresenter;
import com.app.span.IntentLinkSpan;
import com.c88970087.nqv.ui.activity.web.ProtocolServerActivity;
import com.c88970087.app.ui.trade.TradeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenViewAccountActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TradeView {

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
    @BindView(R.id.trade_second_pwd)
    EditText tradeSecondPwd;
    @BindView(R.id.trade_pwd2_visible)
    CheckBox tradePwd2Visible;
    @BindView(R.id.trade_verify)
    EditText tradeVerify;
    @BindView(R.id.trade_send_verify)
    TextView tradeSendVerify;
    @BindView(R.id.trade_waring)
    ImageView tradeWaring;
    @BindView(R.id.trade_waring_text)
    TextView tradeWaringText;
    /**
     * Updated on every keystroke by the watchers, so submit() reads these flags instead of
     * re-checking the text.
     */
    private boolean firstPwdValid = false;
    private boolean secondPwdValid = false;
    private boolean agreementChecked = false;
    /**
     * Indexed by position in submit(), so the login_error array must keep its order.
     */
    private String[] errorMessages;
    /**
     * Must be set before a VerifyCountDownTimer is built, because the timer reads it only when it
     * is constructed.
     */
    private int countdownSeconds = 0;
    private VerifyCountDownTimer verifyTimer;
    /**
     * Extra key shared by both agreement links; only the value (1 or 2) tells them apart.
     */
    private String spanKey = "key";
    private TradeLoginPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_account;
    }

    private void bindListeners() {
        tradeFirstPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs on the untrimmed text, so a leading or trailing space makes the
                // password invalid even though submit() trims it.
                if (isValidPassword(s.toString())) {
                    firstPwdValid = true;
                } else {
                    firstPwdValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tradePwd1Visible.setOnCheckedChangeListener(this);
        tradeSecondPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isValidPassword(s.toString())) {
                    secondPwdValid = true;
                } else {
                    secondPwdValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tradePwd2Visible.setOnCheckedChangeListener(this);
    }

    /**
     * Accepts 6 to 16 ASCII letters or digits only: "abc123" passes, while "abc12" (5 chars),
     * "abc_123" and 17 characters fail.
     */
    private boolean isValidPassword(String pass) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
        Matcher matcher = pattern.matcher(pass);
        return matcher.matches();
    }

    private void initContent() {
        // Shows the logged-in user's login id as the account number.
        tradePhoneNum.setText(MyApp.getInstance().getUserInfo().getLoginId());
        errorMessages = getResources().getStringArray(R.array.login_error);
        String waring = getString(R.string.trade_waring);
        IntentLinkSpan.ExtraParam protocol_user = new IntentLinkSpan.ExtraParam(spanKey, 1);
        IntentLinkSpan.ExtraParam protocol_rule = new IntentLinkSpan.ExtraParam(spanKey, 2);
        SpannableStringBuilder builder = new SpannableStringBuilder(waring);
        IntentLinkSpan spanUser = new IntentLinkSpan(this, ProtocolServerActivity.class, getResources().getColor(R.color.trade_primary), false, protocol_user);
        IntentLinkSpan spanRule = new IntentLinkSpan(this, ProtocolServerActivity.class, getResources().getColor(R.color.trade_primary), false, protocol_rule);
        // Links the first 《…》 title, with the end index +1 so the closing bracket is included.
        builder.setSpan(spanUser, waring.indexOf("《"), waring.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Links from the last 《 to the end of the text, so a second title must be the final part
        // of the string.
        builder.setSpan(spanRule, waring.lastIndexOf("《"), waring.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight stops a tapped link from flashing a background, and
        // LinkMovementMethod makes the spans clickable.
        tradeWaringText.setHighlightColor(Color.TRANSPARENT);
        tradeWaringText.setMovementMethod(LinkMovementMethod.getInstance());
        tradeWaringText.setText(builder);
    }

    private void initTitle() {
        passwordLogin.setVisibility(View.VISIBLE);
        passwordLogin.setText(R.string.login);
        title.setText(getString(R.string.trade_open_account));
    }

    private void requestVerifyCode() {
        presenter.requestRegisterCode();
        // The value is set before startCountdown() because the timer's duration is fixed from it
        // at construction, giving 120 s = 120000 ms.
        countdownSeconds = 120;
        startCountdown();
    }

    private void startCountdown() {
        verifyTimer = new VerifyCountDownTimer();
        // The button stays disabled until onFinish re-enables it.
        tradeSendVerify.setEnabled(false);
        verifyTimer.start();
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and stops. The order is
     * empty password, invalid format, mismatch, empty code, then unticked agreement.
     */
    private void submit() {
        String pwd1 = tradeFirstPwd.getText().toString().trim();
        String verify = tradeVerify.getText().toString().trim();
        if (pwd1.length() < 1) {
            showToast2(errorMessages[0]);
            return;
        }
        // Both fields must pass isValidPassword. An invalid second field is reported here, before
        // the mismatch check.
        if (!firstPwdValid || !secondPwdValid) {
            showMessage2(errorMessages[2]);
            return;
        }
        // Not trimmed, unlike pwd1, so "abc123 " in the second field does not equal "abc123".
        String pwd2 = tradeSecondPwd.getText().toString();
        if (!pwd1.equals(pwd2)) {
            showMessage2(errorMessages[1]);
            return;
        }
        if (verify.length() < 1) {
            showToast2(errorMessages[4]);
            return;
        }
        if (!agreementChecked) {
            showMessage2(errorMessages[5]);
            return;
        }
        presenter.register(pwd1, verify);
    }

    /**
     * Every bound view is routed here, and the view id picks the action.
     */
    @OnClick({R.id.back, R.id.password_login, R.id.trade_send_verify, R.id.trade_account_sure, R.id.trade_waring})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.password_login:
                gotoLogin();
                break;
            case R.id.trade_send_verify:
                requestVerifyCode();
                break;
            case R.id.trade_account_sure:
                submit();
                break;
            // Flips both the checkbox image's selected state and the flag submit() reads.
            case R.id.trade_waring:
                if (agreementChecked) {
                    tradeWaring.setSelected(false);
                    agreementChecked = false;
                } else {
                    tradeWaring.setSelected(true);
                    agreementChecked = true;
                }
                break;
        }
    }

    /**
     * finish() here also runs the overridden exit animation after the enter animation.
     */
    private void gotoLogin() {
        startActivity(new Intent(this, LoginTradeActivity.class));
        overridePendingTransition(R.anim.machine_enter, 0);
        finish();
    }

    /**
     * Presenter callback on a successful registration, which closes the screen.
     */
    @Override
    public void onRegistered() {
        finish();
    }

    @Override
    public void showErrorDialog(String msg) {
        showMessage2(msg);
    }

    @Override
    protected void initViews() {
        initTitle();
        initContent();
        bindListeners();
        presenter = TradeLoginPresenter.getInstance();
        // Registers this screen as the presenter's view so its callbacks reach onRegistered and
        // showErrorDialog.
        presenter.setRegisterView(this);
        // The agreement starts ticked, so submit passes that check unless the user unticks it.
        tradeWaring.setSelected(true);
        agreementChecked = true;
    }

    /**
     * Every exit path, including back and onRegistered, plays the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.machine_exit);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.trade_pwd1_visible:
                if (isChecked) {
                    tradeFirstPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    tradeFirstPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the caret to the end of the text after changing the input type between
                // hidden and visible password.
                tradeFirstPwd.setSelection(tradeFirstPwd.getText().length());
                break;
            case R.id.trade_pwd2_visible:
                if (isChecked) {
                    tradeSecondPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    tradeSecondPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                }
                tradeSecondPwd.setSelection(tradeSecondPwd.getText().length());
                break;
        }
    }

    // Counts down the verification code resend delay and tracks the seconds left
    class VerifyCountDownTimer extends CountDownTimer {
        /**
         * Starts at the seconds set when the timer is built and falls by one per tick. onStop
         * reads it to know how much time is left.
         */
        int remainingSeconds = countdownSeconds;

        public VerifyCountDownTimer() {
            // One tick per second over countdownSeconds seconds. For example, 120 runs 120000 ms.
            super(countdownSeconds * 1000, 1000);
        }

        @Override
        public void onFinish() {
            // Restores the send label and enables it again for a new request.
            tradeSendVerify.setText(getString(R.string.verify_obtain));
            tradeSendVerify.setEnabled(true);
            remainingSeconds = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left from the timer's own millis, not from remainingSeconds.
            tradeSendVerify.setText("已发送:" + millisUntilFinished / 1000 + "秒");
            remainingSeconds--;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the countdown from the seconds MyApp reports on each start.
        countdownSeconds = MyApp.getInstance().getCountdownRemaining(1);
        startCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hand an unfinished countdown over to the application so it survives this screen
        if (verifyTimer != null) {
            int rest = verifyTimer.remainingSeconds;
            // A zero count means the timer finished, so nothing is handed over. Otherwise the
            // timer is cancelled here and MyApp continues from rest.
            if (rest != 0) {
                verifyTimer.cancel();
                MyApp.getInstance().startCountdownOne(rest);
            }
        }
    }

}
