/*
 * Picks a launch-image URL from the admin API's start-image list to suit the screen width given by
 * the caller. The chosen URL is reported on the main thread through a DataCallback.
 */
package com.c88970087.nqv.repository;

import android.util.Log;

import com.shop.api.DataCallback;
import com.c88970087.nqv.been.home.LunchBean;

import retrofit2.http.GET;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class SplashRepository extends RetrofitProvider {

    /**
     * The admin client is cached per object, so each new SplashRepository builds its own admin
     * client on its first call.
     */
    public void loadSplashImage(final int width, final DataCallback<String> callback) {
        getAdminRetrofit().create(LunchApi.class)
                .getStartImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LunchBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(LunchBean lunchBean) {
                        handleLunch(lunchBean);
                    }

                    public void handleLunch(LunchBean lunchBean) {
                        // Only the state ok counts as success; any other state reports the fixed
                        // request-error message.
                        if (lunchBean.getState().equals("ok")) {

                            // first image whose width (before "*") fits the given width, else the first image,
                            // or none when the list is empty
                            for (LunchBean.DataBean bean : lunchBean.getData()) {
                                String size = bean.getSize();
                                // Takes the integer before '*' as the image width, so a size of
                                // 750*1334 gives 750. A size without '*', or with non-numeric text
                                // before it, makes substring or parseInt throw.
                                int length = Integer.parseInt(size.substring(0, size.indexOf("*")));
                                Log.e("TAG", "------->>" + length + "      " + width);
                                // Example: with width 1080 and sizes 1242*2208 then 750*1334, the
                                // first entry is skipped because 1242 exceeds 1080. The second URL
                                // is then returned.
                                if (width >= length) {
                                    callback.onSuccess(bean.getUrl());
                                    return;
                                }
                            }
                            callback.onSuccess(lunchBean.getData().isEmpty() ? null : lunchBean.getData().get(0).getUrl());
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }
                });
    }

    interface LunchApi {
        @GET("/api/config/startImage")
        Observable<LunchBean> getStartImage();
    }
}
