/*
 * Drives an article screen. Each public method sends one request through the MarketApi from
 * MarketRepository and routes the callback result to the ArticleView. Every callback checks that
 * view is non-null first, so results that arrive with no view are dropped. A successful comment or
 * vote ends by calling loadArticle again, so the detail screen is redrawn from fresh server data
 * such as the reply count. The comment and vote calls read the login session id from MyApp each
 * time they run.
 */
package com.c88970087.nqv.presenter.info;

import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;
import com.shop.api.MarketApi;
import com.c88970087.nqv.been.info.ArticleContentBean;
import com.c88970087.nqv.been.info.ArticleReplayBean;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.MarketRepository;
import com.c88970087.app.ui.article.ArticleView;

import java.util.List;

public class ArticlePresenter {
    private ArticleView view;
    private MarketApi service;

    public ArticlePresenter(ArticleView view) {
        this.view = view;
        service = MarketRepository.getInstance();
    }

    public void loadArticle(String articleRefId) {
        // The result reaches showArticleDetail in a fixed order: title, creation time, the conPer
        // and proPer values, the reply count, then the content.
        service.loadArticleContent(articleRefId, new DataCallback<ArticleContentBean.DataBean>() {
            @Override
            public void onSuccess(ArticleContentBean.DataBean data) {
                if(view != null) {
                    // The three numeric getters are turned into strings by concatenation, so a
                    // reply count of 12 reaches the view as "12".
                    view.showArticleDetail(data.getTitle(),data.getCreateAt(),
                            data.getConPer()+"", data.getProPer()+"",
                            data.getReplyCount()+"", data.getContent());
                }
            }
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showToast2(error);
                }
            }
        });
    }

    public void postComment(String articleRefId, final String comment) {
        // getUserInfo() is dereferenced here, so user info must already be set in MyApp before a
        // comment is posted.
        String token = MyApp.getInstance().getUserInfo().getLoginSessionId();
        // Null goes in the third argument. This ApiCallback has three outcomes: failure text
        // becomes a toast, onMessage text becomes an error dialog, and success runs handleSuccess.
        service.submitArticleReply(token, articleRefId, null, comment, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to String and becomes the toast text, so the server
                // must send a string here.
                handleSuccess((String) data);
            }

            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showToast2(error);
                }
            }

            @Override
            public void onMessage(String msg) {
                if(view != null) {
                    view.showErrorDialog(msg);
                }
            }

            // The toast comes first, then onCommentSubmitted lets the screen react to the sent
            // comment, and the reload refreshes the article with its new reply count.
            public void handleSuccess(String message){
                if(view != null) {
                    view.showToast2(message);
                    view.onCommentSubmitted();
                    loadArticle(articleRefId);
                }
            }
        });
    }

    public void postVote(String articleRefId, final String voteType) {
        String token = MyApp.getInstance().getUserInfo().getLoginSessionId();
        service.submitArticleAction(token, articleRefId, voteType, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showToast2(error);
                }
            }

            @Override
            public void onMessage(String msg) {
                if(view != null) {
                    view.showErrorDialog(msg);
                }
            }

            // Reloads with the same id the vote was sent for, and only while a view is attached.
            public void handleSuccess(String message){
                if(view != null) {
                    view.showToast2(message);
                    loadArticle(articleRefId);
                }
            }
        });
    }

    public void loadReplies(String pageNo, String articleRefId) {
        // The page size is fixed at "10" and null goes in the fourth argument. pageNo is sent as
        // given, so the caller tracks which page comes next.
        service.loadArticleReplies(pageNo,"10", articleRefId,null, new DataCallback<List<ArticleReplayBean.DataBean>>() {
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showToast2(error);
                }
            }

            @Override
            public void onSuccess(List<ArticleReplayBean.DataBean> data) {
                if(view != null) {
                    view.showReplies(data);
                }
            }
        });
    }

}
