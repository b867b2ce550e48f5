/*
 * Retrofit endpoint that uploads an avatar as a multipart POST, sending the map entries as query
 * parameters and the image as one part.
 */
package com.c88970087.nqv.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AvatarApi {
    @Multipart
    @POST("/api/user/modify/avatar")
    Observable<ResponseBody> uploadAvatar(
            @QueryMap Map<String,String> params,
            @Part MultipartBody.Part avatar);

}
