/*
 * Calls the main API for account actions: SMS codes, registration, login, real-name
 * authentication, vouchers, account info, password reset and logout. Each method builds a Retrofit
 * service from the inherited main client, runs the call on the IO scheduler and answers on the
 * Android main thread. Results therefore arrive only through the callback. Replies are judged by a
 * result code, where I001 means success. For methods taking an ApiCallback, the code EC03 goes to
 * onMessage instead of onFailure. Login also writes shared state, saving the returned session id
 * into the app's user info before the caller's callback runs.
 */
package com.c88970087.nqv.repository;

import android.util.Log;

import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;
import com.shop.api.TradeApi;
import com.c88970087.nqv.been.trade.AccountInfoEntry;
import com.c88970087.nqv.been.trade.RealNameInfo;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.been.trade.TradeLoginEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.net.trade.AccountInfoApi;
import com.c88970087.nqv.net.trade.LoginApi;
import com.c88970087.nqv.net.trade.LogoutApi;
import com.c88970087.nqv.net.trade.PasswordApi;
import com.c88970087.nqv.net.trade.RealNameApi;
import com.c88970087.nqv.net.trade.RegisterApi;
import com.c88970087.nqv.net.trade.SimAuthApi;
import com.c88970087.nqv.net.trade.TicketApi;
import com.app.span.PrefsHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared through getInstance(). The main Retrofit client it inherits is built once for this
 * instance and then reused by every method below.
 */
public class TradeRepository extends RetrofitProvider implements TradeApi {
    private static final String TAG = TradeRepository.class.getSimpleName();

    private static TradeRepository instance;

    /**
     * Double-checked lazy creation on the class lock, so concurrent first callers still end up
     * with one instance in normal use.
     */
    public static TradeRepository getInstance() {
        if (instance == null) {
            synchronized (TradeRepository.class) {
                if (instance == null) {
                    instance = new TradeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 申请注册码
     *
     * @param mobile
     * @param callback
     */
    @Override
    public void requestRegisterCode(String mobile, final DataCallback<String> callback) {
        // The reply arrives as a raw ResponseBody and is parsed by hand below. Only ResultCD and
        // ErrorMsg are read from it.
        getMainRetrofit().create(RegisterApi.class)
                .requestRegisterCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any Throwable from the request, such as a connection failure or an HTTP
                        // error status, ends in the same fixed network-error message, so the
                        // caller cannot tell the causes apart.
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body into memory. A ResponseBody can be
                            // consumed only once, so it is parsed right here.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // optString returns an empty string for a missing key. A reply without
                            // ResultCD therefore falls to the failure branch, with an ErrorMsg
                            // that may itself be empty.
                            String resultCode = jsonObject.optString("ResultCD");
                            if (resultCode.equals("I001")) {
                                callback.onSuccess("验证码发送成功,请注意查收");
                            } else {
                                String error = jsonObject.optString("ErrorMsg");
                                callback.onFailure(error);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON and a failed body read each end in their own fixed
                            // failure message, so each path through this handler ends in exactly
                            // one callback.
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
     * 获取实名认证信息
     *
     * @param loginId
     * @param sessionId
     * @param callback
     */
    @Override
    public void loadRealNameInfo(String loginId, String sessionId, final ApiCallback<RealNameInfo.AuthInfoBean> callback) {
        // Uses ApiCallback, which offers onMessage in addition to success and failure. The caller
        // must supply both loginId and sessionId.
        getMainRetrofit().create(RealNameApi.class)
                .getRealName(loginId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RealNameInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(RealNameInfo realNameInfo) {
                        handleInfo(realNameInfo);
                    }

                    public void handleInfo(RealNameInfo realNameInfo) {
                        // getResultCD() is called on the bean directly, so a null result code
                        // would throw here. On I001 only the nested AuthInfo part reaches
                        // onSuccess.
                        if (realNameInfo.getResultCD().equals("I001")) {
                            RealNameInfo.AuthInfoBean authInfo = realNameInfo.getAuthInfo();
                            callback.onSuccess(authInfo);
                        } else if (realNameInfo.getResultCD().equals("EC03")) {
                            // EC03 is routed to onMessage with the server's text rather than being
                            // reported as a failure.
                            callback.onMessage(realNameInfo.getErrorMsg());
                        } else {
                            String error = realNameInfo.getErrorMsg();
                            callback.onFailure(error);
                        }
                    }
                });
    }

    @Override
    public void loginTrade(String loginId, String password, String ip, final DataCallback<TradeLoginEntry.CustomerBean> callback) {
        // After the IO call, observeOn(newThread) moves the item to a fresh thread where doOnNext
        // saves the session. A second observeOn then hands the item to the main thread for the
        // callback. The save call thus stays off the main thread and is made before onSuccess is
        // called.
        getMainRetrofit().create(LoginApi.class)
                .login(loginId, password, ip)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new rx.functions.Action1<TradeLoginEntry>() {
                    @Override
                    public void call(TradeLoginEntry tradeLoginEntry) {
                        storeSession(tradeLoginEntry);
                    }

                    public void storeSession(TradeLoginEntry tradeLoginEntry) {
                        // Saves only on I001, the same check handleLogin makes. A failed login
                        // therefore leaves any earlier saved session id in place.
                        if (tradeLoginEntry.getResultCD().equals("I001")) {
                            String sessionId = tradeLoginEntry.getSessionId();
                            PrefsHelper.PrefEntry tradeSessionId = new PrefsHelper.PrefEntry("tradeSessionId", sessionId);
                            // The session id is stored under the key tradeSessionId, as a
                            // one-entry array passed to the app-wide MyApp instance.
                            MyApp.getInstance().saveUserInfo(new PrefsHelper.PrefEntry[]{tradeSessionId});
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradeLoginEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(TradeLoginEntry tradeLoginEntry) {
                        handleLogin(tradeLoginEntry);
                    }

                    // Reports the customer part of the reply on I001, and otherwise the server's
                    // ErrorMsg.
                    public void handleLogin(TradeLoginEntry tradeLoginEntry) {
                        if (tradeLoginEntry.getResultCD().equals("I001")) {
                            callback.onSuccess(tradeLoginEntry.getCustomer());
                        } else {
                            callback.onFailure(tradeLoginEntry.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void register(String mobile, String password, String smsCode, String recommender, final DataCallback<String> callback) {
        getMainRetrofit().create(RegisterApi.class)
                .register(mobile, password, smsCode, recommender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the other methods here, a transport error reports the throwable's
                        // own text rather than the fixed network-error message.
                        callback.onFailure(throwable.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            String resultCD = jsonObject.optString("ResultCD");
                            if (resultCD.equals("I001")) {
                                // On success the result is the LoginId taken from the reply. It is
                                // an empty string if that key is missing.
                                String loginId = jsonObject.optString("LoginId");
                                callback.onSuccess(loginId);
                            } else {
                                String error = jsonObject.optString("ErrorMsg");
                                callback.onFailure(error);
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
    public void applySimAuth(String loginId, String sessionId, String name, String identityType, String identityNo, final ApiCallback<String> callback) {
        // Submits the name and identity fields with the caller's session. On I001 it answers with
        // the ApplyID taken from the reply.
        getMainRetrofit().create(SimAuthApi.class)
                .applySimAuth(loginId, sessionId, name, identityType, identityNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            String resultCode = jsonObject.optString("ResultCD");
                            String errorMsg = jsonObject.optString("ErrorMsg");

                            // ApplyID and ErrorMsg are read before branching, so each is an empty
                            // string when absent. onSuccess can therefore receive an empty id.
                            String applyID = jsonObject.optString("ApplyID");
                            if ("I001".equals(resultCode)) {
                                callback.onSuccess(applyID);
                                Log.e(TAG, "--------success->>");
                            } else if ("EC03".equals(resultCode)) {
                                callback.onMessage(errorMsg);
                                Log.e(TAG, "--------suces->>");
                            } else {
                                callback.onFailure(errorMsg);
                                Log.e(TAG, "--------error->>" + errorMsg);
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
    public void loadCustomerVouchers(String loginId, String sessionId, String goodsCode, String goodsType, String skip, String pageSize, final ApiCallback<List<TicketBean.CustomerVoucherListBean>> callback) {
        // All six arguments go to the request unchanged as strings. On I001 the voucher list
        // inside the TicketBean is handed over.
        getMainRetrofit().create(TicketApi.class)
                .getTickets(loginId, sessionId, goodsCode, goodsType, skip, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TicketBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(TicketBean ticketBean) {
                        handleTicket(ticketBean);
                    }

                    public void handleTicket(TicketBean ticketBean) {
                        // Same three-way split as the other ApiCallback methods: I001 succeeds
                        // with the list, EC03 goes to onMessage, and any other code goes to
                        // onFailure with ErrorMsg.
                        if (ticketBean.getResultCD().equals("I001")) {
                            callback.onSuccess(ticketBean.getCustomerVoucherList());
                        } else if (ticketBean.getResultCD().equals("EC03")) {
                            callback.onMessage(ticketBean.getErrorMsg());
                        } else {
                            callback.onFailure(ticketBean.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void requestPasswordCode(String mobile, final DataCallback<String> callback) {
        // Mirrors requestRegisterCode against PasswordApi. On I001 the caller gets a fixed
        // confirmation text rather than anything from the reply.
        getMainRetrofit().create(PasswordApi.class)
                .requestPasswordCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            String resultCD = jsonObject.optString("ResultCD");

                            if (resultCD.equals("I001")) {
                                callback.onSuccess("验证码发送成功，请注意查收");
                            } else {
                                String error = jsonObject.optString("ErrorMsg");
                                callback.onFailure(error);
                            }
                        } catch (JSONException e) {
                            // This handler logs the exception under TAG in addition to printing
                            // its stack trace.
                            Log.e(TAG, e.toString());
                            e.printStackTrace();
                            callback.onFailure("数据解析错误");
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e(TAG, e.toString());
                            callback.onFailure("流异常");
                        }
                    }
                });
    }

    public void getAccountInfo(
            String loginId, String sessionId,
            final ApiCallback<AccountInfoEntry> callback
    ) {
        // Unlike the other loaders, this one passes the whole AccountInfoEntry to onSuccess rather
        // than a nested part of it.
        getMainRetrofit().create(AccountInfoApi.class)
                .getAccountInfo(loginId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountInfoEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(AccountInfoEntry accountInfoEntry) {
                        handleEntry(accountInfoEntry);
                    }

                    public void handleEntry(AccountInfoEntry accountInfoEntry) {
                        if (accountInfoEntry.getResultCD().equals("I001")) {
                            callback.onSuccess(accountInfoEntry);
                        } else if (accountInfoEntry.getResultCD().equals("EC03")) {
                            // getErrorMsg() is converted with toString(), so the error message
                            // must be non-null on both non-success paths, or a
                            // NullPointerException is thrown.
                            callback.onMessage(accountInfoEntry.getErrorMsg().toString());
                        } else {
                            callback.onFailure(accountInfoEntry.getErrorMsg().toString());
                        }
                    }
                });
    }

    @Override
    public void resetTradePassword(String loginId, String smsCode, String newPassword, final DataCallback<String> callback) {
        // Sends the login id, SMS code and new password. On I001 the caller gets a fixed
        // confirmation text.
        getMainRetrofit().create(PasswordApi.class)
                .resetPassword(loginId, smsCode, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if ("I001".equals(jsonObject.optString("ResultCD"))) {
                                String loginID = jsonObject.optString("LoginId");
                                callback.onSuccess("密码重置成功");
                            } else {
                                String error = jsonObject.optString("ErrorMsg");
                                callback.onFailure(error);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure("流异常");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure("数据解析错误");
                        }
                    }
                });
    }

    public void exitTrade(String loginID, String sessionId, final ApiCallback<String> callback) {
        getMainRetrofit().create(LogoutApi.class)
                .logout(loginID, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    // Same parsing pattern as applySimAuth, but with a fixed confirmation text as
                    // the success result.
                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            String resultCode = jsonObject.optString("ResultCD");
                            String errorMsg = jsonObject.optString("ErrorMsg");
                            // ResultCD and ErrorMsg are both read up front, so the EC03 branch and
                            // the failure branch pass on the same message.
                            if ("I001".equals(resultCode)) {
                                callback.onSuccess("您已经退出交易所");
                            } else if ("EC03".equals(resultCode)) {
                                callback.onMessage(errorMsg);
                            } else {
                                callback.onFailure(errorMsg);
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
