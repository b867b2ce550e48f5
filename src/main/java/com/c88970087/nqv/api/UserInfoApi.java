/*
 * Retrofit GET that fetches user info by token, converted into UserInfoEntry rather than a raw
 * body.
 */
package com.c88970087.nqv.api;

import com.c88970087.nqv.been.my.UserInfoEntry;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

//@file:查询个人信息接口：
public interface UserInfoApi {
    @GET("/api/user/info")
    Observable<UserInfoEntry> getUserInfo(@Query("token") String token);
}
