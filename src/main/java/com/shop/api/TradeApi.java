package com.shop.api;

import com.c88970087.nqv.been.trade.RealNameInfo;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.been.trade.TradeLoginEntry;

import java.util.List;

/**
 * Trade account requests. changeTradePassword takes a confirmation password but resetTradePassword
 * does not, so pick the one that matches the fields collected.
 */
public interface TradeApi {

    /**
     * 获取交易token
     */
    void loadTradeToken(String mSessionId, final DataCallback<String> callback);

    /**
     * 加载用户真实姓名信息
     */
    void loadRealNameInfo(String loginAccount, String loginSessionId, final ApiCallback<RealNameInfo.AuthInfoBean> callback);

    /**
     * 交易账号登录
     */
    void loginTrade(String loginAccount, String TradePass, String loginSessionId, final DataCallback<TradeLoginEntry.CustomerBean> callback);

    /**
     * 修改交易密码
     */
    void changeTradePassword(String sessionid, String oldpwd, String newpwd, String confirmpwd, final DataCallback<String> callback);

    /**
     * Quantity and trade type are strings. Because ApiCallback is used, a message can also be
     * delivered through onMessage.
     */
    void submitOrder(String sessionid, String productcd, String buysell, String quantity, String tradetyp, final ApiCallback<String> callback);

    /**
     * 获取抵用券数据
     */
    void loadCustomerVouchers(String sessionId, String CustomerID, String productcd, String isvailable, String pagenum, String pagesize, final ApiCallback<List<TicketBean.CustomerVoucherListBean>> callback);

    /**
     * 注销交易账号
     */
    void logoutTrade(String sessionid, final DataCallback<String> callback);

    /**
     * 修改交易账号密码
     * @param sessionid session id
     * @param oldpwd 旧的密码
     * @param newpwd 新的密码
     */
    void resetTradePassword(String sessionid, String oldpwd, String newpwd, final DataCallback<String> callback);
}
