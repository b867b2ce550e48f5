package com.shop.api;

import com.c88970087.nqv.been.info.ArticleContentBean;
import com.c88970087.nqv.been.info.ArticleReplayBean;
import com.c88970087.nqv.been.info.MarketAllEntry;
import com.c88970087.nqv.been.info.MarketBannerBean;
import com.c88970087.nqv.been.info.MarketDetailBean;

import java.util.List;

/**
 * Market and article requests. Results arrive through the callback passed last: DataCallback for
 * plain data, ApiCallback where a message path also exists.
 */
public interface MarketApi {
    void loadMarketAll(final DataCallback<List<MarketAllEntry.DataBean>> callback);

    void loadArticleContent(String articleId, final DataCallback<ArticleContentBean.DataBean> callback);

    void loadMarketBanners(String SessionId, String ID, final DataCallback<List<MarketBannerBean.DataBean>> callback);

    void loadMarketDetails(String SessionId, String ID, String MktType, final DataCallback<List<MarketDetailBean.DataBean>> callback);

    void submitMarketRequest(String SessionId, String mktType, String id, final ApiCallback<String> callback);

    /**
     * pageIndex and pageSize are strings, so callers must format the numbers themselves.
     */
    void loadArticleReplies(String sessionId, String articleId, String pageIndex, String pageSize, final DataCallback<List<ArticleReplayBean.DataBean>> callback);

    void submitArticleReply(String sessionId, String articleId, String replyContent, String customerId, final ApiCallback<String> callback);
}
