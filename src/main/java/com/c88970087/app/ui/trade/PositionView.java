package com.c88970087.app.ui.trade;

import com.c88970087.nqv.been.trade.PositionHistoryEntry;
import com.c88970087.nqv.been.trade.PositionListEntry;

import java.util.List;

/**
 * Position screen callbacks: tabs, count, total profit, open positions and history.
 */
public interface PositionView {
    void showTabs(List<CharSequence> titleList);

    void showCount(int count);

    void hideLoading();

    void showTotalProfit(double successData);

    void showMessage2(String message);

    /**
     * Both showPositionUpdate and showPositionSummary take a pos alongside their values.
     */
    void showPositionUpdate(int successData,double profit,int pos);

    void showErrorDialog(String message);

    void removePosition(int successData);

    void showToast2(String message);

    void showPositionSummary(double failData, int failRetData,int pos);

    void showHistory(List<PositionHistoryEntry.PositionListBean> s);

    void showPositions(List<PositionListEntry.PositionListBean> s);
}
