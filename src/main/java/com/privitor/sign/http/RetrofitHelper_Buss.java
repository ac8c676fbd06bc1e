/*
 * Declares the business API service, built lazily through RetrofitHelper.create, so it gets the
 * same timeouts, Gson converter, RxJava 2 adapter and "user-id" header as the main API, only under
 * the "buss/" path.
 */
package com.privitor.sign.http;

import com.privitor.sign.bean.AdvertControlModel;
import com.privitor.sign.bean.VersionModel;
import com.privitor.sign.bean.base.BaseModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The business API (adverts, updates, device reports) at base_url + "buss/".
 */
public class RetrofitHelper_Buss {

    private static Api api;

    /**
     * Synchronized, so two threads that call first at the same time cannot each build a service;
     * every later call returns the one instance.
     */
    public static synchronized Api getInstance() {
        if (api == null) {
            api = RetrofitHelper.create("buss/", Api.class);
        }
        return api;
    }

    public interface Api {
        /** body: an AdRequestModel as JSON. */
        @FormUrlEncoded
        @POST("GetAppAD")
        Observable<BaseModel<AdvertControlModel>> GetAppAD(@Field("body") String body);

        /**
         * Retrofit leaves out a query parameter whose value is null, so a null channel sends only
         * the package name.
         */
        @GET("GetAppUpdate")
        Observable<BaseModel<VersionModel>> GetAppUpdate(@Query("package") String packageName,
                                                         @Query("channel") String channel);

        /** content: a MobileInfo1 as JSON, AES-encrypted and Base64-encoded. */
        @FormUrlEncoded
        @POST("PhoneInfoCode1")
        Observable<BaseModel<Object>> PhoneInfoCode1(@Field("type") String type,
                                                     @Field("content") String content);
    }
}
