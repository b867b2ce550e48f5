/*
 * Loads two paged leaderboards, a wind list and a profit list, through the RankApi from
 * RankRepository and pushes the results to RankView. The page size is set to 10 in the constructor
 * and sent as "10" with the page string the caller gives. Both loads handle failure the same way,
 * a toast followed by finishLoading, and both skip a null view.
 */
package com.c88970087.nqv.presenter.info;

import android.util.Log;

import com.shop.api.DataCallback;
import com.shop.api.RankApi;
import com.c88970087.nqv.been.info.RankProfitBean;
import com.c88970087.nqv.been.info.RankWindBean;
import com.c88970087.nqv.repository.RankRepository;
import com.c88970087.app.ui.chart.RankView;

import java.util.List;

public class RankPresenter {
    private RankApi service;
    private RankView view;
    /**
     * Set once to 10 in the constructor and not changed afterwards, so each request asks for ten
     * rows.
     */
    private int pageSize;

    public RankPresenter(RankView view) {
        service = RankRepository.getInstance();
        this.view = view;
        pageSize = 10;
    }

    public void loadWindRank(String page) {
        // Logs the requested page at error level on every wind load.
        Log.e("TAG","------------->>"+ page);
        // Concatenation turns 10 into "10", the form the API takes.
        String size = pageSize + "";
        service.loadWindRank(page, size, new DataCallback<List<RankWindBean.ListBean>>() {
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    // A failed load shows the error and then also calls finishLoading. A
                    // successful load only shows the list.
                    view.showToast2(error);
                    view.finishLoading();
                }
            }
            @Override
            public void onSuccess(List<RankWindBean.ListBean> data) {
                if(view != null) {
                    view.showWindRank(data);
                }
            }
        });
    }

    public void loadProfitRank(String page) {
        String size = pageSize + "";
        // Same page and size handling as loadWindRank, without the log line.
        service.loadProfitRank(page, size, new DataCallback<List<RankProfitBean.ListBean>>() {
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showToast2(error);
                    view.finishLoading();
                }
            }
            @Override
            public void onSuccess(List<RankProfitBean.ListBean> data) {
                if(view != null) {
                    view.showProfitRank(data);
                }
            }
        });
    }

}
