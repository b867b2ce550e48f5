/*
 * Fetches two paged ranking lists from the main API and hands them to a DataCallback on the
 * Android main thread. Each load method builds a Retrofit service from the inherited main client
 * and runs the request on the IO scheduler. A reply with result code I001 gives the bean's list to
 * onSuccess, and any other code gives a fixed request-error message. A transport error gives a
 * fixed network-error message instead. Callers reach the class through the object shared by
 * getInstance().
 */
package com.c88970087.nqv.repository;

import android.util.Log;

import com.shop.api.DataCallback;
import com.shop.api.RankApi;
import com.c88970087.nqv.been.info.RankProfitBean;
import com.c88970087.nqv.been.info.RankWindBean;
import com.c88970087.nqv.net.info.RankProfitApi;
import com.c88970087.nqv.net.info.RankWinApi;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

public class RankRepository extends RetrofitProvider implements RankApi {

    private static final String TAG = RankRepository.class.getSimpleName();

    /**
     * Lazily created shared instance. Because the inherited Retrofit client is cached per object,
     * sharing this instance also shares one main client across all ranking calls.
     */
    private static RankRepository instance;

    public static RankRepository getInstance() {
        if (instance == null) {
            synchronized (RankRepository.class) {
                if (instance == null) {
                    instance = new RankRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadWindRank(String page, String pageSize, final DataCallback<List<RankWindBean.ListBean>> callback) {
        // page and pageSize go to the request unchanged as strings. subscribeOn moves the network
        // call to IO, and observeOn delivers every callback on the main thread, so callers may
        // update views directly.
        getMainRetrofit().create(RankWinApi.class)
                .getRankWin(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RankWindBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(RankWindBean rankWinBean) {
                        handleWindBean(rankWinBean);
                    }

                    public void handleWindBean(RankWindBean rankWinBean) {
                        // Success is decided only by the code I001. The list is passed on exactly
                        // as the bean returns it, without any check for emptiness.
                        if (rankWinBean.getResultCD().equals("I001")) {
                            List<RankWindBean.ListBean> list = rankWinBean.getList();
                            callback.onSuccess(list);
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }
                });
    }

    @Override
    public void loadProfitRank(String page, String pageSize, final DataCallback<List<RankProfitBean.ListBean>> callback) {
        getMainRetrofit().create(RankProfitApi.class)
                .getRankProfit(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RankProfitBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike loadWindRank, this error path logs the throwable under TAG before
                        // reporting the fixed network-error message.
                        Log.e(TAG,"--------------->>" + throwable.toString());
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(RankProfitBean rankProfitBean) {
                        handleProfitBean(rankProfitBean);
                    }

                    public void handleProfitBean(RankProfitBean rankProfitBean) {
                        if (rankProfitBean.getResultCD().equals("I001")) {
                            List<RankProfitBean.ListBean> list = rankProfitBean.getList();
                            callback.onSuccess(list);
                        } else {
                            callback.onFailure("数据请求错误");
                        }

                    }
                });
    }
}
