/*
 * Callbacks for a ranking screen: two rank lists, a toast and a signal that loading has finished.
 */
package com.c88970087.app.ui.chart;

import com.c88970087.nqv.been.info.RankProfitBean;
import com.c88970087.nqv.been.info.RankWindBean;

import java.util.List;

public interface RankView {
    void showToast2(String message);

    void finishLoading();

    void showWindRank(List<RankWindBean.ListBean> listBeanList);

    void showProfitRank(List<RankProfitBean.ListBean> listBeanList);


}
