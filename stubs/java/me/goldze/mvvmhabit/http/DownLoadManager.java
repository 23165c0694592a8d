/* Stand-in for MVVMHabit's DownLoadManager: load(url, callBack) downloads with OkHttp on a background thread into the
 * callback's file; onStart, onSuccess, onError and onCompleted run on the main thread. */
package me.goldze.mvvmhabit.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownLoadManager {
    private static DownLoadManager instance;
    /**
     * This is a plain client with no progress interceptor, so the body is never wrapped to report
     * download progress as MVVMHabit's download client does.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private DownLoadManager() {
    }

    public static synchronized DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void load(String downUrl, final ProgressCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
                Request request;
                try {
                    request = new Request.Builder().url(downUrl).build();
                } catch (final IllegalArgumentException e) {
                    callBack.onError(e);
                    return;
                }
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        final ResponseBody body = response.body();
                        try {
                            if (!response.isSuccessful() || body == null) {
                                throw new IOException("HTTP " + response.code());
                            }
                            callBack.saveFile(body);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(body);
                                    callBack.onCompleted();
                                }
                            });
                        } catch (final IOException e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onError(e);
                                }
                            });
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }
}
