package com.shop.api;

import com.c88970087.nqv.been.trade.RealNameInfo;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.been.trade.TradeLoginEntry;

import java.util.List;

/**
 * Trade account requests. register takes the new password and the SMS code; resetTradePassword takes
 * the SMS code before the new password, so keep the argument order exact.
 */
public interface TradeApi {

    /**
     * 申请注册码
     */
    void requestRegisterCode(String mobile, final DataCallback<String> callback);

    /**
     * 加载用户真实姓名信息
     */
    void loadRealNameInfo(String loginId, String sessionId, final ApiCallback<RealNameInfo.AuthInfoBean> callback);

    /**
     * 交易账号登录
     */
    void loginTrade(String loginId, String password, String ip, final DataCallback<TradeLoginEntry.CustomerBean> callback);

    /**
     * 注册
     */
    void register(String mobile, String password, String smsCode, String recommender, final DataCallback<String> callback);

    /**
     * Real-name check with the name and ID number. Because ApiCallback is used, a message can also be
     * delivered through onMessage.
     */
    void applySimAuth(String loginId, String sessionId, String name, String identityType, String identityNo, final ApiCallback<String> callback);

    /**
     * 获取抵用券数据
     */
    void loadCustomerVouchers(String loginId, String sessionId, String goodsCode, String goodsType, String skip, String pageSize, final ApiCallback<List<TicketBean.CustomerVoucherListBean>> callback);

    /**
     * 申请找回密码的验证码
     */
    void requestPasswordCode(String mobile, final DataCallback<String> callback);

    /**
     * 重置交易账号密码
     * @param loginId 登录账号
     * @param smsCode 验证码
     * @param newPassword 新的密码
     */
    void resetTradePassword(String loginId, String smsCode, String newPassword, final DataCallback<String> callback);
}
