/*
 * Callbacks for a positions screen: tabs, the open and history lists, and a summary of available
 * funds with order and ticket counts. It also covers total profit, per-row updates and removal,
 * closing a row, hiding the loading state and three message styles.
 */
package com.c88970087.app.ui.trade;

import com.c88970087.nqv.been.trade.PositionHistoryEntry;
import com.c88970087.nqv.been.trade.PositionListEntry;

import java.util.List;

public interface PositionView {
    void showTabs(List<CharSequence> titleList);

    void onPositionClosed(int row);

    void hideLoading();

    void showTotalProfit(double totalProfit);

    void showMessage2(String message);

    /**
     * showPositionUpdate takes the row, its profit and the current price.
     */
    void showPositionUpdate(int position,double profit,int price);

    void showErrorDialog(String message);

    void removePosition(int position);

    void showToast2(String message);

    /**
     * Available funds is a double, while the order and ticket counts are ints.
     */
    void showPositionSummary(double availableFunds, int orderCount,int ticketCount);

    void showHistory(List<PositionHistoryEntry.PositionListBean> history);

    void showPositions(List<PositionListEntry.PositionListBean> positions);
}
