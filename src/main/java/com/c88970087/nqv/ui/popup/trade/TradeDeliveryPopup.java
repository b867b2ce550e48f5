/*
 * Collects a delivery form with ID card number, name, address and phone, validates it field by
 * field on submit, and hands the trimmed values to a listener. Each failed check sends one message
 * to the listener's onError and stops, leaving the popup open. Only a fully valid form reaches
 * onSubmit and dismisses the popup. The close button dismisses without validating.
 */
package com.c88970087.nqv.ui.popup.trade;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BasePopupWindow;
import com.app.util.IdCardValidator;

public class TradeDeliveryPopup extends BasePopupWindow {
    @BindView(R.id.user_id) EditText userId;
    @BindView(R.id.user_name) EditText userName;
    @BindView(R.id.user_address) EditText userAddress;
    @BindView(R.id.user_phone) EditText userPhone;

    public interface OnJudgeMemberListener {
        void onError(String err);
        void onSubmit(String id, String name, String address, String phone);
    }

    private OnJudgeMemberListener listener;

    public void setOnJudgeMemberListener(OnJudgeMemberListener listener) {
        this.listener = listener;
    }

    /**
     * Errors are dropped silently when no listener is set.
     */
    private void showError(String err) {
        if (listener != null) {
            listener.onError(err);
        }
    }

    @Override
    protected void setupViews() {
    }

    public TradeDeliveryPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_delivery;
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.popup_close, R.id.bank_commit}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popup_close:
                dismiss();
                break;
            case R.id.bank_commit:
                submit();
                break;
        }
    }

    /**
     * Checks run in a fixed order: ID present, ID accepted by the validator, then name, address
     * and phone each non-empty after trimming. The first failure wins, so a form with a valid ID
     * but a blank name and phone reports only the name prompt.
     */
    private void submit(){
        String myId = userId.getText().toString().trim();
        if (myId == null || myId.length() < 1) {
            showError("请输入您的身份证号码");
            return;
        }

        // The validator returns the input unchanged when valid, otherwise an error message
        String maybeerror = IdCardValidator.validate(myId,false);
        if (!maybeerror.equals(myId)) {
            showError(maybeerror);
            return;
        }

        String myName = userName.getText().toString().trim();
        if (myName.length() < 1) {
            showError("请输入您的真实姓名");
            return;
        }

        String myAddress = userAddress.getText().toString().trim();
        if (myAddress.length() < 1) {
            showError("请输入您的收货地址");
            return;
        }

        String myPhone = userPhone.getText().toString().trim();
        if (myPhone.length() < 1) {
            showError("请输入您的联系号码");
            return;
        }

        if (listener != null) {
            listener.onSubmit(myId, myName, myAddress, myPhone);
        }
        // Dismisses even when no listener is set, in which case the entered data goes nowhere.
        dismiss();
    }
}
