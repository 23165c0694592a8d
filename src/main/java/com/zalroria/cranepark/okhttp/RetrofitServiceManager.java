/*
 * Builds one shared OkHttp and Retrofit stack for the app's API and hands out its ApiServer proxy.
 * getInstance creates the instance lazily under double-checked locking. The private constructor
 * configures the client with a header interceptor, a logger, timeouts and ApiDns, builds Retrofit
 * on BASE_URL, and then creates the ApiServer proxy. Callers reach that proxy through
 * getApiService. setThread separately supplies a reusable scheduling transformer.
 */
package com.zalroria.cranepark.okhttp;

import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.LoggerInterceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @ProjectName: Crane_park_two
 * @Description: 设置网络框架
 */
public class RetrofitServiceManager {

    /*true 正式环境  false 测试环境*/
    public static boolean isRelease = true;
    public static boolean isGoogle = true;

    public static String HOST = "api.test.example";
    public static String PORT = "90";
    public static String RELEASE_HOST = "api.example";
    public static String RELEASE_PORT = "20084";
    /**
     * These two values are fixed once, at class initialization; changing isRelease afterwards has
     * no effect on them or on BASE_URL.
     */
    public static String BASE_HOST = isRelease ? RELEASE_HOST : HOST;
    public static String BASE_PORT = isRelease ? RELEASE_PORT : PORT;

    public static final String BASE_URL = "https://" + BASE_HOST + ":" + BASE_PORT + "/";
    public static final String BASE_MULTIMEDIA_URL = "https://media.test.example:90/";
    /**
     * The field is volatile so the unlocked first check in getInstance cannot see a reference to a
     * partly constructed instance.
     */
    private static volatile RetrofitServiceManager retrofitServiceManager;
    private static final int DEFAULT_CONNECT_TIME = 10;
    private static final int DEFAULT_WRITE_TIME = 30;
    private static final int DEFAULT_READ_TIME = 30;
    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;
    private ApiServer apiServer;

    /**
     * 构造方法私有
     */
    private RetrofitServiceManager() {

        // 添加通用请求头
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // The request is rebuilt with the same URL, method and body. Signature and
                // Customer-Id are read from Constant on every request, so they carry whatever
                // values are current at send time.
                Request newRequest = builder
                        .url(request.url().newBuilder().build())
                        .method(request.method(), request.body())
                        .addHeader("Content-Type", "application/json")
                        .addHeader("charset", "UTF-8")
                        .addHeader("Signature", Constant.getToken())
                        .addHeader("Customer-Id", String.valueOf(Constant.getCustomerId()))
                        .build();
                // This interceptor was added before the logger, so proceeding passes the request
                // with the added headers on to the logger.
                return chain.proceed(newRequest);
            }
        };

        // 自定义的Log
        LoggerInterceptor loggerInterceptor = new LoggerInterceptor();
        // 创建OkHttpClient
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(loggerInterceptor)
                .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIME, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME, TimeUnit.SECONDS)
                .dns(new ApiDns())
                .build();
        // 创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_URL)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // This must run after retrofit is assigned; create dereferences it.
        apiServer = create(ApiServer.class);
    }

    /**
     * 获取Apiservice
     *
     * @return
     */
    public ApiServer getApiService() {
        return apiServer;
    }

    /**
     * 获取RetrofitServiceManager
     *
     * @return
     */
    public static RetrofitServiceManager getInstance() {
        if (retrofitServiceManager == null) {
            //保证异步处理安全操作
            synchronized (RetrofitServiceManager.class) {
                // The second check stops two threads that both passed the first check from each
                // building a client.
                if (retrofitServiceManager == null) {
                    retrofitServiceManager = new RetrofitServiceManager();
                }
            }
        }
        return retrofitServiceManager;
    }

    /**
     * 线程处理
     *
     * @param <T> 指定的泛型类型
     * @return ObservableTransformer
     */
    public static <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Intended for use with compose(): the request and its disposal run on IO threads,
                // and results are delivered on the Android main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 创建服务
     *
     * @param service 传递的service
     * @param <T>     返回的类型
     * @return T
     */
    public <T> T create(Class<T> service) {
        // Each call builds a new proxy, which is why the constructor caches the ApiServer one.
        return retrofit.create(service);
    }

}
