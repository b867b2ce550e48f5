/*
 * Collects a name, ID number, bank, card number and SMS verification code, and asks
 * BankCardPresenter to bind the card; the presenter answers through the AccountView callbacks
 * onCardBound and showErrorDialog. The phone field is filled from the logged-in user's login id
 * and locked. Requesting a code disables the send button for a 120-second VerifyCountdownTimer.
 * onStop hands any unfinished count to MyApp, and onStart rebuilds the timer from
 * MyApp.getCountdownRemaining(2). The bank name is typed by no one: it arrives from
 * BankCardActivity through onActivityResult.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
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
import com.app.presenter.trade.BankCardPresenter;
import com.app.span.IntentLinkSpan;
import com.c88970087.nqv.ui.activity.web.ProtocolServerActivity;
import com.app.ui.callback.AccountView;
import com.app.util.IdCardValidator;
import com.app.util.PhoneValidator;

public class BindBankActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AccountView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_id)
    EditText userId;
    @BindView(R.id.user_num)
    EditText userNum;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.user_verify)
    EditText userVerify;
    @BindView(R.id.login_send_verify)
    TextView loginSendVerify;
    @BindView(R.id.bank_protocol_control)
    CheckBox bankProtocolControl;
    @BindView(R.id.bank_protocol_text)
    TextView bankProtocolText;
    @BindView(R.id.user_bank)
    EditText userBank;

    /**
     * Length in seconds for the next VerifyCountdownTimer, read when the timer is constructed, so
     * it must be set before startCountdown: 120 after a request, or MyApp's stored remainder in
     * onStart.
     */
    private int countdownSeconds = 0;
    private VerifyCountdownTimer verifyTimer;
    /**
     * Mirrors the agreement checkbox through onCheckedChanged; submitBind refuses to send while it
     * is false.
     */
    private boolean protocolAgreed = false;
    private BankCardPresenter presenter;
    private String selectedBank;

    @OnClick({R.id.back, R.id.user_bank, R.id.bank_commit, R.id.login_send_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bank_commit:
                submitBind();
                break;
            case R.id.login_send_verify:
                if (PhoneValidator.validatePhone(this, userPhone.getText().toString().trim()))
                    requestVerifyCode();
                break;
            case R.id.user_bank:
                openBankPicker();
                break;
        }
    }

    private void setProtocolListener() {
        bankProtocolControl.setOnCheckedChangeListener(this);
    }

    /**
     * Builds the tappable agreement link and pre-fills the phone; called from initViews after the
     * views are bound.
     */
    private void setupProtocolText() {
        String agreementText = getString(R.string.bank_protocol);
        SpannableString protocolSpan = new SpannableString(agreementText);
        IntentLinkSpan.ExtraParam protocolParam = new IntentLinkSpan.ExtraParam("key", 2);
        IntentLinkSpan agreementLink = new IntentLinkSpan<>(this, ProtocolServerActivity.class,
                getResources().getColor(R.color.colorPrimary), false, protocolParam);
        // The link runs from the first 《 to the end of the text, so only the bracketed title opens
        // ProtocolServerActivity; e.g. with 《 at index 4 of a 12-character string, characters 4 to
        // 11 are linked.
        int startIndex = agreementText.indexOf("《");
        protocolSpan.setSpan(agreementLink, startIndex, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the span; the transparent highlight hides the
        // pressed background.
        bankProtocolText.setHighlightColor(Color.TRANSPARENT);
        bankProtocolText.setMovementMethod(LinkMovementMethod.getInstance());
        bankProtocolText.setText(protocolSpan);
        // The code is always sent for the account's own number, so the field is filled and made
        // unfocusable.
        userPhone.setText(MyApp.getInstance().getUserInfo().getLoginId());
        userPhone.setFocusableInTouchMode(false);
        userPhone.setFocusable(false);
    }

    @Override
    public void onCardBound() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    public void showErrorDialog(String message) {
        showMessage2(message);
    }

    @Override
    protected void initViews() {
        presenter =  new BankCardPresenter(this);
        setupTitle();
        setupProtocolText();
        setProtocolListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result is read as a bank pick; a cancelled picker
        // leaves the field unchanged.
        if (resultCode == RESULT_OK) {
            selectedBank = data.getStringExtra("bankName");
            userBank.setText(selectedBank);
        }
    }

    /**
     * Counts down one second per tick over countdownSeconds * 1000 ms, showing the time left on
     * the send button. remainingSeconds starts at the same value, drops by one per tick and is
     * what onStop saves.
     */
    class VerifyCountdownTimer extends CountDownTimer {

        int remainingSeconds = countdownSeconds;

        public VerifyCountdownTimer() {
            super(countdownSeconds * 1000, 1000);
        }

        @Override
        public void onFinish() {
            loginSendVerify.setText(getString(R.string.verify_obtain));
            loginSendVerify.setEnabled(true);
            // Zero tells onStop there is nothing left to hand over.
            remainingSeconds = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, e.g. 119500 ms shows 119.
            loginSendVerify.setText("已发送:" + millisUntilFinished / 1000 + "秒");
            remainingSeconds--;
        }
    }

    private void setupTitle() {
        title.setText(R.string.bank_bind);
        passwordLogin.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        protocolAgreed = isChecked;
    }

    private void requestVerifyCode() {
        presenter.sendVerificationCode();
        countdownSeconds = 120;
        startCountdown();
    }

    private void startCountdown() {
        verifyTimer = new VerifyCountdownTimer();
        loginSendVerify.setEnabled(false);
        verifyTimer.start();
    }

    /**
     * Checks, in order, code, name, ID presence, ID validity, bank, card number and agreement; the
     * first failure shows a toast and returns, and bindCard runs only when all pass.
     */
    private void submitBind() {
        String verifyCode = userVerify.getText().toString().trim();
        if (verifyCode.length() < 1) {
            showToast2("请先输入您接受到的验证码");
            return;
        }
        String nameValue = userName.getText().toString().trim();
        if (nameValue.length() < 1) {
            showToast2("请输入你的真实姓名");
            return;
        }
        String idValue = userId.getText().toString().trim();
        if (idValue == null || idValue.length() < 1) {
            showToast2("请输入您的身份证号码");
            return;
        }
        // validate returns the id itself when it is valid. Any other string is shown as the
        // error.
        String validatedId = IdCardValidator.validate(idValue, false);
        if (!validatedId.equals(idValue)) {
            showToast2(validatedId);
            return;
        }
        String bankType = userBank.getText().toString().trim();
        if (bankType.length() < 1) {
            showToast2("请先选择你的开户银行");
            return;
        }
        String bankNum = userNum.getText().toString().trim();
        if (bankNum.length() < 1) {
            showToast2("请先填写你的银行卡号");
            return;
        }
        if (!protocolAgreed) {
            showToast2("请先阅读并同意我们的相关协议");
            return;
        }
        presenter.bindCard(bankType,bankNum,nameValue,idValue,verifyCode);
    }

    /**
     * The picker's RESULT_OK and its bankName extra are handled in onActivityResult.
     */
    private void openBankPicker() {
        Intent bankPicker = new Intent(BindBankActivity.this, BankCardActivity.class);
        startActivityForResult(bankPicker, 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the lock stored by MyApp under 2. A zero remainder gives a zero-length timer,
        // which finishes at once and re-enables the button.
        countdownSeconds = MyApp.getInstance().getCountdownRemaining(2);
        startCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a running count is cancelled and passed to MyApp.startCountdownTwo, so onStart can
        // pick it up again.
        if (verifyTimer != null) {
            int remaining = verifyTimer.remainingSeconds;
            if (remaining != 0) {
                verifyTimer.cancel();
                MyApp.getInstance().startCountdownTwo(remaining);
            }
        }
    }

}
