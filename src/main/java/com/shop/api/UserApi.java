/*
 * Account requests by phone and token: SMS code, login, password reset, profile load, nickname
 * change and avatar upload. Calls keyed by phone report through DataCallback, and calls keyed by
 * token through ApiCallback.
 */
package com.shop.api;

import com.c88970087.nqv.been.my.UserInfoEntry;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserApi {
    /**
     * Asks the server to send a verification code by SMS to the phone.
     */
    void sendSmsCode(String phone, final DataCallback<String> callback);

    void loadUserInfo(String token, final ApiCallback<UserInfoEntry.DataBean> callback);

    void modifyNickname(String token, String nickname, final ApiCallback<String> callback);

    void login(String phone, String password, String code, final DataCallback<String> callback);

    /**
     * The avatar goes as a multipart part, with the other form fields passed in the params map.
     */
    void uploadAvatar(Map<String, String> params, MultipartBody.Part avatar, final ApiCallback<String> callback);

    void resetPassword(String phone, String password, String code, final DataCallback<String> callback);
}
