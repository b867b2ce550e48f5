package com.shop.api;

import app.been.goods.GoodsDetailsEntry;
import com.c88970087.nqv.been.info.NoticeListEntry;
import com.c88970087.nqv.been.trade.ClosePositionBean;
import com.c88970087.nqv.been.trade.JanCangBeen;
import com.c88970087.nqv.been.trade.PositionHistoryEntry;
import com.c88970087.nqv.been.trade.PositionListEntry;

import java.util.List;

/**
 * Position and goods requests. Prices, quantities and ids are all strings, so callers format the
 * numbers first. openPosition and closePosition share the leading session, customer, product,
 * side, price and quantity arguments and both return a JanCangBeen.PositionBean. closePosition
 * adds positionId, platformUuid and posTravType. Because most parameters are strings, a swapped
 * pair still compiles, so keep the argument order exact.
 */
public interface PositionApi {

    /**
     * 加载公告信息
     */
    void loadNoticeList(final DataCallback<List<NoticeListEntry.NoticeListBean>> callback);

    /**
     * 获取商品数据
     */
    void loadGoodsList(String loginSessionId,
                       final DataCallback<List<GoodsDetailsEntry.GoodsListBean>> callback);

    /**
     * 获取持仓数据
     */
    void loadPositionList(String sessionId, String customerId, final ApiCallback<List<PositionListEntry.PositionListBean>> callback);

    /**
     * 加载待平仓数据
     */
    void loadClosePosition(String LoginSessionId, String CustomerID, String Symbol, final ApiCallback<ClosePositionBean.PositionBean> callback);

    /**
     * 加载持仓历史记录
     */
    void loadPositionHistory(String sessionId, String customerId, String pageIndex, String pageSize, final ApiCallback<List<PositionHistoryEntry.PositionListBean>> callback);

    /**
     * 提交持仓相关的网络请求
     *
     * @param sessionId  登录后的session Id
     * @param customerId 登录后的用户ID
     * @param posId      持仓ID
     * @param price      当前持仓的相关商品价格
     */
    void submitPositionAction(String sessionId,
                              String customerId,
                              String posId,
                              String price,
                              String posTravType,
                              final ApiCallback<String> callback);

    /**
     * 开仓请求
     *
     * @param sessionId  登录后的session Id
     * @param customerId 登录后的用户ID
     * @param buysell    买卖
     * @param price      当前持仓时的相关商品价格
     * @param qty        商品数量
     */
    void openPosition(String sessionId,
                      String customerId,
                      String productCd,
                      String buysell,
                      String price,
                      String qty,
                      String maxLossAmt,
                      String profitOrder,
                      String lossOrder,
                      final ApiCallback<JanCangBeen.PositionBean> callback);

    /**
     * 平仓请求
     */
    void closePosition(String sessionId,
                       String customerId,
                       String productCd,
                       String buysell,
                       String price,
                       String qty,
                       String positionId,
                       String platformUuid,
                       String posTravType,
                       final ApiCallback<JanCangBeen.PositionBean> callback);
}
