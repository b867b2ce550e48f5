/*
 * Sends position and account requests (notices, goods details, open positions, opening a position
 * with or without a voucher, closing, history pages and delivery requests) through Retrofit
 * services, and reports each reply through a callback on the Android main thread. Each request is
 * subscribed on the io scheduler, and most replies are sorted by result code: "I001" is success,
 * "EC03" goes to onMessage with the server's error text, and other codes go to onFailure. The
 * notice and goods-detail loads have no EC03 branch. Errors reaching onError become a fixed
 * network-error failure, except in the two methods that only log errors whose text contains a
 * particular Object.toString() signature. The delivery request instead reads a raw JSON body and
 * checks a state field. One shared instance is reached through getInstance.
 */
package com.c88970087.nqv.repository;

import android.util.Log;

import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;
import com.shop.api.PositionApi;
import app.been.goods.GoodsDetailsEntry;
import com.c88970087.nqv.been.info.NoticeListEntry;
import com.c88970087.nqv.been.trade.ClosePositionBean;
import com.c88970087.nqv.been.trade.JanCangBeen;
import com.c88970087.nqv.been.trade.PositionHistoryEntry;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.c88970087.nqv.net.goods.GoodsDetailsApi;
import com.c88970087.nqv.net.trade.ClosePositionApi;
import com.c88970087.nqv.net.trade.DeliveryApi;
import com.c88970087.nqv.net.trade.NoticeApi;
import com.c88970087.nqv.net.trade.OpenPositionApi;
import com.c88970087.nqv.net.trade.PositionHistoryApi;
import com.c88970087.nqv.net.trade.PositionListApi;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.functions.Action1;

public class PositionRepository extends RetrofitProvider implements PositionApi {

    /**
     * Null until the first getInstance call, then kept and returned by every later call.
     */
    private static PositionRepository instance;
    private PositionRepository() {

    }

    /**
     * Double check: the unlocked test avoids taking the lock once the instance exists, and the
     * locked test stops a second construction by a thread that was waiting on the lock.
     */
    public static PositionRepository getInstance() {
        if (instance == null) {
            synchronized (PositionRepository.class) {
                if (instance == null) {
                    instance = new PositionRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The class's simple name, used as the log tag for every Log.e call below.
     */
    private static final String TAG = PositionRepository.class.getSimpleName();

    /**
     * 请求公告列表数据
     */
    @Override
    public void loadNoticeList(final DataCallback<List<NoticeListEntry.NoticeListBean>> callback) {
        // Notices come from the main Retrofit and take no arguments. The reply is observed on the
        // main thread.
        getMainRetrofit().create(NoticeApi.class).getNotices()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<NoticeListEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(NoticeListEntry noticeListEntry) {
                        // An exact "I001" delivers the notice list. Every other code, including
                        // "EC03", gets the data-error message.
                        if (noticeListEntry.getResultCD().equals("I001")) {
                            callback.onSuccess(noticeListEntry.getNoticeList());
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }
                });
    }

    /**
     * 根据商品Id查询商品详情
     */
    @Override
    public void loadGoodsList(String goodsCode, final DataCallback<List<GoodsDetailsEntry.GoodsListBean>> callback) {
        // goodsCode is passed to the service as given.
        getMainRetrofit().create(GoodsDetailsApi.class).getGoodsDetails(goodsCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsDetailsEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(GoodsDetailsEntry goodsDetailsEntry) {
                        // Uses endsWith, so any result code ending in "I001" counts as success.
                        // Only the goods list from the entry is handed on.
                        if (goodsDetailsEntry.getResultCD().endsWith("I001")) {
                            callback.onSuccess(goodsDetailsEntry.getGoodsList());
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }

                });
    }

    /**
     * 根据用户Id 获取用户已开仓商品
     */
    @Override
    public void loadPositionList(String userId, String token, final ApiCallback<List<PositionListEntry.PositionListBean>> callback) {
        // Two handlers see each reply, both on the main thread. The block below calls onSuccess
        // for "I001", and the onNext further down handles the other outcomes.
        getMainRetrofit().create(PositionListApi.class).getPositions(userId, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Action1<PositionListEntry>() {
                    @Override
                    public void call(PositionListEntry positionListEntry) {
                        // Runs before the Observer's onNext for the same reply, so for "I001" the
                        // caller receives onSuccess before onNext logs the reply.
                        if (positionListEntry.getResultCD().equals("I001")) {
                            callback.onSuccess(positionListEntry.getPositionList());
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new Observer<PositionListEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Logs getMessage() before the filter below, so an error the filter
                        // silences still appears in the log.
                        Log.e(TAG, "--error---" + throwable.getMessage());
                        // ignores the NullPointerException from toString() on a missing error message in onNext
                        if (!throwable.toString().contains("Object.toString()")) {
                            callback.onFailure("网络连接错误，请检查网络");
                        }
                    }

                    @Override
                    public void onNext(PositionListEntry positionListEntry) {
                        Log.e(TAG, "----success----");
                        // "EC03" is shown as a message, and every other code but "I001" goes to
                        // onFailure with the server's error text.
                        if (positionListEntry.getResultCD().equals("EC03")) {
                            callback.onMessage(positionListEntry.getErrorMsg().toString());
                        } else if (!positionListEntry.getResultCD().equals("I001")) {
                            callback.onFailure(positionListEntry.getErrorMsg().toString());
                        }
                    }
                });
    }

    /**
     * 开仓
     */
    @Override
    public void openPosition(String userId, String token, String goodsCode, String direction, String quantity, String price, String stopLoss, String takeProfit, String orderType, final ApiCallback<JanCangBeen.PositionBean> callback) {
        // The nine request values go to the service by position, in this order: userId, token,
        // goodsCode, direction, quantity, price, stopLoss, takeProfit, orderType. They are strings
        // passed through as received, so any formatting, such as price precision, is up to the
        // caller.
        getMainRetrofit().create(OpenPositionApi.class).openPosition(userId, token, goodsCode, direction, quantity, price, stopLoss, takeProfit, orderType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<JanCangBeen>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Logs the full throwable text. Unlike the voucher variant, every error
                        // here reports the network message to the caller.
                        Log.e(TAG, "error  " + throwable.toString());
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(JanCangBeen janCangBeen) {

                        // Checked in order: "I001" gives the position, "EC03" gives the server's
                        // text as a message, and any other code, for example "E100", gives that
                        // text as a failure. The error object is turned into text with toString().
                        if (janCangBeen.getResultCD().equals("I001")) {
                            callback.onSuccess(janCangBeen.getPosition());
                        } else if (janCangBeen.getResultCD().equals("EC03")) {
                            callback.onMessage(janCangBeen.getErrorMsg().toString());
                        } else {
                            callback.onFailure(janCangBeen.getErrorMsg().toString());
                        }
                    }
                });
    }

    /**
     * 使用抵用券开仓
     */
    @Override
    public void openVoucherPosition(String userId, String token, String goodsCode, String direction, String quantity, String price, String stopLoss, String takeProfit, String orderType, final ApiCallback<JanCangBeen.PositionBean> callback) {
        // Goes through openVoucherPosition with the same nine arguments, in the same order
        // as opening.
        getMainRetrofit().create(OpenPositionApi.class).openVoucherPosition(userId, token, goodsCode, direction, quantity, price, stopLoss, takeProfit, orderType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<JanCangBeen>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "error  " + throwable.toString());
                        // Errors whose text contains this Object.toString() signature are only
                        // logged, with no callback. Every other error reports the fixed network
                        // message.
                        if (!throwable.toString().contains("ava.lang.String java.lang.Object.toString()")) {
                            callback.onFailure("网络连接错误，请检查网络");
                        }
                    }

                    @Override
                    public void onNext(JanCangBeen janCangBeen) {
                        // Same three-way split on the result code as openPosition, with the same
                        // use of the position and error text.
                        if (janCangBeen.getResultCD().equals("I001")) {
                            callback.onSuccess(janCangBeen.getPosition());
                        } else if (janCangBeen.getResultCD().equals("EC03")) {
                            callback.onMessage(janCangBeen.getErrorMsg().toString());
                        } else {
                            callback.onFailure(janCangBeen.getErrorMsg().toString());
                        }
                    }
                });
    }

    /**
     * 一键平仓
     */
    @Override
    public void closePosition(String userId, String token, final String positionId, final ApiCallback<ClosePositionBean.PositionBean> callback) {
        // The fourth service argument is passed as null, so positionId is the only
        // position-specific value sent with the user's id and token.
        getMainRetrofit().create(ClosePositionApi.class).closePosition(userId, token, positionId, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClosePositionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(ClosePositionBean closePositionBean) {
                        // "I001" gives the closed position. "EC03" and every other code pass
                        // getErrorMsg() to onMessage or onFailure as returned, with no toString()
                        // call.
                        if (closePositionBean.getResultCD().equals("I001")) {
                            callback.onSuccess(closePositionBean.getPosition());
                        } else if (closePositionBean.getResultCD().equals("EC03")) {
                            callback.onMessage(closePositionBean.getErrorMsg());
                        } else {
                            callback.onFailure(closePositionBean.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 通过用户账号的历史头寸
     */
    @Override
    public void loadPositionHistory(String userId, String token, String skip, String pageSize, final ApiCallback<List<PositionHistoryEntry.PositionListBean>> callback) {
        // The row offset and page size go to the server unchanged, with no check made here.
        getMainRetrofit().create(PositionHistoryApi.class).getPositionHistory(userId, token, skip, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PositionHistoryEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(PositionHistoryEntry positionHistoryEntry) {
                        // Same split as opening and closing. For example, resultCD "EC03" with an
                        // error text delivers that text through onMessage, while "I001" delivers
                        // the page of past positions.
                        if (positionHistoryEntry.getResultCD().equals("I001")) {
                            callback.onSuccess(positionHistoryEntry.getPositionList());
                        } else if (positionHistoryEntry.getResultCD().equals("EC03")) {
                            callback.onMessage(positionHistoryEntry.getErrorMsg());
                        } else {
                            callback.onFailure(positionHistoryEntry.getErrorMsg());
                        }

                    }
                });
    }

    /**
     * 买卖交割
     */
    @Override
    public void submitDelivery(String token, String idCard, String fullName, String address, String mobile, final ApiCallback<String> callback) {
        // Uses the admin Retrofit and asks for the raw ResponseBody, so the JSON is parsed by hand
        // in onNext on the main thread. token, idCard, fullName, address and mobile go to the
        // service in that order.
        getAdminRetrofit().create(DeliveryApi.class).submitDelivery(token, idCard, fullName, address, mobile)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                        try {
                            // string() reads and consumes the whole body, so it can be read only
                            // once. A stream failure raises IOException, which is handled by the
                            // second catch.
                            JSONObject object = new JSONObject(responseBody.string());
                            // optString does not throw on a missing key, so a body without a state
                            // field takes the failure branch. Success returns a fixed confirmation
                            // text rather than anything from the body.
                            if (object.optString("state").equals("ok")) {
                                callback.onSuccess("交割成功，请等待客户联系");
                            } else {
                                // A missing msg field likewise raises no exception. Whatever
                                // optString returns is passed to onFailure.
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
}
