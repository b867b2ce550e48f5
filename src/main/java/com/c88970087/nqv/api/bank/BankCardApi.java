package com.c88970087.nqv.api.bank;

import com.c88970087.app.been.bank.BankCardBean;
import com.c88970087.app.been.bank.BankCardEntry;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

//银行卡相关
public interface BankCardApi {

    /**
     * 1.银行卡列表
     */
    @FormUrlEncoded
    @POST("/api/customers/bankcard/getlist")
    Observable<BankCardBean> getBankCardList(@Field("LoginId") String loginId,
                                      @Field("SessionId") String loginSessionId);


    /**
     * 2.添加银行卡
     */
    @FormUrlEncoded
    @POST("/api/customers/binding/add")
    Observable<BankCardEntry> addBankCard(@Field("LoginId") String loginId,
                                 @Field("SessionId") String loginSessionId,
                                 @Field("Bank") String bank,
                                 @Field("BranchBank") String branchBank,
                                 @Field("Province") String province,
                                 @Field("City")String city,
                                 @Field("CardNo")String cardNo,
                                 @Field("Name")String userName,
                                 @Field("IDCard")String idCard,
                                 @Field("VCode")String vCode);

    /**
     * 3.请求短信验证码
     */
    @FormUrlEncoded
    @POST("/api/customers/binding/getvcode")
    Observable<ResponseBody> requestBindCode(@Field("LoginId") String loginId,
                                    @Field("SessionId") String loginSessionId);
}
