/*
 * Lets the signed-in user change their avatar and nickname. initViews fills the views from the
 * UserInfo cached in MyApp. Tapping the avatar opens the system image picker; the picked image is
 * copied into the cache directory and shown as a preview. Saving sends only what changed through
 * UserInfoPresenter (the avatar upload, the nickname update or both) and closes at once when
 * nothing changed. The presenter answers through the UserInfoView callbacks: showMessage shows
 * toasts, showUserInfo redraws, and onProfileSaved returns MyApp's current values to the caller.
 */
package com.c88970087.nqv.ui.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.c88970087.app.ui.user.UserInfoView;
import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.been.my.UserInfo;
import com.c88970087.nqv.been.my.UserInfoEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.user.UserInfoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Personal info: a picked avatar and a new nickname are sent together on save. When both are done
 * the screen returns RESULT_OK with the extras "image" and "name".
 */
public class PersonalActivity extends BaseActivity implements UserInfoView, View.OnClickListener {
    /**
     * Non-null only after a picked image was copied; a later failed copy sets it back to null,
     * which drops the earlier pick.
     */
    private ImageView avatarView;
    private EditText nicknameView;
    private UserInfoPresenter presenter;
    private File avatarFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initViews() {
        presenter = new UserInfoPresenter(this);
        ((TextView) findViewById(R.id.title)).setText("个人信息");
        avatarView = findViewById(R.id.personal_avatar);
        nicknameView = findViewById(R.id.personal_nickname);
        findViewById(R.id.back).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        findViewById(R.id.personal_save).setOnClickListener(this);
        UserInfo info = MyApp.getInstance().getUserInfo();
        // CropCircleTransformation crops the loaded image into a circle before it is shown.
        Glide.with(this).load(info.getUserIcon()).bitmapTransform(new CropCircleTransformation(this)).into(avatarView);
        nicknameView.setText(info.getNickName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.personal_avatar:
                // Request code 1 is the one onActivityResult checks to recognise the picker's
                // reply.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
                break;
            case R.id.personal_save:
                save();
                break;
        }
    }

    private void save() {
        String nickname = nicknameView.getText().toString().trim();
        // A blank field counts as no change, so the nickname can't be cleared. For example, "  Bob
        // " with "Bob" stored trims to "Bob" and is not a rename.
        boolean renamed = nickname.length() > 0 && !nickname.equals(MyApp.getInstance().getUserInfo().getNickName());
        // Nothing to send: close without setting a result, so the caller gets RESULT_CANCELED.
        if (avatarFile == null && !renamed) {
            finish();
            return;
        }
        // Both requests may be in flight at once; this method never finishes the screen itself,
        // onProfileSaved does.
        if (avatarFile != null) {
            presenter.uploadAvatar(avatarFile);
        }
        if (renamed) {
            presenter.updateNickname(nickname);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no Uri, leaves the previous avatarFile unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked content is copied into a local File because uploadAvatar takes a File,
            // not a Uri.
            avatarFile = copyToCache(data.getData());
            if (avatarFile != null) {
                Glide.with(this).load(avatarFile).bitmapTransform(new CropCircleTransformation(this)).into(avatarView);
            }
        }
    }

    private File copyToCache(Uri uri) {
        // A fixed name means each pick overwrites the same cache file, so at most one pending
        // avatar sits on disk.
        File file = new File(getCacheDir(), "avatar.jpg");
        // try-with-resources closes both streams even when the copy fails partway.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            showToast2("图片读取失败");
            return null;
        }
    }

    @Override
    public void showUserInfo(UserInfoEntry.DataBean userInfo) {
        // Redraws from the DataBean's getAvatar and getNickname, which are named differently from
        // UserInfo's getters.
        Glide.with(this).load(userInfo.getAvatar()).bitmapTransform(new CropCircleTransformation(this)).into(avatarView);
        nicknameView.setText(userInfo.getNickname());
    }

    @Override
    public void showMessage(String message) {
        showToast2(message);
    }

    /**
     * Both requests are done: hands the new avatar and nickname back to the My tab.
     */
    @Override
    public void onProfileSaved() {
        // The extras come from MyApp's UserInfo at this moment, not from the text that was typed.
        UserInfo info = MyApp.getInstance().getUserInfo();
        Intent intent = new Intent();
        intent.putExtra("image", info.getUserIcon());
        intent.putExtra("name", info.getNickName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
