/*
 * Builds and caches one Retrofit ApiService per host type, all sharing a single OkHttpClient with
 * fixed timeouts. getDefault is synchronized, so concurrent first calls create each service and
 * the client only once; later calls return the cached instance.
 */
package com.garlatro.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit entry point: one ApiService per host type (see HostType), made on first use.
 */
public class Api {
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;

    /**
     * Indexed by host type, so hostType must lie between 0 and TYPE_COUNT - 1, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final ApiService[] sServices = new ApiService[HostType.TYPE_COUNT];
    private static OkHttpClient sClient;

    public static synchronized ApiService getDefault(int hostType) {
        ApiService service = sServices[hostType];
        if (service == null) {
            // Created on the first call for any host and reused by every later service, which
            // therefore share its connection pool.
            if (sClient == null) {
                sClient = new OkHttpClient.Builder()
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .build();
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstants.getHost(hostType))
                    .client(sClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            sServices[hostType] = service;
        }
        return service;
    }

    /**
     * Value of the Cache-Control header that some ApiService calls take: always ask the server.
     */
    public static String getCacheControl() {
        return "no-cache";
    }
}
