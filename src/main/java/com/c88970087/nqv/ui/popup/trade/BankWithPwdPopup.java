/*
 * Shows a popup where the user types a password, can switch between masked and clear text, and
 * submits it. A text watcher re-checks the input on every edit and stores the result in a flag.
 * The commit click reads that flag together with the raw text to choose between an error toast and
 * accepting the value. An accepted password goes to the registered listener, if there is one, and
 * the popup closes. The error texts come from a string array that is loaded during view setup.
 */
package com.c88970087.nqv.ui.popup.trade;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.base.BasePopupWindow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankWithPwdPopup extends BasePopupWindow {
    private OnPasswordOkListener passwordListener;

    @BindView(R.id.trade_login_pwd) EditText tradeLoginPwd;
    @BindView(R.id.trade_pwd_visible) CheckBox tradePwdVisible;
    private BaseActivity activity;

    /**
     * Loaded in setupViews; the commit handler reads indexes 0 and 2, so the array resource needs
     * at least three entries.
     */
    private String[] loginErrors;
    /**
     * Mirrors whether the current text passes isValidPassword. Only the text watcher updates it,
     * so it stays false until the user edits the field.
     */
    private boolean pwdValid = false;

    public interface OnPasswordOkListener {
        void onPasswordOk(String password);
    }

    public void setOnPasswordOkListener(OnPasswordOkListener listener) {
        this.passwordListener = listener;
    }

    public BankWithPwdPopup(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Accepts one to sixteen ASCII letters or digits and nothing else: "abc123" matches, while "",
     * "abc-1" or a 17-character string do not. The pattern is compiled again on every call.
     */
    private boolean isValidPassword(String password) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{1,16}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    private void loadErrorMessages() {
        loginErrors = context.getResources().getStringArray(R.array.login_error);
    }

    private void bindListeners() {
        tradeLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = s.toString();
                if (isValidPassword(password)) {
                    pwdValid = true;
                } else {
                    pwdValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Checked shows the password in clear text and unchecked masks it. Both input types keep
        // the plain-text class, so only the masking changes.
        tradePwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tradeLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    tradeLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the caret back to the end of the text, because changing the input type can
                // reset the selection.
                tradeLoginPwd.setSelection(tradeLoginPwd.getText().length());
            }
        });

    }

    @Override
    protected void setupViews() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup. The base's fully transparent background lets the
        // window handle them without drawing anything.
        setOutsideTouchable(true);

        // Must run before any commit click, since onViewClicked indexes loginErrors.
        loadErrorMessages();
        bindListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_with_pwd;
    }

    /**
     * Empty text shows the first error, and non-empty text that failed the pattern shows the
     * third. Otherwise the listener receives the password and the popup dismisses. Both error
     * paths leave the popup open so the user can try again.
     */
    @OnClick(R.id.trade_pwd_commit) public void onViewClicked() {
        String pwd = tradeLoginPwd.getText().toString();
        if (pwd.length() < 1) {
            activity.showToast2(loginErrors[0]);
        } else if (!pwdValid) {
            activity.showToast2(loginErrors[2]);
        } else {
            if (passwordListener != null) {
                passwordListener.onPasswordOk(pwd);
            }
            dismiss();
        }
    }
}
