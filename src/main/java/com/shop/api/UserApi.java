package com.shop.api;

import com.c88970087.nqv.been.my.UserInfoEntry;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserApi {
    /**
     * Takes a full URL rather than a session id.
     */
    void loadUserProfile(String url, final DataCallback<String> callback);

    void loadUserInfo(String sessionId, final ApiCallback<UserInfoEntry.DataBean> callback);

    void loadUserAccount(String sessionId, String mediacyno, final ApiCallback<String> callback);

    void updateUserInfo(String sessionId, String nickname, String phone, final DataCallback<String> callback);

    /**
     * Form values come in as a map, and the file part is passed as a separate argument.
     */
    void uploadFormData(Map<String, String> sessions, MultipartBody.Part sourcefile, final ApiCallback<String> callback);

    void changeUserPassword(String sessionId, String oldpwd, String newpwd, final DataCallback<String> callback);
}
