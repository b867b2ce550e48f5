package com.c88970087.nqv.api.bank;

import com.c88970087.app.been.bank.WithListEntry;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

//提现相关接口
public interface WithdrawApi {

    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("/api/withdraws/bankcard/cash")
    Observable<ResponseBody> withdrawCash(@Field("LoginId") String loginId,
                                    @Field("SessionId") String loginSessionId,
                                    @Field("Money") double money,
                                    @Field("BankCardId") int bankCardId,
                                    @Field("Password") String password);

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @POST("/api/withdraws/record/getlist")
    Observable<WithListEntry> getWithdrawList(@Field("LoginId") String loginId,
                                     @Field("SessionId") String loginSessionId,
                                     @Field("Status") String status,
                                     @Field("Skip") String skip,
                                     @Field("Pagesize") String pageSize);
}
