package com.c88970087.nqv.api.bank;

import com.c88970087.app.been.bank.KltRechargeBean;
import com.c88970087.app.been.bank.RechargeListEntry;
import com.c88970087.app.been.bank.ThirdRechargeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

//充值接口
public interface RechargeApi {

    /**
     * klt支付
     */
    @FormUrlEncoded
    @POST("/api/kltdeposits/kltpay/pay")
    Observable<KltRechargeBean> recharge(@Field("LoginId") String loginId,
                                 @Field("SessionId") String sessionId,
                                 @Field("Money") String money,
                                 @Field("FrontUrl") String frontUrl);

    /**
     * 支付宝充值
     */
    @FormUrlEncoded
    @POST("/api/kltdeposits/kltpay/alipay")
    Observable<ThirdRechargeBean> alipayRecharge(@Field("LoginId") String loginId,
                                   @Field("SessionId") String sessionId,
                                   @Field("Money") String money,
                                   @Field("FrontUrl") String frontUrl);

    /**
     * 微信充值
     */
    @FormUrlEncoded
    @POST("/api/kltdeposits/kltpay/wechat")
    Observable<ThirdRechargeBean> wechatRecharge(@Field("LoginId") String loginId,
                                    @Field("SessionId") String sessionId,
                                    @Field("Money") String money,
                                    @Field("FrontUrl") String frontUrl);
    /**
     * 获取充值记录
     */
    @FormUrlEncoded
    @POST("/api/deposits/record/getlist")
    Observable<RechargeListEntry> getRechargeList(@Field("LoginId") String loginId,
                                    @Field("SessionId") String sessionId,
                                    @Field("Status") String status,
                                    @Field("Skip") String skip,
                                    @Field("Pagesize") String pageSize);
}
