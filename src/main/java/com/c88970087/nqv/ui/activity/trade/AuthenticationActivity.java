/*
 * Screen for entering a real name and ID card number, driven by a RealNamePresenter that also
 * reports back to this activity as its RealNameView. On start it asks the presenter for any
 * existing record and prepares the inputs. A commit click validates the ID, then the name, and
 * passes both to the presenter. Once a complete record comes back, showAuthInfo fills and locks
 * the fields and swaps the commit button for a status label.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.been.trade.RealNameInfo;
import com.c88970087.nqv.presenter.trade.RealNamePresenter;
import com.c88970087.app.ui.trade.RealNameView;
import com.app.util.IdCardValidator;

public class AuthenticationActivity extends BaseActivity implements RealNameView {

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
    @BindView(R.id.authentication_commit)
    TextView authenticationCommit;
    @BindView(R.id.authentication_progress)
    TextView authenticationProgress;

    private RealNamePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initViews() {
        // Loading starts before the title bar and inputs are set up, and its result arrives later
        // through showAuthInfo.
        presenter = new RealNamePresenter(this);
        presenter.loadRealNameInfo();
        initTitleBar();
        initInputs();
        initOptional();
    }

    private void initOptional() {

    }

    /**
     * Puts the form in its editable state, with commit shown and status hidden. Focus goes to the
     * ID field and then to the name field, so the name field ends up focused.
     */
    private void initInputs() {
        authenticationCommit.setVisibility(View.VISIBLE);
        authenticationProgress.setVisibility(View.GONE);
        userId.setFocusable(true);
        userId.setFocusableInTouchMode(true);
        userId.requestFocus();
        userName.setFocusable(true);
        userName.setFocusableInTouchMode(true);
        userName.requestFocus();
    }

    private void initTitleBar() {
        title.setText(R.string.trade_real_authentication);
        passwordLogin.setVisibility(View.GONE);
    }

    @OnClick({R.id.back, R.id.authentication_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.authentication_commit:
                submitAuth();
                break;
        }
    }

    /**
     * The checks run in the order ID, validator, name. The first failure shows a toast and stops,
     * so an empty name is only reported once the ID passes.
     */
    private void submitAuth() {
        String id = userId.getText().toString().trim();
        if (id == null || id.length() < 1) {
            showToast2("请输入您的身份证号码");
            return;
        }
        //身份证验证正确？
        String message = IdCardValidator.validate(id, false);
        if (!message.equals(id)) {
            showToast2(message);
            return;
        }
        String name = userName.getText().toString().trim();
        if (name.length() < 1) {
            showToast2("请输入您的真实姓名");
            return;
        }
        //上传
        presenter.submitRealName(name, id);

    }

    /**
     * Reloading the record lets showAuthInfo switch the screen to its read-only state.
     */
    @Override
    public void onRealNameSubmitted() {
        Log.e("TAG", "-------->>认证成功");
        presenter.loadRealNameInfo();
    }

    @Override
    public void showAuthInfo(RealNameInfo.AuthInfoBean bean) {
        if (bean != null) {
            Log.e("TAG", "---------->>" + bean.getStateName() + "      " + bean.getName()
                    + "     " + bean.getIdentityNo());
            if (bean.getName() == null || bean.getIdentityNo() == null) {
                return;
            }
            userName.setText(bean.getName());
            userName.setFocusable(false);
            userName.setFocusableInTouchMode(false);
            userId.setText(bean.getIdentityNo());
            userId.setFocusable(false);
            userId.setFocusableInTouchMode(false);
            authenticationCommit.setVisibility(View.GONE);
            if (bean.getStateName() != null) {
                authenticationProgress.setVisibility(View.VISIBLE);
                authenticationProgress.setText(bean.getStateName());
            }
        }
    }

    @Override
    protected void onDialogConfirmed() {
        startActivity(new Intent(this, LoginTradeActivity.class));
    }
}
