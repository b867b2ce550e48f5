/*
 * Retrofit endpoints for the three financial-calendar lists: economic data, events and holidays.
 * Each is a form-encoded POST with the same three fields, page index, page size and date, all
 * passed as strings. Each maps its reply to its own bean type, so the same paging values can be
 * reused across the three calls.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.DateGoldenEconomicsBean;
import com.c88970087.nqv.been.info.DateGoldenEventBean;
import com.c88970087.nqv.been.info.DateGoldenHolidayEntry;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GoldenDateApi {

    /**
     * 获取财经日历 经济数据
     *
     * @return 财经日历 经济数据
     */
    @FormUrlEncoded
    @POST("/api/goldten/economicsList")
    Observable<DateGoldenEconomicsBean> getEconomicsList(@Field("pageIndex") String currentPage, @Field("pageSize") String pageSize,
                                                  @Field("date") String date);

    /**
     * 获取财经日历 事件数据
     *
     * @return 财经日历 事件数据
     */
    @FormUrlEncoded
    @POST("/api/goldten/eventList")
    Observable<DateGoldenEventBean> getEventList(@Field("pageIndex") String currentPage, @Field("pageSize") String pageSize,
                                          @Field("date") String date);


    /**
     * 获取财经日历 假日数据
     *
     * @return 财经日历 假日数据
     */
    @FormUrlEncoded
    @POST("/api/goldten/holidayList")
    Observable<DateGoldenHolidayEntry> getHolidayList(@Field("pageIndex") String currentPage, @Field("pageSize") String pageSize,
                                               @Field("date") String date);
}
