package com.lib.http.common.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The one Retrofit service: any path relative to the base URL. POST sends form fields, GET
 * query parameters.
 */
public interface ICommonApi {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String urlPath, @FieldMap Map<String, Object> params);

    @GET
    Observable<ResponseBody> get(@Url String urlPath, @QueryMap Map<String, Object> params);

    /**
     * The whole request as JSON in the form field "data".
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postWithForm(@Url String urlPath, @Field("data") String body);
}
