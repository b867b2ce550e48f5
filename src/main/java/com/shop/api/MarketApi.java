/*
 * Article and market-information requests. Read calls report through DataCallback.
 * submitArticleAction and submitArticleReply take a token and report through ApiCallback, which
 * adds onMessage. Paging arguments are passed as strings.
 */
package com.shop.api;

import com.c88970087.nqv.been.info.ArticleContentBean;
import com.c88970087.nqv.been.info.ArticleReplayBean;
import com.c88970087.nqv.been.info.MarketAllEntry;
import com.c88970087.nqv.been.info.MarketBannerBean;
import com.c88970087.nqv.been.info.MarketDetailBean;

import java.util.List;

public interface MarketApi {
    void loadMarketAll(final DataCallback<List<MarketAllEntry.DataBean>> callback);

    void loadArticleContent(String articleId, final DataCallback<ArticleContentBean.DataBean> callback);

    void loadMarketBanners(String page, String pageSize, final DataCallback<List<MarketBannerBean.DataBean>> callback);

    /**
     * Takes the same page and pageSize strings as loadMarketBanners, plus a category id after
     * them.
     */
    void loadMarketDetails(String page, String pageSize, String categoryId, final DataCallback<List<MarketDetailBean.DataBean>> callback);

    void submitArticleAction(String token, String articleId, String type, final ApiCallback<String> callback);

    /**
     * page and pageSize are strings, so callers must format the numbers themselves.
     */
    void loadArticleReplies(String page, String pageSize, String articleId, String replyId, final DataCallback<List<ArticleReplayBean.DataBean>> callback);

    /**
     * Takes the same token, articleId and replyId as the other article calls, followed by the
     * reply text.
     */
    void submitArticleReply(String token, String articleId, String replyId, String content, final ApiCallback<String> callback);
}
