package com.shop.api;

import com.c88970087.nqv.been.info.RankProfitBean;
import com.c88970087.nqv.been.info.RankWindBean;

import java.util.List;

public interface RankApi {
    /**
     * Both rank lists take the same page and page-size arguments, passed on unchanged.
     */
    void loadWindRank(String page, String pageSize, final DataCallback<List<RankWindBean.ListBean>> callback);

    void loadProfitRank(String page, String pageSize, final DataCallback<List<RankProfitBean.ListBean>> callback);
}
