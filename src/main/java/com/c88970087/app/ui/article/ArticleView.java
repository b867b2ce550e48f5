package com.c88970087.app.ui.article;

import com.c88970087.nqv.been.info.ArticleReplayBean;

import java.util.List;

public interface ArticleView {
    /**
     * All detail fields arrive as strings, including the page and cover image URLs and the article
     * id.
     */
    void showArticleDetail(String detialsUrl, String title, String createDate, String newsContent, String coverImgUrl, String articleId);

    void showReplies(List<ArticleReplayBean.DataBean> dataBeanList);

    void showToast2(String message);

    void showErrorDialog(String message);

    void onCommentSubmitted();
}
