/*
 * A singleton that loads goods and places trade orders through the PositionApi from
 * PositionRepository, reporting to one GoodsDetailsView. Goods results and order successes are
 * delivered only while that view is non-null and reports isStarted, so results for a stopped
 * screen are dropped. Both order methods read the login id and trade session id from MyApp each
 * time into shared fields and send the deferred flag as "1" or "0". Server failure text is shown
 * as a message, onMessage text opens an error dialog, and a successful order calls onOrderPlaced
 * without passing on any order data.
 */
package com.c88970087.nqv.presenter.trade;

import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;
import com.shop.api.PositionApi;
import app.been.goods.GoodsDetailsEntry;
import com.c88970087.nqv.been.trade.JanCangBeen;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.PositionRepository;
import com.c88970087.app.ui.trade.GoodsDetailsView;

import java.util.List;

public class TradeOrderPresenter {
    private static TradeOrderPresenter instance;
    private static final String tag = TradeOrderPresenter.class.getSimpleName();
    private PositionApi service;
    /**
     * A strong reference, replaced by each setOrderView call. Nothing in this class clears it, so
     * the last screen set stays reachable from the singleton.
     */
    private GoodsDetailsView orderView;

    private String loginId;
    private String tradeSessionId;

    private TradeOrderPresenter() {
        service = PositionRepository.getInstance();
    }

    public static TradeOrderPresenter getInstance() {
        if (instance == null) {
            synchronized (TradeOrderPresenter.class) {
                if (instance == null) {
                    instance = new TradeOrderPresenter();
                }
            }
        }
        return instance;
    }

    public void setOrderView(GoodsDetailsView orderView) {
        this.orderView = orderView;
    }

    public void loadGoodsList(String marketType) {
        // marketType is passed through unchanged, and the list reaches showGoods as received.
        service.loadGoodsList(marketType,new DataCallback<List<GoodsDetailsEntry.GoodsListBean>>(){
            @Override
            public void onFailure(String error) {
                if (orderView != null && orderView.isStarted()) {
                    orderView.showMessage2(error);
                }
            }
            @Override
            public void onSuccess(List<GoodsDetailsEntry.GoodsListBean> data) {
                if(orderView != null && orderView.isStarted()) {
                    orderView.showGoods(data);
                }
            }
        });
    }

    public void openPosition(String goodsCode, String direction,
                             String lots, String price,
                             String discount, boolean deferred) {
        loginId = MyApp.getInstance().getUserInfo().getLoginId();
        // Both ids are read again on every order, so a session renewed in MyApp between orders is
        // picked up.
        tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        // The deferred flag goes to the server as "1" when deferred is true, otherwise "0".
        String deferredFlag = deferred ? "1" : "0";
        // discount fills two argument positions, so both carry the same value.
        service.openPosition(loginId, tradeSessionId, goodsCode,
                direction, lots, price, discount,
                discount, deferredFlag, new ApiCallback<JanCangBeen.PositionBean>() {
                    @Override
                    public void onSuccess(JanCangBeen.PositionBean data) {
                        // The returned PositionBean is not passed to the view. Only the success
                        // itself is reported.
                        if(orderView != null && orderView.isStarted()) {
                            orderView.onOrderPlaced();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Only this exact server text opens the recharge page. Every other
                        // error only shows the message.
                        if(error.equals("账户余额不足")) {
                            orderView.openRecharge();
                        }
                        // This line also runs after openRecharge, so that error both opens the
                        // recharge page and shows its text.
                        orderView.showMessage2(error);
                    }

                    @Override
                    public void onMessage(String msg) {
                        orderView.showErrorDialog(msg);
                    }
                });
    }

    /**
     * Takes the voucher code in place of the goods code and maps the other arguments as
     * openPosition does. Unlike openPosition, no error text opens the recharge page here.
     */
    public void openVoucherPosition(String voucherCode, String direction,
                                    String lots, String price,
                                    String discount, boolean deferred) {
        loginId = MyApp.getInstance().getUserInfo().getLoginId();
        tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        String deferredFlag = deferred ? "1" : "0";
        // Same argument layout as openPosition, with the voucher code in the third position.
        service.openVoucherPosition(loginId, tradeSessionId, voucherCode,
                direction, lots, price, discount,
                discount, deferredFlag, new ApiCallback<JanCangBeen.PositionBean>() {
                    @Override
                    public void onSuccess(JanCangBeen.PositionBean data) {
                        if(orderView != null && orderView.isStarted()) {
                            orderView.onOrderPlaced();
                        }
                    }
                    @Override
                    public void onFailure(String error) {
                        orderView.showMessage2(error);
                    }
                    @Override
                    public void onMessage(String msg) {
                        orderView.showErrorDialog(msg);
                    }
                });
    }
}
