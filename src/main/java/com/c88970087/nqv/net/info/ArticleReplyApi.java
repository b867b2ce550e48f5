/*
 * Retrofit endpoints for article replies. searchReplies pages through replies, sending page number
 * and size as query strings and filtering by article id and reply id. addReply posts a token, the
 * two ids and the content as a form and returns the raw response body.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.ArticleReplayBean;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleReplyApi {

    /**
     * 文章回复/评论列表
     *
     * @return 回复列表
     */
    @GET("/api/article/reply/search")
    Observable<ArticleReplayBean> searchReplies(@Query("pageNumber") String currentPage, @Query("pageSize") String pageSize,
                                         @Query("articleId") String articleId, @Query("replyId") String replyId);

    /**
     * 提交文章回复/评论
     */
    @FormUrlEncoded
    @POST("/api/article/reply/add")
    Observable<ResponseBody> addReply(@Field("token") String token, @Field("articleId") String articleId, @Field("replyId") String replyId,
                     @Field("content") String content);
}
