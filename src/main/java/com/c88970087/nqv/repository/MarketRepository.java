/*
 * Fetches market categories, banners, articles, replies and the three golden-date lists, and posts
 * article actions and replies, handing each result to a callback on the Android main thread. Every
 * method creates a service from a Retrofit instance supplied by RetrofitProvider, subscribes on
 * the io scheduler and observes on the main thread. The article and market calls use the admin
 * Retrofit and treat state "ok" as success. The golden-date calls use the main Retrofit and treat
 * ResultCD "I001" as success. A transport error always ends in onFailure with a fixed
 * network-error text.
 */
package com.c88970087.nqv.repository;

import android.util.Log;

import com.c88970087.nqv.net.info.ArticleApi;
import com.c88970087.nqv.net.info.ArticleReplyApi;
import com.c88970087.nqv.net.info.GoldenDateApi;
import com.c88970087.nqv.net.info.MarketArticleApi;
import com.c88970087.nqv.net.info.MarketBannerApi;
import com.c88970087.nqv.net.info.MarketCategoryApi;
import com.c88970087.nqv.been.info.ArticleContentBean;
import com.c88970087.nqv.been.info.ArticleReplayBean;
import com.c88970087.nqv.been.info.DateGoldenEconomicsBean;
import com.c88970087.nqv.been.info.DateGoldenEventBean;
import com.c88970087.nqv.been.info.DateGoldenHolidayEntry;
import com.c88970087.nqv.been.info.MarketAllEntry;
import com.c88970087.nqv.been.info.MarketBannerBean;
import com.c88970087.nqv.been.info.MarketDetailBean;
import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;
import com.shop.api.MarketApi;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketRepository
        extends RetrofitProvider
        implements MarketApi {

    /**
     * Log tag for loadGoldenEvents, the only method here that writes to the log.
     */
    private static final String TAG = MarketRepository.class.getSimpleName();

    /**
     * Created on the first getInstance call and kept for later calls.
     */
    private static MarketRepository instance;

    /**
     * Private, so code outside this class obtains the repository only through getInstance.
     */
    private MarketRepository() {
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second null test inside it stops two racing threads from each creating one.
     */
    public static MarketRepository getInstance() {
        if (instance == null) {
            synchronized (MarketRepository.class) {
                if (instance == null) {
                    instance = new MarketRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadMarketAll(final DataCallback<List<MarketAllEntry.DataBean>> callback) {
        getAdminRetrofit()
                .create(MarketCategoryApi.class)
                .getMarketCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketAllEntry>() {
                    @Override
                    public void onNext(MarketAllEntry marketAllEntry) {
                        // getState() must be non-null because equals is called on it. The same
                        // holds in every bean-based state check in this class.
                        if ( marketAllEntry.getState().equals("ok") ) {
                            callback.onSuccess(marketAllEntry.getData());
                        } else  {
                            callback.onFailure(marketAllEntry.getState());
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

    @Override
    public void loadArticleContent(final String articleId, final DataCallback<ArticleContentBean.DataBean> callback) {
        getAdminRetrofit()
                .create(ArticleApi.class)
                .getArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleContentBean>() {
                    @Override
                    public void onNext(ArticleContentBean articleContentBean) {
                        if ( articleContentBean.getState().equals("ok") ) {
                            callback.onSuccess(articleContentBean.getData());
                        } else {
                            callback.onFailure(articleContentBean.getMsg());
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
     * page and pageSize are forwarded as strings, without parsing or range checks.
     */
    @Override
    public void loadMarketBanners(String page, String pageSize, final DataCallback<List<MarketBannerBean.DataBean>> callback) {
        // The banner list is handed over without any null or empty check.
        getAdminRetrofit()
                .create(MarketBannerApi.class)
                .getMarketBanners(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketBannerBean>() {
                    @Override
                    public void onNext(MarketBannerBean marketBannerBean) {
                        // Success requires state exactly "ok", compared case-sensitively.
                        if ( marketBannerBean.getState().equals("ok") ) {
                            callback.onSuccess(marketBannerBean.getData());
                        } else  {
                            callback.onFailure(marketBannerBean.getMsg());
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

    @Override
    public void loadMarketDetails(String page, String pageSize, String categoryId,
                                  final DataCallback<List<MarketDetailBean.DataBean>> callback) {
        // Arguments go to the service in the order page, pageSize, categoryId, all as strings
        // without checks.
        getAdminRetrofit()
                .create(MarketArticleApi.class)
                .getMarketArticles(page, pageSize, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketDetailBean>() {
                    @Override
                    public void onNext(MarketDetailBean marketDetailBean) {
                        if ( marketDetailBean.getState().equals("ok") ) {
                            callback.onSuccess(marketDetailBean.getData());
                        } else {
                            callback.onFailure(marketDetailBean.getMsg());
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

    @Override
    public void submitArticleAction(String accessToken,String id,String action,final ApiCallback<String> callback) {
        getAdminRetrofit()
                .create(ArticleApi.class)
                .submitArticleAction(accessToken,id,action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body. IOException and malformed JSON both
                            // end in onFailure with fixed texts.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // optString gives "" for a missing state, which counts as failure.
                            if ( jsonObject.optString("state").equals("ok") ) {
                                callback.onSuccess("点赞成功");
                            } else {
                                String errorMsg = jsonObject.optString("msg");
                                // The login-expired message gets a re-login question appended and
                                // goes to onMessage. It then falls through to onFailure with the
                                // same extended text, so the caller receives two calls. Any other
                                // msg, including "", reaches only onFailure.
                                if ( errorMsg.equals("登录失效") ) {
                                    errorMsg += "是否现在重新登录";
                                    callback.onMessage(errorMsg);
                                }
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
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }

    /**
     * The article and reply ids are sent along with the paging values. Any state other than "ok"
     * reports the server's msg.
     */
    @Override
    public void loadArticleReplies(String page, String pageSize, String articleId, String replyId,
                                   final DataCallback<List<ArticleReplayBean.DataBean>> callback) {
        // The four values go to the service in the order page, pageSize, articleId, replyId.
        getAdminRetrofit()
                .create(ArticleReplyApi.class)
                .searchReplies(page,pageSize,articleId,replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleReplayBean>() {
                    @Override
                    public void onNext(ArticleReplayBean articleReplayBean) {
                        if ( articleReplayBean.getState().equals("ok") ) {
                            callback.onSuccess(articleReplayBean.getData());
                        } else {
                            callback.onFailure(articleReplayBean.getMsg());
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
     * Same raw-JSON handling as submitArticleAction.
     */
    @Override
    public void submitArticleReply(String accessToken, String articleId, String parentId,
                                   String content, final ApiCallback<String> callback) {
        getAdminRetrofit()
                .create(ArticleReplyApi.class)
                .addReply(accessToken,articleId,parentId,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // A missing or non-ok state takes the failure branch. Success returns
                            // a fixed confirmation text rather than the created reply.
                            if ( jsonObject.optString("state").equals("ok") ) {
                                callback.onSuccess("评论成功");
                            } else {
                                String errorMsg = jsonObject.optString("msg");
                                // Unlike submitArticleAction, the login-expired case here goes
                                // only to onMessage, not also to onFailure.
                                if ( errorMsg.equals("登录失效") ) {
                                    errorMsg += "是否现在重新登录";
                                    callback.onMessage(errorMsg);
                                } else {
                                    callback.onFailure(errorMsg);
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

    public void loadGoldenEvents(String pageIndex, String pageSize, String date,
                                 final DataCallback<List<DateGoldenEventBean.ListBean>> callback) {
        // Unlike the article calls, this one uses the main Retrofit and the I001 result code.
        getMainRetrofit()
                .create(GoldenDateApi.class)
                .getEventList(pageIndex,pageSize,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DateGoldenEventBean>() {
                    @Override
                    public void onNext(DateGoldenEventBean goldenEventBean) {
                        // This log reads getList().size() before the result check, so getList()
                        // has to be non-null on every response, failure ones included, or onNext
                        // throws before any callback runs.
                        Log.e(TAG, "------Next----<<" + goldenEventBean.getResultCD() + goldenEventBean.getList().size() );
                        if ( goldenEventBean.getResultCD().equals("I001") ) {
                            callback.onSuccess(goldenEventBean.getList());
                        } else {
                            // The server's error message is ignored, and every non-I001 code
                            // yields the same fixed text.
                            callback.onFailure("数据连接错误，请检查网络");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the failure first, then logs the cause.
                        callback.onFailure("网络连接错误，请检查网络");
                        Log.e(TAG, "---Error-------->>" + e.toString() );
                    }
                });
    }

    public void loadGoldenEconomics(String pageIndex, String pageSize, String date,
                                    final DataCallback<List<DateGoldenEconomicsBean.ListBean>> callback) {
        getMainRetrofit()
                .create(GoldenDateApi.class)
                .getEconomicsList(pageIndex,pageSize,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DateGoldenEconomicsBean>() {
                    @Override
                    public void onNext(DateGoldenEconomicsBean dateGoldenEconomicsBean) {
                        // Same handling as loadGoldenEvents, minus the logging. A failure never
                        // carries the server's message.
                        if ( dateGoldenEconomicsBean.getResultCD().equals("I001") ) {
                            callback.onSuccess(dateGoldenEconomicsBean.getList());
                        } else {
                            callback.onFailure("数据连接错误，请检查网络");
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

    public void loadGoldenHolidays(String pageIndex, String pageSize, String date,
                                    final DataCallback<List<DateGoldenHolidayEntry.ListBean>> callback) {
        getMainRetrofit()
                .create(GoldenDateApi.class)
                .getHolidayList(pageIndex,pageSize,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DateGoldenHolidayEntry>() {
                    @Override
                    public void onNext(DateGoldenHolidayEntry holidayEntry) {
                        if ( holidayEntry.getResultCD().equals("I001") ) {
                            callback.onSuccess(holidayEntry.getList());
                        } else if ( holidayEntry.getErrorMsg() != null && holidayEntry.getErrorMsg().length() > 0 ) {
                            callback.onFailure(holidayEntry.getErrorMsg());
                        } else {
                            callback.onFailure("数据连接错误，请检查网络");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are reported without logging the cause.
                        callback.onFailure("网络连接错误，请检查网络");
                    }
                });
    }
}
