/*
 * Declares one parameterless GET request that returns the bank list as an RxJava Observable.
 */
package com.c88970087.nqv.api.bank;

import com.c88970087.app.been.bank.BankListEntry;

import retrofit2.http.GET;

import rx.Observable;

//获取银行列表数据
public interface BankListApi {

    @GET("/api/infos/bank/getlist")
    Observable<BankListEntry> getBankList();
}
