/*
 * Retrofit endpoints for articles: a GET that fetches one article by id, and a form-encoded POST
 * that sends a token, an article id and an action type and returns the raw response body unparsed.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.ArticleContentBean;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleApi {

    /**
     * 获取文章详情
     *
     * @return 文章详情
     */
    @GET("/api/article/detail")
    Observable<ArticleContentBean> getArticle(@Query("id") String newsId);

    /**
     * 提交文章操作
     */
    @FormUrlEncoded
    @POST("/api/article/action")
    Observable<ResponseBody> submitArticleAction(@Field("token") String token, @Field("id") String articleId, @Field("type") String type);
}
