/*
 * Builds one lazily created Retrofit object and hands out NetworkInterface proxies from it. On its
 * first call, getInstance sets up lenient Gson parsing and RxJava2 call adapters, and takes its
 * OkHttp client from getHttpClient, which applies 60-second timeouts, allows only HTTP/1.1 and
 * adds a logging network interceptor. The interceptor passes each response summary to
 * logLargeString, which splits long text and numbers every logged chunk with a counter shared by
 * all calls.
 */
package com.kw.q8padel.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.Utility;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.internal.Util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient implements Constants {

    /**
     * Stays null until the first getInstance call and is then reused by every later call.
     */
    private static Retrofit instance = null;
    /**
     * Reassigned each time getHttpClient builds successfully.
     */
    private static OkHttpClient httpClient;
    /**
     * Seconds, used for the connect, read and write timeouts alike.
     */
    private static final int TIME = 60;
    private static final String TAG = "NetworkClient";

    private static OkHttpClient getHttpClient() {


        try {
            // OkHttp requires HTTP/1.1 in the protocol list, so listing it alone rules out HTTP/2.
            httpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(TIME, TimeUnit.SECONDS)
                    .readTimeout(TIME, TimeUnit.SECONDS)
                    .writeTimeout(TIME, TimeUnit.SECONDS)
                    .protocols(Util.immutableList(new Protocol[]{Protocol.HTTP_1_1}))
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            request = request.newBuilder()
                                    .build();
                            okhttp3.Response response = chain.proceed(request);
                            Log.e("Response_Body", response.body().toString());
                            // Response.toString gives protocol, status code, message and URL, not
                            // the body.
                            logLargeString(response.toString());
                            return response;
                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.log(TAG, e.getCause().getMessage());
        }
        // If building threw, this returns whatever client an earlier call stored, or null if none
        // did.
        return httpClient;
    }


    public static NetworkInterface getInstance() {


        if (instance == null) {
            OkHttpClient.Builder builderOk = new OkHttpClient.Builder();
            builderOk.connectTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES).build();

            OkHttpClient okHttpClient = builderOk.build();
            //Create Gson object with lenient parsing
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // The base URL comes from the q8padel.base_url system property, with a built-in
            // default; Retrofit requires it to end in "/" so that relative endpoint paths resolve
            // under it.
            instance = new Retrofit.Builder()
                    .baseUrl(System.getProperty("q8padel.base_url", "https://www.courts-api.example/Api/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getHttpClient())
                    .build();
        }

        // A new proxy is created on each call, while the Retrofit object and its client are
        // shared.
        return instance.create(NetworkInterface.class);

    }


    /**
     * Never reset, so chunk numbers keep rising across all logged responses.
     */
    static int count = 1;

    /**
     * Logs recursively in 3000-character chunks; a 7000-character string logs 3000, 3000 and 1000
     * characters under three consecutive count values.
     */
    public static void logLargeString(String string) {
        if (string.length() > 3000) {
            log(NetworkClient.class.getName(), count++ + " response : " + string.substring(0, 3000));
            logLargeString(string.substring(3000));
        } else {
            log(NetworkClient.class.getName(), count++ + " response : " + string);
        }
    }

    /**
     * Logged at info level under the given tag.
     */
    public static void log(String classTag, String message) {
        Log.i(classTag, message);
    }

}
