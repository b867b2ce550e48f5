/*
 * Wraps the SMS, login, profile, nickname, avatar and password requests as asynchronous calls that
 * report through callbacks, all served by one lazily created shared instance. Each method builds
 * its service from getAdminRetrofit(), runs the request on the RxJava io scheduler and delivers
 * the result on the Android main thread. Responses are judged by whether their "state" field
 * equals "ok"; on rejection the server's "msg" is forwarded, and fixed Chinese texts replace
 * network, parse and stream errors. Successful login, profile load, nickname change and avatar
 * upload also write to the UserInfo or saved preferences held by MyApp.
 */
package com.c88970087.nqv.repository;

import android.util.Log;

import com.c88970087.nqv.api.AvatarApi;
import com.c88970087.nqv.api.BasicInfoApi;
import com.c88970087.nqv.api.LoginApi;
import com.c88970087.nqv.api.PasswordApi;
import com.c88970087.nqv.api.UserInfoApi;
import com.c88970087.nqv.been.my.UserInfo;
import com.c88970087.nqv.been.my.UserInfoEntry;
import com.c88970087.nqv.config.MyApp;
import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;
import com.shop.api.UserApi;
import com.app.span.PrefsHelper.PrefEntry;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//用户个人模块
public class UserManager extends RetrofitProvider implements UserApi{


    private static final String TAG = UserManager.class.getSimpleName();

    /**
     * Holds the one shared manager; it is set once by getInstance and never cleared.
     */
    private static UserManager instance;

    private UserManager() {}

    public static UserManager getInstance(){
        // The outer check avoids taking the lock once the instance exists; the inner check inside
        // the lock stops two threads that both saw null from each creating a manager.
        if (instance==null){
            synchronized (UserManager.class){
                if (instance==null){
                    instance=new UserManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendSmsCode(String phone, final DataCallback<String> callback) {

        // A new service proxy is created on every call.
        LoginApi service = getAdminRetrofit().create(LoginApi.class);

        // The request runs on the io scheduler while onNext and onError are delivered on the
        // Android main thread, so every callback below runs on the UI thread.
        service.sendSms(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other methods, the exception's own text is passed on here
                        // instead of a fixed network message.
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reading the body can throw IOException and parsing can throw
                            // JSONException; both are caught below and turned into fixed failure
                            // texts.
                            JSONObject object = new JSONObject(responseBody.string());
                            String state = object.optString("state");
                            // On success the callback receives the state value itself, "ok",
                            // rather than a message.
                            if (state.equals("ok"))
                                callback.onSuccess(state);
                            else {
                                String msg = object.optString("msg");
                                callback.onFailure(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure("数据解析错误");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure("流异常");
                        }
                    }
                });
    }

    /**
     * Here the response arrives already converted to UserInfoEntry, so no manual JSON parsing is
     * needed.
     */
    @Override
    public void loadUserInfo(String token, final ApiCallback<UserInfoEntry.DataBean> callback) {
        UserInfoApi api=getAdminRetrofit().create(UserInfoApi.class);
        // doOnNext runs on a new thread before the switch to the main thread, so the shared
        // UserInfo is already updated when onSuccess is called.
        api.getUserInfo(token).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).doOnNext(new Action1<UserInfoEntry>() {
            @Override
            public void call(UserInfoEntry entry) {
                // Only an "ok" answer copies nickname, avatar, id and last login time into the
                // application's UserInfo; a rejected answer leaves it untouched.
                if (entry.getState().equals("ok")){
                    UserInfo info=MyApp.getInstance().getUserInfo();
                    info.setNickName(entry.getData().getNickname());
                    info.setUserIcon(entry.getData().getAvatar());
                    // The numeric id is stored as its decimal text, for example 42 becomes "42".
                    info.setUserId(entry.getData().getId()+"");
                    info.setUserLoginAt(entry.getData().getLoginAt());
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserInfoEntry>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // Every transport or conversion error reaches the caller as the same fixed network
                // message.
                callback.onFailure("网络连接错误，请检查网络");
            }

            @Override
            public void onNext(UserInfoEntry entry) {
                if (entry.getState().equals("ok")){
                    callback.onSuccess(entry.getData());

                }else {
                    // A server rejection goes to onMessage with its "msg", kept apart from
                    // onFailure, which here means the request or parsing failed.
                    callback.onMessage(entry.getMsg());
                }
            }
        });

    }

    @Override
    public void modifyNickname(String token, final String nickName, final ApiCallback<String> callback) {
        BasicInfoApi service=getAdminRetrofit().create(BasicInfoApi.class);
        // Only the nickname is sent; the eight other basic-info arguments are passed as null.
        service.modifyBasicInfo(token, nickName, null, null, null,
                null, null, null, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object=new JSONObject(responseBody.string());
                            String state=object.optString("state");
                            if (state.equals("ok")){
                                // The local nickname is updated from the value that was sent, and
                                // only after the server answers "ok".
                                //更新用户信息
                                UserInfo info=MyApp.getInstance().getUserInfo();
                                info.setNickName(nickName);
                                callback.onSuccess("昵称修改成功");

                            }else {
                                String msg=object.optString("msg");
                                // Server rejections go to onMessage while parse and stream errors
                                // use onFailure, the same split as in loadUserInfo.
                                callback.onMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure("数据解析错误");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure("流异常");
                        }
                    }
                });


    }

    @Override
    public void login(final String loginId, String password, String code, final DataCallback<String> callback) {

        LoginApi service = getAdminRetrofit().create(LoginApi.class);
        service.login(loginId,password,code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both preference entries are allocated before parsing but filled only
                        // when the login succeeds.
                        PrefEntry[] entries=new PrefEntry[2];
                        try {
                            JSONObject object=new JSONObject(responseBody.string());
                            String state=object.optString("state");
                            if (state.equals("ok")) {
                                // The token comes from the top-level "token" field of the
                                // response.
                                String token=object.optString("token");

                                //存储用户信息
                                entries[0]=new PrefEntry("loginId",loginId);
                                // The loginId saved here is the one passed in by the caller, not a
                                // value read from the response; the token is stored under
                                // "loginSessionId".
                                entries[1]=new PrefEntry("loginSessionId",token);
                                // If saving fails, the thrown JSONException is caught below, so
                                // the caller gets the parse-error text and onSuccess is not
                                // called.
                                if (!MyApp.getInstance().saveUserInfo(entries))
                                    throw new JSONException("用户信息存储异常！");
                                callback.onSuccess(token);

                            }  else {
                                String msg=object.optString("msg");
                                // A rejected login goes to onFailure with the server's msg, the
                                // same method that network and parse errors use.
                                callback.onFailure(msg);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "-------"+e.toString());
                            e.printStackTrace();
                            callback.onFailure("数据解析错误");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure("流异常");
                        }
                    }
                });
    }

    @Override
    public void uploadAvatar(Map<String, String> map, MultipartBody.Part body, final ApiCallback<String> callback) {
        AvatarApi api=getAdminRetrofit().create(AvatarApi.class);
        // The parameter map and the multipart file part are handed to AvatarApi as given.
        api.uploadAvatar(map, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object=new JSONObject(responseBody.string());
                            String state=object.optString("state");
                            // Only a state of exactly "ok" counts as success; anything else,
                            // including a missing field, takes the rejection branch.
                            if ("ok".equals(state)){
                                // The "data" field holds the new avatar value, which is written to
                                // the shared UserInfo before the callback runs so later reads see
                                // it.
                                String userIcon=object.optString("data");
                                MyApp.getInstance().getUserInfo()
                                        .setUserIcon(userIcon);
                                callback.onSuccess("头像修改成功");
                            }
                            else {
                                String msg=object.optString("msg");
                                // As in modifyNickname, a server rejection goes to onMessage while
                                // read and parse errors go to onFailure.
                                callback.onMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "--error----->>"+e.toString());
                            callback.onFailure("数据解析错误");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure("流异常");
                        }
                    }
                });


    }

    @Override
    public void resetPassword(String phone, String password, String code,
                                       final DataCallback<String> callback) {
        PasswordApi service =getAdminRetrofit().create(PasswordApi.class);
        service.resetPassword(phone,password,code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {

                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            String state = object.optString("state");
                            // A successful reset changes no local state; the caller only receives
                            // the fixed success text.
                            if (state.equals("ok")) {

                                callback.onSuccess("密码修改/设置成功");

                            } else {
                                String msg = object.optString("msg");
                                // A server rejection is reported through onFailure with its msg,
                                // so by the callback method alone it cannot be told apart from a
                                // network or parse failure.
                                callback.onFailure(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure("数据解析错误");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure("流异常");
                        }
                    }
                });
    }




}
