/*
 * Shows the signed-in user's avatar, nickname and id, and opens the profile, guide, about, help
 * and customer-service screens from five clickable items. initViews creates a UserInfoPresenter
 * and requests the profile, and the request is repeated each time the fragment becomes visible
 * again. Results arrive through the UserInfoView callbacks: showUserInfo fills the header, and
 * showMessage clears the session and offers to go to login. Edits made in the profile screen
 * return under request code 1501 and update the header without a new request.
 */
package com.c88970087.nqv.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.been.my.UserInfoEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.user.UserInfoPresenter;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.my.GuideActivity;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.nqv.ui.activity.my.PersonalActivity;
import com.c88970087.nqv.ui.activity.web.MeWebActivity;
import com.c88970087.app.ui.user.UserInfoView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyFragment extends BaseFragment implements UserInfoView {
    @BindView(R.id.login_id)
    TextView loginCode;
    @BindView(R.id.login_nick_name)
    TextView loginNickName;
    @BindView(R.id.my_icon)
    ImageView myIcon;

    private UserInfoPresenter presenter;
    private MainActivity mainActivity;
    private String loginId;

    /**
     * Reads the login id from the app-wide user info, then asks the presenter for the profile. The
     * presenter is created in initViews before its first call here.
     */
    private void loadUserInfo() {
        loginId = MyApp.getInstance().getUserInfo().getLoginId();

        presenter.loadUserInfo();
    }

    private void openGuide() {
        Intent intent = new Intent(getActivity(), GuideActivity.class);
        startActivity(intent);
    }

    private void openCustomerService() {
        startActivity(new MQIntentBuilder(getContext()).build());
    }

    private void openAbout() {
        Intent intent = new Intent(getActivity(), MeWebActivity.class);
        // The url extra holds a short key, about here and help in openHelp, and not a full
        // address.
        intent.putExtra("url", "about");
        startActivity(intent);
    }

    private void openHelp() {
        Intent intent = new Intent(getActivity(), MeWebActivity.class);
        intent.putExtra("url", "help");
        startActivity(intent);
    }

    private void openPersonalInfo() {
        // Request code 1501 is matched in onActivityResult to apply the edited avatar and
        // nickname.
        startActivityForResult(new Intent(getActivity(), PersonalActivity.class), 1501);
    }

    private void initExtra() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews() {
        // The cast requires the host to be MainActivity; the stored reference lets the dialog's
        // cancel paths return to the home tab.
        mainActivity = (MainActivity) getActivity();
        presenter = new UserInfoPresenter(this);
        loadUserInfo();

        initExtra();
    }

    @Override
    public void onProfileSaved() {
    }

    @Override
    public void showUserInfo(UserInfoEntry.DataBean bean) {
        // The avatar is cropped to a circle before being placed into myIcon.
        Glide.with(getContext())
                .load(bean.getAvatar())
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(myIcon);
        // A non-empty nickname is shown with the nickname label; otherwise the phone number fills
        // that line.
        if (bean.getNickname() != null && bean.getNickname().length() > 0) {
            loginNickName.setText("昵称：" + bean.getNickname());
        } else {
            loginNickName.setText("ID：" + bean.getPhone());
        }
        loginCode.setText("ID：" + bean.getId());
    }

    @Override
    public void showErrorDialog(String message) {
    }

    @Override
    public void showMessage(String message) {
        // The session is cleared before the dialog appears, so it is gone whichever choice the
        // user makes.
        MyApp.getInstance().clearSessions();

        String condition = message + "，是否跳转登录界面";
        // The negative button and cancelling the dialog both switch back to the home tab; only the
        // positive button opens the login screen.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(condition)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mainActivity.selectHomeTab();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogConfirmed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mainActivity.selectHomeTab();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    protected void onDialogConfirmed() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK leaves the header unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1501: {
                // Only non-empty values replace what is shown, so an edit that changes just the
                // nickname keeps the current avatar.
                String image = data.getStringExtra("image");
                String nickname = data.getStringExtra("name");
                if (image != null && image.length() > 0) {
                    Glide.with(getContext()).load(image).bitmapTransform(new CropCircleTransformation(getContext())).into(myIcon);
                }

                if (nickname != null && nickname.length() > 0) {
                    loginNickName.setText("昵称：" + nickname);
                }
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs again every time the fragment is shown after being hidden, so the header is
        // refreshed from the presenter.
        if (!hidden) {
            loadUserInfo();
        }
    }

    /**
     * Each listed id has a case below. Adding an item needs both an entry here and a case, or its
     * click does nothing.
     */
    @OnClick({R.id.bag_me, R.id.my_help, R.id.my_online, R.id.my_about, R.id.my_guide})
    public void onViewClicked(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.bag_me:
                openPersonalInfo();
                break;
            case R.id.my_guide:
                openGuide();
                break;
            case R.id.my_about:
                openAbout();
                break;
            case R.id.my_help:
                openHelp();
                break;
            case R.id.my_online:
                openCustomerService();
                break;
        }
    }
}
