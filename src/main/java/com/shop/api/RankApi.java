package com.shop.api;

import com.c88970087.nqv.been.info.RankProfitBean;
import com.c88970087.nqv.been.info.RankWindBean;

import java.util.List;

public interface RankApi {
    /**
     * Both rank lists take the same session and period arguments, passed on unchanged.
     */
    void loadWindRank(String SessionId, String period, final DataCallback<List<RankWindBean.ListBean>> callback);

    void loadProfitRank(String SessionId, String period, final DataCallback<List<RankProfitBean.ListBean>> callback);
}
