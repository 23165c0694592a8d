package com.zalroria.cranepark.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and the reply's status and body. The body is read through peekBody,
 * so the caller still gets all of it.
 */
public class LoggerInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(TAG, "--> " + request.method() + " " + request.url());
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Log.i(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        Log.i(TAG, response.peekBody(1024 * 1024).string());
        return response;
    }
}
