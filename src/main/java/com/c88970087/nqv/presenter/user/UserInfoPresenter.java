/*
 * Loads and edits the signed-in user's profile through the UserApi from UserManager, with each
 * request carrying the login session id from MyApp. An avatar upload and a nickname change can run
 * at the same time, and the two pending flags plus refreshHeld coordinate them so that
 * onProfileSaved runs after the later of the two finishes rather than once for each. loadUserInfo
 * does not touch these flags. It sends data to showUserInfo, failures to showMessage2 and server
 * messages to showMessage.
 */
package com.c88970087.nqv.presenter.user;

import com.shop.api.ApiCallback;
import com.shop.api.UserApi;
import com.c88970087.nqv.been.my.UserInfoEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.UserManager;
import com.c88970087.app.ui.user.UserInfoView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter {
    private static final String tag = UserInfoPresenter.class.getSimpleName();
    private UserApi service;

    private UserInfoView view;
    // the view is refreshed only once neither request is still pending
    private boolean nicknameUpdating = false;
    /**
     * Set by uploadAvatar before sending and cleared by each of its three outcomes.
     */
    private boolean avatarUploading = false;
    // set when a success held back its refresh; the other request's failure then refreshes
    private boolean refreshHeld = false;

    public UserInfoPresenter(UserInfoView view) {
        this.view = view;
        service = UserManager.getInstance();
    }
    public void loadUserInfo() {
        String token = MyApp.getInstance().getUserInfo().getLoginSessionId();
        // The three outcomes go to different view methods: data to showUserInfo, failure to
        // showMessage2 and a server message to showMessage.
        service.loadUserInfo(token,new ApiCallback<UserInfoEntry.DataBean>(){
            @Override
            public void onSuccess(UserInfoEntry.DataBean data) {
                if(view != null) {
                    view.showUserInfo(data);
                }
            }
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showMessage2(error);
                }
            }
            @Override
            public void onMessage(String msg) {
                if(view != null) {
                    view.showMessage(msg);
                }
            }
        });
    }

    /**
     * The flag is set before the request starts. A nickname result that arrives meanwhile then
     * holds back its onProfileSaved call.
     */
    public void uploadAvatar(File file) {
        avatarUploading = true;
        String token = MyApp.getInstance().getUserInfo().getLoginSessionId();
        HashMap<String, String> args = new HashMap<>();
        args.put("token", token );
        // The whole file becomes the request body, so file must be non-null because getName is
        // also called on it.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "avatar" and carries the file's own name. The token travels separately
        // in the args map under "token".
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
        service.uploadAvatar(args,body, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFailure(String error) {
                // Trace: both requests start, the nickname succeeds first and sets refreshHeld
                // because avatarUploading is true, then the avatar fails here. The flag clears,
                // the error shows, and refreshHeld being set makes this failure call
                // onProfileSaved.
                avatarUploading = false;
                if(view != null) {
                    view.showMessage2(error);
                    if (refreshHeld) view.onProfileSaved();
                }
            }

            @Override
            public void onMessage(String msg) {
                avatarUploading = false;
                if(view != null) {
                    view.showMessage(msg);
                    // A server message ends the upload like a failure, so a refresh held back by
                    // the nickname success is also released here.
                    if (refreshHeld) view.onProfileSaved();
                }
            }

            public void handleSuccess(String message){
                avatarUploading = false;
                if(view != null) {
                    view.showToast2(message);
                    // Of two concurrent requests, only the one that finishes last calls
                    // onProfileSaved. If the other request already failed, its flag is cleared, so
                    // this one refreshes.
                    if(!nicknameUpdating) {
                        view.onProfileSaved();
                    } else {
                        // The nickname request is still running, so its own success or failure
                        // will call onProfileSaved later.
                        refreshHeld = true;
                    }
                }
            }
        });
    }

    public void updateNickname(String newName) {
        // Set before the request so that an avatar success arriving meanwhile holds back its
        // refresh.
        nicknameUpdating = true;
        String token = MyApp.getInstance().getUserInfo().getLoginSessionId();
        service.modifyNickname(token,newName, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFailure(String error) {
                nicknameUpdating = false;
                if(view != null) {
                    view.showMessage2(error);
                    // Releases a refresh that an avatar success held back while this request was
                    // still pending.
                    if (refreshHeld) view.onProfileSaved();
                }
            }

            @Override
            public void onMessage(String msg) {
                nicknameUpdating = false;
                if(view != null) {
                    view.showMessage(msg);
                    if (refreshHeld) view.onProfileSaved();
                }
            }

            public void handleSuccess(String message) {
                // Clearing this flag first means an avatar result that arrives later sees the
                // nickname as done and refreshes on its own.
                nicknameUpdating = false;
                if(view != null) {
                    view.showToast2(message);
                    // Mirrors the avatar success. If the upload is still pending, the refresh is
                    // held until that upload finishes.
                    if (!avatarUploading) {
                        view.onProfileSaved();
                    } else {
                        refreshHeld = true;
                    }
                }
            }
        });
    }
}
