package com.c88970087.nqv.presenter.trade;

import com.shop.api.ApiCallback;
import com.shop.api.TradeApi;
import com.c88970087.nqv.been.trade.TicketBean;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.TradeRepository;
import com.c88970087.app.ui.trade.VoucherView;

import java.util.List;

/**
 * Loads vouchers one page at a time for a product.
 */
public class TicketPresenter {
    private TradeApi repository = TradeRepository.getInstance();
    private VoucherView view;

    public TicketPresenter(VoucherView view) {
        this.view = view;
    }

    public void loadVouchers(final String productId, String status) {
        String accountName = MyApp.getInstance().getUserInfo().getLoginId();
        String password = MyApp.getInstance().getUserInfo().getTradeSessionId();
        // Page size is sent as text.
        String pageSize = "10";
        repository.loadCustomerVouchers(accountName, password, null, productId, status, pageSize, new ApiCallback<List<TicketBean.CustomerVoucherListBean>>() {
            @Override
            public void onSuccess(final List<TicketBean.CustomerVoucherListBean> value) {
                // Results are delivered only while the view is started; replies that arrive later
                // are dropped.
                if (view != null && view.isStarted()) {
                    view.showVouchers(productId, value);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null && view.isStarted()) {
                    view.showMessage2(msg);
                    // Passes `productId` back on failure so the view knows which product's list
                    // failed.
                    view.showMessage(productId);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null && view.isStarted()) {
                    view.showErrorDialog(msg);
                    view.showMessage(productId);
                }
            }
        });
    }
}
