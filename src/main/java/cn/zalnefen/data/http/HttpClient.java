/*
 * Lazily creates a single Retrofit-backed HttpService, with the RxJava call adapter and the Gson
 * converter, and caches it in a static field. The method is synchronized, so concurrent first
 * calls still build only one instance.
 */
package cn.zalnefen.data.http;

import cn.zalleren.pack.HttpUrl;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one HttpService of the app, at HttpUrl.BASE_URL as it is on the first call.
 */
public class HttpClient {

    /**
     * Built once; later changes to BASE_URL never reach it.
     */
    private static HttpService httpService;

    public static synchronized HttpService getHttpService() {
        if (httpService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.BASE_URL)
                    .client(new OkHttpClient.Builder().build())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            httpService = retrofit.create(HttpService.class);
        }
        return httpService;
    }
}
