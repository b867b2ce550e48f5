/*
 * Wraps the bank, card, recharge and withdrawal endpoints behind callback methods, so callers
 * never handle Rx or Retrofit directly. Each method builds a service interface from the main
 * Retrofit instance inherited from RetrofitProvider. It runs the request on the Rx io scheduler
 * and delivers the result on the Android main thread, so callbacks may touch views directly.
 * Responses are sorted the same way throughout: result code "I001" goes to onSuccess, "EC03" to
 * onMessage where a method separates it, any other code to onFailure with the server's message,
 * and any transport error to onFailure with a fixed network-error text.
 */
package com.c88970087.nqv.repository;

import android.util.Log;

import com.c88970087.nqv.api.bank.BankCardApi;
import com.c88970087.nqv.api.bank.BankListApi;
import com.c88970087.nqv.api.bank.RechargeApi;
import com.c88970087.nqv.api.bank.WithdrawApi;
import com.c88970087.app.been.bank.BankCardBean;
import com.c88970087.app.been.bank.BankCardEntry;
import com.c88970087.app.been.bank.BankListEntry;
import com.c88970087.app.been.bank.KltRechargeBean;
import com.c88970087.app.been.bank.RechargeListEntry;
import com.c88970087.app.been.bank.ThirdRechargeBean;
import com.c88970087.app.been.bank.WithListEntry;
import com.shop.api.ApiCallback;
import com.shop.api.BankApi;
import com.shop.api.DataCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankRepository extends RetrofitProvider implements BankApi {

    /**
     * Log tag used by the error logging in submitTransfer, loadRechargeList,
     * requestWechatRecharge, loadWithdrawList and requestAlipayRecharge.
     */
    private static final String TAG = BankRepository.class.getSimpleName();
    /**
     * Created lazily by getInstance and null until its first call.
     */
    private static BankRepository instance;
    
    /**
     * Public, so instances can also be built directly rather than obtained through getInstance.
     */
    public BankRepository() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each building
     * an instance.
     */
    public static BankRepository getInstance() {
        if (instance == null) {
            synchronized (BankRepository.class) {
                if (instance == null) {
                    instance = new BankRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Unlike the other methods here, this one takes a DataCallback and sends no login or session
     * values. Only result code "I001" yields the list. Every other code, EC03 included, reports
     * the server's error message through onFailure, because there is no onMessage route.
     */
    public void loadBankList(final DataCallback<List<BankListEntry.BankListBean>> callback) {
        getMainRetrofit()
                .create(BankListApi.class)
                .getBankList()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<BankListEntry>() {
                    @Override
                    public void onNext(BankListEntry bankListEntry) {
                        // getResultCD() must be non-null here because equals is called on it.
                        // loadRechargeList compares the other way round and tolerates a null code.
                        if ( bankListEntry.getResultCD().equals("I001") ) {
                            callback.onSuccess(bankListEntry.getBankList());
                        } else {
                            callback.onFailure(bankListEntry.getErrorMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable from the request becomes the same fixed network-error
                        // message, and the cause itself is neither logged nor passed on.
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * money (a double) and bankCardId (an int) are forwarded unchanged, with no range check. Any
     * code other than "I001", including EC03, goes to onFailure.
     */
    @Override
    public void submitTransfer(String loginId, String sessionId, double money,
                         int bankCardId, String password, final ApiCallback<String> callback) {
        // The reply is taken as a raw ResponseBody and parsed by hand, not mapped to a bean as in
        // loadBankList.
        getMainRetrofit()
                .create(WithdrawApi.class)
                .withdrawCash(loginId,sessionId,money,bankCardId,password)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and can throw IOException, and a body
                            // that is not a JSON object throws JSONException. Both are caught
                            // below and turned into onFailure with a fixed text, so a bad body
                            // still ends in a callback rather than an escaping exception.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // optString returns "" when ResultCD is absent, so a body without it
                            // takes the failure branch instead of throwing. On success, onSuccess
                            // receives a fixed confirmation string, not data from the body.
                            if ( jsonObject.optString("ResultCD").equals("I001") ) {
                                callback.onSuccess("您的提现申请已发起！");
                            } else {
                                // A missing ErrorMsg yields "", which is then what onFailure
                                // receives.
                                String errorMsg = jsonObject.optString("ErrorMsg");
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

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "---error-->>" + e.toString() );
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    @Override
    public void sendVerificationCode(String loginId, String sessionId, final ApiCallback<String> callback) {
        getMainRetrofit()
                .create(BankCardApi.class)
                .requestBindCode(loginId,sessionId)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // Both fields are read with optString, so either is "" when absent.
                            // ErrorMsg is read even on success but is used only on the two failure
                            // paths.
                            String code = jsonObject.optString("ResultCD");
                            String msg = jsonObject.optString("ErrorMsg");
                            if ( code.equals("I001") ) {
                                callback.onSuccess("验证码发送成功，请注意查收");
                            } else {
                                // EC03 goes to onMessage rather than onFailure, so the caller can
                                // handle it apart from a plain failure. Example:
                                // {"ResultCD":"EC03","ErrorMsg":"m"} calls onMessage("m"), while
                                // any other non-I001 code with the same message calls
                                // onFailure("m").
                                if ( "EC03".equals(code) ) {
                                    callback.onMessage(msg);
                                } else {
                                    callback.onFailure(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure("数据解析错误");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure("流异常");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * On success the callback receives the value of getPayurl(). money and frontUrl are
     * forwarded unchanged.
     */
    public void requestKltRecharge(String loginId, String sessionId, String money,
                                   String frontUrl, final ApiCallback<String> callback) {
        // Same flow as requestAlipayRecharge, except that the response is mapped by the service to
        // a KltRechargeBean instead of a ThirdRechargeBean.
        getMainRetrofit()
                .create(RechargeApi.class)
                .recharge(loginId,sessionId,money,frontUrl)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<KltRechargeBean>() {
                    @Override
                    public void onNext(KltRechargeBean kltRechargeBean) {
                        // Checks run in order: I001 to onSuccess, then EC03 to onMessage,
                        // otherwise onFailure. Every check calls equals on getResultCD(), which
                        // therefore must be non-null.
                        if ( kltRechargeBean.getResultCD().equals("I001") ) {
                            callback.onSuccess(kltRechargeBean.getPayurl());
                        } else {
                            if ( kltRechargeBean.getResultCD().equals("EC03") ) {
                                callback.onMessage(kltRechargeBean.getErrorMsg());
                            } else {
                                callback.onFailure(kltRechargeBean.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * Paging is sent as skip, an offset of records, then pageSize.
     */
    @Override
    public void loadRechargeList(String loginId, String sessionId,String status,String skip,String pageSize, final ApiCallback<List<RechargeListEntry.DepositListBean>> callback) {
        getMainRetrofit()
                .create(RechargeApi.class)
                .getRechargeList(loginId,sessionId,status,skip,pageSize)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<RechargeListEntry>() {
                    @Override
                    public void onNext(RechargeListEntry listEntry) {
                        // Constant-first equals: a null result code matches neither branch and
                        // reaches onFailure with getErrorMsg() instead of throwing a
                        // NullPointerException.
                        if ( "I001".equals(listEntry.getResultCD()) ) {
                            callback.onSuccess(listEntry.getDepositList());
                        } else {
                            if ( "EC03".equals(listEntry.getResultCD()) ) {
                                callback.onMessage(listEntry.getErrorMsg());
                            } else {
                                callback.onFailure(listEntry.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "---requestGetRechargeList---" + e.toString() );
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * No validation of card number, name, id number or verification code happens before sending.
     * On success the callback receives the card bean from getCard(), and EC03 again goes to
     * onMessage.
     */
    @Override
    public void bindBankCard(String loginId, String sessionId, String bank, String cardNo, String name, String idCard, String verifyCode, final ApiCallback<BankCardEntry.CardBean> callback) {
        getMainRetrofit()
                .create(BankCardApi.class)
                // the three fields after bank are sent unset
                .addBankCard(loginId,sessionId,bank,null,null,null,cardNo,name,idCard,verifyCode)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<BankCardEntry>() {
                    @Override
                    public void onNext(BankCardEntry bankCardEntry) {
                        // getResultCD() must be non-null here. A non-I001 code is checked a second
                        // time for EC03 before falling back to onFailure.
                        if ( bankCardEntry.getResultCD().equals("I001") ) {
                            callback.onSuccess(bankCardEntry.getCard());
                        } else {
                            if ( bankCardEntry.getResultCD().equals("EC03") ) {
                                callback.onMessage(bankCardEntry.getErrorMsg());
                            } else {
                                callback.onFailure(bankCardEntry.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * loginId and sessionId are forwarded as given. No paging argument is sent.
     */
    @Override
    public void loadBankCards(final String loginId,final String sessionId,final ApiCallback<List<BankCardBean.CardListBean>> callback) {
        getMainRetrofit()
                .create(BankCardApi.class)
                .getBankCardList(loginId,sessionId)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<BankCardBean>() {
                    @Override
                    public void onNext(BankCardBean bankCardBean) {
                        // The list from getCardList() is handed over with no null or empty check,
                        // so the callback receives exactly what the bean holds.
                        if ( bankCardBean.getResultCD().equals("I001") ) {
                            callback.onSuccess(bankCardBean.getCardList());
                        } else {
                            if ( bankCardBean.getResultCD().equals("EC03") ) {
                                callback.onMessage(bankCardBean.getErrorMsg());
                            } else {
                                callback.onFailure(bankCardBean.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * On success the callback receives the code image from getCodeImg(), not a URL.
     * requestAlipayRecharge uses the same ThirdRechargeBean but returns getPayUrl().
     */
    public void requestWechatRecharge(String loginId, String sessionId, String money,
                                     String frontUrl, final ApiCallback<String> callback) {
        getMainRetrofit()
                .create(RechargeApi.class)
                .wechatRecharge(loginId,sessionId,money,frontUrl)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<ThirdRechargeBean>() {
                    @Override
                    public void onNext(ThirdRechargeBean wechatRechargeBean) {
                        // Logs the code and message at error level for every response, success
                        // included, before branching.
                        Log.e(TAG, "----------->>" + wechatRechargeBean.getResultCD() + "     " + wechatRechargeBean.getErrorMsg() );
                        if ( wechatRechargeBean.getResultCD().equals("I001") ) {
                            callback.onSuccess(wechatRechargeBean.getCodeImg());
                        } else {
                            if ( wechatRechargeBean.getResultCD().equals("EC03") ) {
                                callback.onMessage(wechatRechargeBean.getErrorMsg());
                            } else {
                                callback.onFailure(wechatRechargeBean.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * Same parameter order as loadRechargeList: status, then skip before pageSize.
     */
    @Override
    public void loadWithdrawList(String loginId, String sessionId, String status,String skip,String pageSize,
                                final ApiCallback<List<WithListEntry.WithdrawListBean>> callback) {
        getMainRetrofit()
                .create(WithdrawApi.class)
                .getWithdrawList(loginId,sessionId,status,skip,pageSize)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<WithListEntry>() {
                    @Override
                    public void onNext(WithListEntry withListEntry) {
                        // Same three-way split as the other list loaders, with getResultCD()
                        // required to be non-null.
                        if ( withListEntry.getResultCD().equals("I001") ) {
                            callback.onSuccess(withListEntry.getWithdrawList());
                        } else {
                            if ( withListEntry.getResultCD().equals("EC03") ) {
                                callback.onMessage(withListEntry.getErrorMsg());
                            } else {
                                callback.onFailure(withListEntry.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Like submitTransfer and loadRechargeList, this logs the cause before
                        // reporting the fixed network message.
                        Log.e( TAG, "-with--error--->" + e.toString() );
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * money and frontUrl are forwarded unchanged. On success the callback receives
     * getPayUrl(). Note the capital U, unlike getPayurl() on KltRechargeBean.
     */
    public void requestAlipayRecharge(String loginId, final String sessionId,final String money,final String frontUrl,
                                     final ApiCallback<String> callback) {
        getMainRetrofit()
                .create(RechargeApi.class)
                .alipayRecharge(loginId,sessionId,money,frontUrl)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<ThirdRechargeBean>() {
                    @Override
                    public void onNext(ThirdRechargeBean alipayRechargeBean) {
                        // Uses the same tag and arrow prefix as requestWechatRecharge, so log
                        // lines from the two cannot be told apart by their text alone.
                        Log.e(TAG, "----------->>" + alipayRechargeBean.getResultCD() + "     " + alipayRechargeBean.getErrorMsg() );
                        if ( alipayRechargeBean.getResultCD().equals("I001") ) {
                            callback.onSuccess(alipayRechargeBean.getPayUrl());
                        } else {
                            // An EC03 code reports the server's message through onMessage, and any
                            // other non-I001 code reports it through onFailure.
                            if ( alipayRechargeBean.getResultCD().equals("EC03") ) {
                                callback.onMessage(alipayRechargeBean.getErrorMsg());
                            } else {
                                callback.onFailure(alipayRechargeBean.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }
}
