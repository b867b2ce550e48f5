/*
 * Drives the position screen: account summary, open positions, live profit, closing, delivery,
 * history, exit and notices. loadAccountInfo fetches the balance and, on success with a view
 * attached, calls loadPositions. That call stores the list in positions and sets totalProfit from
 * the gross profits. updateProfitByPrice then edits those stored positions and the running total
 * tick by tick, so it has no effect until a position load has succeeded.
 */
package com.c88970087.nqv.presenter.trade;

import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;
import com.shop.api.PositionApi;
import app.been.chart.CurLineChartEntry;
import com.c88970087.nqv.been.info.NoticeListEntry;
import com.c88970087.nqv.been.trade.AccountInfoEntry;
import com.c88970087.nqv.been.trade.ClosePositionBean;
import com.c88970087.nqv.been.trade.PositionHistoryEntry;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.TradeRepository;
import com.c88970087.nqv.repository.PositionRepository;
import com.c88970087.app.ui.trade.PositionView;
import com.app.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class TradePresenter {

    /**
     * Holds the last list received by loadPositions; updateProfitByPrice changes its entries in
     * place. It is null until the first successful load.
     */
    private List<PositionListEntry.PositionListBean> positions;
    /**
     * Set by loadPositions from the sum of gross profits, then moved by each tick's profit change.
     */
    private double totalProfit;
    private PositionView view;
    private PositionApi repository = PositionRepository.getInstance();

    public TradePresenter(PositionView view) {
        this.view = view;
    }

    private static final String TAG = TradePresenter.class.getSimpleName();

    /**
     * An empty list gives 0; the sum is rounded to 2 decimal places only after all entries are
     * added.
     */
    private double sumGrossProfit(List<PositionListEntry.PositionListBean> positions) {
        double value = 0;
        for (PositionListEntry.PositionListBean bean : positions) {
            value = NumberUtil.add(value, bean.getGrossProfit());
        }
        return NumberUtil.round(value, 2);
    }

    public void loadPositions() {
        String accountName = MyApp.getInstance().getUserInfo().getLoginId();
        String tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        repository.loadPositionList(accountName, tradeSessionId, new ApiCallback<List<PositionListEntry.PositionListBean>>() {
            @Override
            public void onSuccess(final List<PositionListEntry.PositionListBean> positions) {
                if (TradePresenter.this.positions != null) {
                    TradePresenter.this.positions.clear();
                }
                TradePresenter.this.positions = positions;
                // The list is stored even without a view, but totalProfit is recomputed only when
                // a view is attached.
                if (view != null) {
                    view.showPositions(positions);
                    totalProfit = sumGrossProfit(positions);
                    view.showTotalProfit(totalProfit);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage2(msg);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null) {
                    view.showErrorDialog(msg);
                }
            }
        });
    }

    public void updateProfitByPrice(CurLineChartEntry entry) {
        double profit = 0;
        if (this.positions != null) {
            // Only positions whose type code matches the tick are changed; the index i is passed
            // to the view so it can update that row.
            for (int i = 0; i < positions.size(); i++) {
                PositionListEntry.PositionListBean position = positions.get(i);
                if (position.getTypeCode().equals(entry.getTypeCode())) {
                    // An unchanged price leaves this position as it is; later positions and the
                    // total still take the tick.
                    if (entry.getCurPrice() == position.getClosePrice()) {
                        continue;
                    }
                    // A buySell of 1 gains when the price rises; any other value gains when it
                    // falls. Example: closePrice 100, tick 102, amount 2 and amountPerLot 10 give
                    // a change of 2, then 4, then 40 added to the gross profit; a value other than
                    // 1 would give -40.
                    double profitChange = position.getBuySell() == 1 ? entry.getCurPrice() - position.getClosePrice() : position.getClosePrice() - entry.getCurPrice();
                    profitChange = NumberUtil.multiply(profitChange * position.getAmount(), position.getAmountPerLot());
                    double gp = NumberUtil.add(profitChange, position.getGrossProfit());
                    profit = NumberUtil.add(profit, profitChange);
                    // Storing the tick price as the new closePrice makes the next tick measure
                    // only the move since this one, so a change is never counted twice.
                    position.setClosePrice(entry.getCurPrice());
                    position.setGrossProfit(gp);
                    if (view != null) {
                        // The stored gross profit stays unrounded; only the value shown is rounded
                        // to 2 places.
                        view.showPositionUpdate(i, NumberUtil.round(gp, 2), entry.getCurPrice());
                    }
                }
            }
            // The total moves by the sum of this tick's changes and is shown even when no position
            // matched, in which case it is unchanged.
            totalProfit += profit;
            if (view != null) {
                view.showTotalProfit(totalProfit);
            }
        }
    }

    /**
     * `row` is not sent in the request. It is only passed back to the view on success.
     */
    public void closePosition(final String positionId, final int row) {
        String accountName = MyApp.getInstance().getUserInfo().getLoginId();
        String tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        repository.closePosition(accountName, tradeSessionId, positionId, new ApiCallback<ClosePositionBean.PositionBean>() {
            @Override
            public void onSuccess(ClosePositionBean.PositionBean value) {
                if (view != null) {
                    view.onPositionClosed(row);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage2(msg);
                }

            }

            @Override
            public void onMessage(String msg) {
                if (view != null) {
                    view.showErrorDialog(msg);
                }
            }
        });
    }

    /**
     * skip and pageSize go to the repository as strings; history rows are not stored in this
     * presenter.
     */
    public void loadPositionHistory(String skip, String pageSize) {
        String accountName = MyApp.getInstance().getUserInfo().getLoginId();
        String tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        repository.loadPositionHistory(accountName, tradeSessionId, skip, pageSize, new ApiCallback<List<PositionHistoryEntry.PositionListBean>>() {
            @Override
            public void onSuccess(final List<PositionHistoryEntry.PositionListBean> value) {
                if (view != null)
                    view.showHistory(value);
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage2(msg);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null) {
                    view.showErrorDialog(msg);
                }
            }
        });
    }

    public void submitDelivery(String idCard, String fullName, String address, String mobile, final int index) {
        // Uses the login session id, while the other account calls here use the trade session id.
        String sessionId = MyApp.getInstance().getUserInfo().getLoginSessionId();
        repository.submitDelivery(sessionId, idCard, fullName, address, mobile, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The raw callback delivers an Object that is cast to String, so the repository
                // must return text here.
                handleSubmitResult((String) result);
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage2(msg);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null) {
                    view.showErrorDialog(msg);
                }
            }

            // index is handed back to removePosition so the view drops the row the delivery was
            // submitted for; positions itself is not changed.
            public void handleSubmitResult(String result) {
                if (view != null) {
                    view.showToast2(result);
                    view.removePosition(index);
                }
            }

        });
    }

    public void loadAccountInfo() {
        String accountName = MyApp.getInstance().getUserInfo().getLoginId();
        String tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        // Account info comes from TradeRepository rather than from the position repository held in
        // the field.
        TradeRepository.getInstance().getAccountInfo(accountName, tradeSessionId, new ApiCallback<AccountInfoEntry>() {
            @Override
            public void onSuccess(final AccountInfoEntry value) {
                if (view != null) {
                    // Positions are requested only when a view is attached, and their result
                    // arrives through its own callback, separately from the summary shown next.
                    loadPositions();
                    // The balance is rounded to 2 places; the open cost sum and the voucher count
                    // are passed on unchanged.
                    view.showPositionSummary(NumberUtil.round(value.getBalance(), 2), value.getOpenCostSum(), value.getCustomerVoucherCount());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage2(msg);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null) {
                    view.showErrorDialog(msg);
                }
            }
        });
    }

    public void exitTrade() {
        String accountName = MyApp.getInstance().getUserInfo().getLoginId();
        String tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        TradeRepository.getInstance().exitTrade(accountName, tradeSessionId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Cast to String as in the other raw callbacks; the text is shown as a toast and
                // the loading indicator is then hidden.
                handleExitSuccess((String) result);
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage2(msg);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null) {
                    view.showErrorDialog(msg);
                }
            }

            public void handleExitSuccess(String result) {
                if (view != null) {
                    view.showToast2(result);
                    view.hideLoading();
                }
            }
        });
    }


    public void loadNotices() {
        repository.loadNoticeList(new DataCallback<List<NoticeListEntry.NoticeListBean>>() {
            @Override
            public void onSuccess(List<NoticeListEntry.NoticeListBean> value) {
                // A null or empty notice list, or a missing view, leaves the tabs untouched.
                if (value != null && value.size() > 0 && view != null) {
                    List<CharSequence> labels = new ArrayList<CharSequence>();
                    for (NoticeListEntry.NoticeListBean info : value) {
                        String content = new String(info.getContent());
                        // split each notice into chunks of at most 28 characters
                        int step = 28;
                        for (int i = 0; i < content.length(); i += step) {
                            // end is capped at the content length. Example: a 60-character notice
                            // yields labels of 28, 28 and 4 characters, and an empty notice yields
                            // none.
                            int end = i + step < content.length() ? i + step : content.length();
                            labels.add(content.substring(i, end));
                        }
                    }
                    // The chunks of all notices go into one flat list, in notice order.
                    view.showTabs(labels);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A notice failure is shown as a toast rather than through showMessage2.
                if (view != null) {
                    view.showToast2(msg);
                }
            }

        });
    }

}
