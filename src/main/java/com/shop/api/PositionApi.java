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
 * numbers first. openPosition and openVoucherPosition take the same nine arguments in the same
 * order and both return a JanCangBeen.PositionBean. Because most parameters are strings, a swapped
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
    void loadGoodsList(String goodsType,
                       final DataCallback<List<GoodsDetailsEntry.GoodsListBean>> callback);

    /**
     * 获取持仓数据
     */
    void loadPositionList(String loginId, String sessionId, final ApiCallback<List<PositionListEntry.PositionListBean>> callback);

    /**
     * 一键平仓
     */
    void closePosition(String loginId, String sessionId, String positionId, final ApiCallback<ClosePositionBean.PositionBean> callback);

    /**
     * 加载持仓历史记录
     */
    void loadPositionHistory(String loginId, String sessionId, String skip, String pageSize, final ApiCallback<List<PositionHistoryEntry.PositionListBean>> callback);

    /**
     * 提交提货申请
     *
     * @param token    登录后的session Id
     * @param idCard   身份证号码
     * @param fullName 姓名
     * @param address  地址
     * @param mobile   手机号码
     */
    void submitDelivery(String token,
                        String idCard,
                        String fullName,
                        String address,
                        String mobile,
                        final ApiCallback<String> callback);

    /**
     * 开仓请求
     *
     * @param loginId    登录账号
     * @param sessionId  登录后的session Id
     * @param buysell    买卖
     * @param amount     商品数量
     * @param price      当前持仓时的相关商品价格
     */
    void openPosition(String loginId,
                      String sessionId,
                      String productCd,
                      String buysell,
                      String amount,
                      String price,
                      String maxLossAmt,
                      String profitOrder,
                      String lossOrder,
                      final ApiCallback<JanCangBeen.PositionBean> callback);

    /**
     * 使用抵用券开仓
     */
    void openVoucherPosition(String loginId,
                             String sessionId,
                             String productCd,
                             String buysell,
                             String amount,
                             String price,
                             String maxLossAmt,
                             String profitOrder,
                             String lossOrder,
                             final ApiCallback<JanCangBeen.PositionBean> callback);
}
