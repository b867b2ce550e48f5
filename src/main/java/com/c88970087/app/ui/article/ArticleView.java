package com.c88970087.app.ui.article;

import com.c88970087.nqv.been.info.ArticleReplayBean;

import java.util.List;

public interface ArticleView {
    /**
     * All detail fields arrive as strings, including the two percentages and the reply count.
     */
    void showArticleDetail(String title, String createDate, String hatePercent, String likePercent, String replyCount, String content);

    void showReplies(List<ArticleReplayBean.DataBean> dataBeanList);

    void showToast2(String message);

    void showErrorDialog(String message);

    void onCommentSubmitted();
}
