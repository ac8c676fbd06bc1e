package com.privitor.sign.http;

import com.privitor.sign.R;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.bean.BannerModel;
import com.privitor.sign.bean.ConfigModel;
import com.privitor.sign.bean.HomeData;
import com.privitor.sign.bean.OrderModel;
import com.privitor.sign.bean.OrderResultModel;
import com.privitor.sign.bean.ShareModel;
import com.privitor.sign.bean.SignModel;
import com.privitor.sign.bean.UserModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.bean.sign.SignDetailModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The main API at base_url + "api/". Reads are GET with query parameters, writes are form POSTs;
 * null arguments are left out of the request. The logged-in user's id goes in the "user-id" header.
 */
public class RetrofitHelper {

    private static Api api;

    public static synchronized Api getInstance() {
        if (api == null) {
            api = create("api/", Api.class);
        }
        return api;
    }

    /**
     * Builds a service for base_url + path over OkHttp, with the RxJava 2 adapter and Gson.
     */
    static <S> S create(String path, Class<S> service) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    MyApplication app = MyApplication.getContext();
                    if (app != null && app.isLogin() && app.mUser != null && app.mUser.getUser_id() != null) {
                        builder.header("user-id", app.mUser.getUser_id());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(MyApplication.getContext().getString(R.string.base_url) + path)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public interface Api {
        /** Web tab entries; the one with is_switch 1 shows the tab. */
        @GET("getConfig")
        Observable<BaseModel<List<ConfigModel>>> getConfig();

        /** Fonts to download (option "delete": remove the downloaded file). */
        @GET("getFontConfig")
        Observable<BaseModel<List<ConfigModel>>> getFontConfig();

        @GET("shareConfig")
        Observable<BaseModel<ShareModel>> shareConfig();

        /** A map with "contact", the customer-service QQ number. */
        @GET("getContact")
        Observable<BaseModel<Object>> getContact();

        @GET("home")
        Observable<BaseModel<HomeData>> home();

        /** type: "home", "master" or "cute". */
        @GET("getBanner")
        Observable<BaseModel<List<BannerModel>>> getBanner(@Query("type") String type);

        /** Fonts of a sign type; an empty type lists all. */
        @GET("getFont")
        Observable<BaseModel<List<SignModel>>> getFont(@Query("sign_type") String sign_type);

        /** The goods that matches every given argument. */
        @GET("signInfo")
        Observable<BaseModel<SignDetailModel>> signInfo(@Query("sign_type") String sign_type,
                                                        @Query("series_id") String series_id,
                                                        @Query("font_id") String font_id);

        /** Logs in or registers by (target_platform, platform_user_id), or by mobile_phone. */
        @FormUrlEncoded
        @POST("userRegister")
        Observable<BaseModel<UserModel>> userRegister(@Field("target_platform") String target_platform,
                                                      @Field("platform_user_id") String platform_user_id,
                                                      @Field("avatar") String avatar,
                                                      @Field("nick_name") String nick_name,
                                                      @Field("mobile_phone") String mobile_phone,
                                                      @Field("region") String region,
                                                      @Field("device_id") String device_id);

        /** Deletes the logged-in user's account. */
        @POST("userCancel")
        Observable<BaseModel<Object>> userCancel();

        /** The media of one of the user's paid orders. */
        @GET("getOrderInfo")
        Observable<BaseModel<OrderResultModel>> getOrderInfo(@Query("order_id") String order_id);

        /** The user's orders, newest first. */
        @GET("orderList")
        Observable<BaseModel<List<OrderModel>>> orderList();

        /**
         * Creates an unpaid order. font_id may hold several ids, comma-separated; options is the
         * chosen options' names, comma-separated; pay_type "wx" or "alipay".
         */
        @FormUrlEncoded
        @POST("createOrder")
        Observable<BaseModel<OrderModel>> createOrder(@Field("sign_type") String sign_type,
                                                      @Field("series_id") String series_id,
                                                      @Field("font_id") String font_id,
                                                      @Field("title") String title,
                                                      @Field("content") String content,
                                                      @Field("phone") String phone,
                                                      @Field("order_note") String order_note,
                                                      @Field("price") String price,
                                                      @Field("pay_type") String pay_type,
                                                      @Field("options") String options);

        /** Marks the order paid; called only after the billing stand-in reports it paid. */
        @FormUrlEncoded
        @POST("payOrder")
        Observable<BaseModel<OrderModel>> payOrder(@Field("order_id") String order_id,
                                                   @Field("pay_type") String pay_type);

        /** Feedback text. */
        @FormUrlEncoded
        @POST("advice")
        Observable<BaseModel<Object>> advice(@Field("content") String content);
    }
}
