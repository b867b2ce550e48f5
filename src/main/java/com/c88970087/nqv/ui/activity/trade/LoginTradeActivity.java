/*
 * Screen that asks for a trading password and hands a valid one to a shared presenter, then
 * reports the outcome to its caller through a "state" extra on the launching intent. initViews
 * links the presenter to this activity and sets up the title, the forgot-password link and the
 * password field; a text watcher keeps passwordValid in step with the field, and attemptLogin
 * reads that flag on submit. onStart opens LoginActivity with request code 17 when the app is not
 * logged in, and a "fail" result from there closes this screen too. The back arrow and the system
 * back key both return "fail"; onLoginSucceeded returns "ok".
 */
package com.c88970087.nqv.ui.activity.trade;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import com.app.span.IntentLinkSpan;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.app.ui.trade.OrderView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginTradeActivity extends BaseActivity implements OrderView {

  private static final String tag = LoginTradeActivity.class.getSimpleName();
  private TradeLoginPresenter presenter;
  /**
   * Loaded in setupForgetPassword during initViews; index 0 is the message for an empty password
   * and index 2 the one for an invalid password.
   */
  private String[] errorMessages;

  @BindView(R.id.title) TextView title;
  @BindView(R.id.password_login) TextView passwordLogin;
  @BindView(R.id.title_bar) FrameLayout titleBar;
  @BindView(R.id.trade_login_pwd) EditText tradeLoginPwd;
  @BindView(R.id.trade_pwd_visible) CheckBox tradePwdVisible;
  @BindView(R.id.trade_forget_pwd) TextView tradeForgerPwd;
  @BindView(R.id.trade_pwd_commit) TextView tradePwdCommit;

  /**
   * Kept current by the text watcher, so attemptLogin needs no regex check of its own.
   */
  private boolean passwordValid = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login_trade;
  }

  @Override
  public void showErrorDialog(String message) {
    showMessage2(message);
  }

  @Override
  protected void initViews() {
    // The presenter is a shared instance, and setLoginView points it at this activity so it can
    // call onLoginSucceeded or showErrorDialog.
    presenter = TradeLoginPresenter.getInstance();
    presenter.setLoginView(this);
    setupTitle();
    setupForgetPassword();
    setupPasswordField();
  }

  private void setupTitle() {
    passwordLogin.setText(R.string.trade_open_account);
    passwordLogin.setVisibility(View.VISIBLE);
    title.setText(R.string.login);
  }

  private boolean isPasswordValid(String password) {
    // Accepts 6 to 16 ASCII letters or digits and nothing else: "abc123" passes, "abc12" (5
    // characters), "abc_123" (underscore) and any 17-character string fail.
    Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
    Matcher matcher = pattern.matcher(password);
    return matcher.matches();
  }

  private void setupForgetPassword() {
    errorMessages = getResources().getStringArray(R.array.login_error);
    String word = getString(R.string.login_forget_pwd);
    SpannableString s = new SpannableString(word);
    // 可以设置颜色的 ClickableSpan
    IntentLinkSpan span =
        new IntentLinkSpan<>(this, RetrievePasswordActivity.class,
            getResources().getColor(R.color.trade_primary), true);
    // The span covers the whole text, so a tap anywhere on it opens RetrievePasswordActivity.
    s.setSpan(span, 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // 设置点击后的颜色，否则默认之前设定的蓝色
    tradeForgerPwd.setHighlightColor(Color.TRANSPARENT);
    // Without LinkMovementMethod the TextView does not deliver taps to the clickable span.
    tradeForgerPwd.setMovementMethod(LinkMovementMethod.getInstance());
    tradeForgerPwd.setText(s);
  }

  private void setupPasswordField() {
    tradeLoginPwd.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-checks the whole current text on every edit, including deletions.
        if (isPasswordValid(s.toString())) {
          passwordValid = true;
        } else {
          passwordValid = false;
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    tradePwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          // The visible-password variation shows the characters; the other branch masks them
          // again.
          tradeLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          tradeLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type change.
        tradeLoginPwd.setSelection(tradeLoginPwd.getText().length());
      }
    });
  }

  private void attemptLogin() {
    String password = tradeLoginPwd.getText().toString();
    // An empty field gives a toast; otherwise the watcher's flag decides between calling the
    // presenter and showing the invalid-password dialog.
    if (password.length() < 1) {
      showToast2(errorMessages[0]);
    } else if (passwordValid) {
      presenter.loginWithPassword(password);
    } else {
      showMessage2(errorMessages[2]);
    }
  }

  private void openAccount() {
    startActivity(new Intent(this, OpenViewAccountActivity.class));
    overridePendingTransition(R.anim.machine_enter, 0);
  }

  @Override
  public void onLoginSucceeded() {
    // putExtra changes the launching intent and returns it, so the caller reads "state" = "ok"
    // from the result.
    setResult(RESULT_OK, getIntent().putExtra("state", "ok"));
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Applies the exit animation on every path that closes this screen.
    overridePendingTransition(0, R.anim.machine_exit);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 17 is the request code used in onStart for LoginActivity.
    if (resultCode == RESULT_OK && requestCode == 17) {
      String result = data.getStringExtra("state");
      // The user left the account login, so this screen closes as well.
      if (result.equals("fail")) finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Same result as the back arrow in onViewClicked: the caller gets "state" = "fail".
    Intent resultIntent = getIntent();
    resultIntent.putExtra("state", "fail");
    setResult(RESULT_OK, resultIntent);
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, so LoginActivity opens whenever this screen becomes visible while the
    // app is not logged in.
    if (!MyApp.getInstance().isLoggedIn()) {
      startActivityForResult(new Intent(this, LoginActivity.class),17);
    }
  }

  @OnClick({R.id.back, R.id.password_login, R.id.trade_pwd_commit}) public void onViewClicked(
      View view) {
    // All three bound click targets come here and are told apart by view id.
    switch (view.getId()) {
      case R.id.back:
        Intent resultIntent = getIntent();
        resultIntent.putExtra("state", "fail");
        setResult(RESULT_OK, resultIntent);
        finish();
        break;
      case R.id.password_login:
        openAccount();
        break;
      case R.id.trade_pwd_commit:
        attemptLogin();
        break;
      default:
        break;
    }
  }
}
