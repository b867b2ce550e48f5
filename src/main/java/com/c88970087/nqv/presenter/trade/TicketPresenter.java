/*
 * Requests one page of customer vouchers from the trade repository, using the current login and
 * trade session ids and a fixed page size of 10; the page number is passed through as given.
 * Results reach the view only while it is non-null and started, so responses that arrive after it
 * stops are dropped.
 */
package com.c88970087.nqv.presenter.trade;

import com.shop.api.ApiCallback;
import com.shop.api.TradeApi;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.TradeRepository;
import com.c88970087.app.ui.trade.VoucherView;

import java.util.List;

/**
 * Loads vouchers one page at a time for a goods type.
 */
public class TicketPresenter {
    private TradeApi repository = TradeRepository.getInstance();
    private VoucherView view;

    public TicketPresenter(VoucherView view) {
        this.view = view;
    }

    public void loadVouchers(final String goodsType, String page) {
        String loginId = MyApp.getInstance().getUserInfo().getLoginId();
        String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        String pageSize = "10";
        repository.loadCustomerVouchers(loginId, sessionId, null, goodsType, page, pageSize, new ApiCallback<List<TicketBean.CustomerVoucherListBean>>() {
            @Override
            public void onSuccess(final List<TicketBean.CustomerVoucherListBean> value) {
                // goodsType is final so the callbacks can capture it, and each result is tagged
                // with the goods type it was requested for.
                if (view != null && view.isStarted()) {
                    view.showVouchers(goodsType, value);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null && view.isStarted()) {
                    view.showMessage2(msg);
                    // Passes `goodsType` back on failure so the view knows which goods' list
                    // failed.
                    view.onVouchersFailed(goodsType);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null && view.isStarted()) {
                    view.showErrorDialog(msg);
                    // A server message counts as a failure too, so the view gets onVouchersFailed
                    // on both error paths.
                    view.onVouchersFailed(goodsType);
                }
            }
        });
    }
}
