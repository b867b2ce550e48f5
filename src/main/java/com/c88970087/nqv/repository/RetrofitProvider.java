/*
 * Holds two lazily built Retrofit clients, one for the main API and one for the admin API. Both
 * use an RxJava call adapter and a Gson converter, so service interfaces can return Observables of
 * parsed beans.
 */
package com.c88970087.nqv.repository;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    private Retrofit mainRetrofit;
    private Retrofit adminRetrofit;

    /**
     * Double-checked lazy build guarded by this object, so each subclass instance gets its own
     * client. The base URL comes from the nqv.main.url system property, or a built-in default when
     * that property is unset.
     */
    protected Retrofit getMainRetrofit() {
        if (mainRetrofit == null) {
            synchronized (this) {
                if (mainRetrofit == null) {
                    mainRetrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("nqv.main.url", "http://appapiweb.tradehost.example:8082"))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return mainRetrofit;
    }

    /**
     * Same lazy scheme as getMainRetrofit, but the base URL is read from the nqv.admin.url
     * property.
     */
    protected Retrofit getAdminRetrofit() {
        if (adminRetrofit == null) {
            synchronized (this) {
                if (adminRetrofit == null) {
                    adminRetrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("nqv.admin.url", "http://appadmin.tradehost.example:8080"))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return adminRetrofit;
    }
}
