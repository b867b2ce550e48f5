/*
 * Recharge screen: the user picks an amount from two radio groups of three buttons each and a
 * payment method from three check boxes, then confirms. The radio listeners keep selectedPrice in
 * step with the checked button, and the method clicks set payMethod, which onViewClicked uses to
 * choose the request. Each request goes through BankRepository with the user's login and trade
 * session ids. On success the returned string is opened: in PayWebActivity for bank card, in
 * BankCodeActivity for WeChat, and as an Alipay app link for Alipay. Server messages show an error
 * dialog whose confirm opens the trade login.
 */
package com.c88970087.nqv.ui.fragment.trade;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.shop.api.ApiCallback;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.BankRepository;
import com.c88970087.nqv.ui.activity.trade.BankCodeActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.ui.activity.web.PayWebActivity;

public class RechargeFragment extends BaseFragment {

  @BindView(R.id.trade_big_horn) TextView tradeBigHorn;
  @BindView(R.id.bank_price1) RadioGroup bankPrice1;
  @BindView(R.id.bank_price2) RadioGroup bankPrice2;
  @BindView(R.id.bank_card_check) CheckBox bankCardCheck;
  @BindView(R.id.wx_pay_check) CheckBox wxPayCheck;
  @BindView(R.id.ali_pay_check) CheckBox aliPayCheck;

  private BankRepository payService;

  /**
   * Set only by the method clicks; initViews checks the bank card box to match the default of 0.
   */
  private int payMethod = 0; // 0: bank card, 1: wechat, 2: alipay.
  /**
   * Amount labels from R.array.bank_price; each radio button's tag is an index into this array.
   */
  private String[] priceLabels;
  /**
   * The label of the amount currently checked in either group, sent as the recharge amount.
   */
  private String selectedPrice;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_recharge;
  }

  private void checkBankCard() {
    bankCardCheck.setChecked(true);
  }

  /**
   * BankCodeActivity gets the returned string as "code" and the method as "way"; the WeChat flow
   * passes 1.
   */
  private void openBankCodePage(int type, String url) {
    Intent intent = new Intent(getContext(), BankCodeActivity.class);
    intent.putExtra("code", url);
    intent.putExtra("way", type);
    startActivity(intent);
  }

  private void startAlipayRecharge() {
    String loginId = MyApp.getInstance().getUserInfo().getLoginId();
    String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
    payService.requestAlipayRecharge(loginId, sessionId, selectedPrice, "http://api.example", new ApiCallback<String>() {
      @Override public void onSuccess(String url) {
        handleUrl(url);
      }

      @Override public void onFailure(String msg) {
        showToast2(msg);
      }

      @Override public void onMessage(String msg) {
        showErrorDialog(msg);
      }

      public void handleUrl(String url) {
        openAlipayApp(url);
      }
    });
  }

  /**
   * The returned string is appended to a fixed Alipay app link. If no app can open it, the
   * exception is caught and a toast asks the user to install Alipay.
   */
  private void openAlipayApp(String qrcode) {
    try {
      final String alipayqr = "alipayqr://platformapi/startapp?saId=10000007&qrcode=";
      Uri uri = Uri.parse(alipayqr + qrcode);
      startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } catch (Exception e) {
      showToast2("无法跳转到支付宝，请检查您是否安装了支付宝！");
    }
  }

  private void startWechatRecharge() {
    String loginId = MyApp.getInstance().getUserInfo().getLoginId();
    String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
    payService.requestWechatRecharge(loginId, sessionId, selectedPrice, "http://api.example", new ApiCallback<String>() {
      @Override public void onSuccess(String url) {
        handleUrl(url);
      }

      @Override public void onFailure(String msg) {
        showToast2(msg);
      }

      @Override public void onMessage(String msg) {
        showErrorDialog(msg);
      }

      public void handleUrl(String url) {
        openBankCodePage(1, url);
      }
    });
  }

  /**
   * Bank card flow: the returned string is opened as a page in PayWebActivity. Failures here use
   * showMessage2, not a toast.
   */
  private void startWebRecharge() {
    String loginId = MyApp.getInstance().getUserInfo().getLoginId();
    String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
    payService.requestKltRecharge(loginId, sessionId, selectedPrice, "http://api.example", new ApiCallback<String>() {
      @Override public void onSuccess(String url) {
        handleUrl(url);
      }

      @Override public void onFailure(String msg) {
        showMessage2(msg);
      }

      @Override public void onMessage(String msg) {
        showErrorDialog(msg);
      }

      public void handleUrl(String url) {
        Intent intent = new Intent(getActivity(), PayWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
      }
    });
  }

  @Override protected void initViews() {
    payService = BankRepository.getInstance();
    priceLabels = getResources().getStringArray(R.array.bank_price);
    // The first three labels go to bankPrice1 and the rest to bankPrice2 at index i % 3. For
    // example, label 4 lands on bankPrice2's second button.
    for (int i = 0; i < priceLabels.length; i++) {
      if (i < 3) {
        ((RadioButton) bankPrice1.getChildAt(i))
            .setText(priceLabels[i] + "元");
      } else {
        ((RadioButton) bankPrice2.getChildAt(i % 3))
            .setText(priceLabels[i] + "元");
      }
    }

    bankPrice1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck from the other group fires this listener with no checked id, so the lookup
        // returns null and the branch is skipped; this keeps the two groups from clearing each
        // other in a loop.
        RadioButton radioButton = group.findViewById(checkedId);

        if (radioButton != null && radioButton.isChecked()) {
          // The tag must be a string holding a valid index into priceLabels.
          selectedPrice = priceLabels[Integer.parseInt(
              (String) group.findViewById(checkedId)
                  .getTag())];
          bankPrice2.clearCheck();
        }
      }
    });
    bankPrice2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);

        if (radioButton != null && radioButton.isChecked()) {
          selectedPrice = priceLabels[Integer.parseInt(
              (String) group.findViewById(checkedId)
                  .getTag())];
          bankPrice1.clearCheck();
        }
      }
    });

    // This runs after the listeners are set, so checking the first button also fills selectedPrice
    // before any confirm.
    bankPrice1.check(R.id.price1);
    checkBankCard();
  }

  @Override protected void onDialogConfirmed() {
    startActivity(new Intent(getContext(), LoginTradeActivity.class));
  }

  @OnClick(R.id.recharge_sure)
  public void onViewClicked() {
    // A payMethod outside 0 to 2 does nothing.
    switch (payMethod) {
      case 0:
        startWebRecharge();
        break;
      case 1:
        startWechatRecharge();
        break;
      case 2:
        startAlipayRecharge();
        break;
    }
  }

  @OnClick({R.id.bank_pay, R.id.wx_pay, R.id.ali_pay})
  public void onViewClicked(View view) {
    // Each branch sets payMethod and checks only the matching box, so exactly one method is shown
    // as chosen.
    switch (view.getId()) {

      case R.id.bank_pay:
        payMethod = 0;
        if (!bankCardCheck.isChecked()) {
          bankCardCheck.setChecked(true);
        }
        wxPayCheck.setChecked(false);
        aliPayCheck.setChecked(false);
        break;
      case R.id.wx_pay:
        payMethod = 1;
        wxPayCheck.setChecked(true);
        bankCardCheck.setChecked(false);
        aliPayCheck.setChecked(false);
        break;
      case R.id.ali_pay:
        payMethod = 2;
        aliPayCheck.setChecked(true);
        bankCardCheck.setChecked(false);
        wxPayCheck.setChecked(false);
        break;
    }
  }
}
