package com.zalroria.cranepark.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zalroria.cranepark.bean.AppUpdateBean;
import com.zalroria.cranepark.interfaces.OnUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK an AppUpdateBean names into the app's download folder on a background thread
 * and installs it. Progress, success and failure reach the listener on the main thread.
 */
public class DownloadUtils {

    private final Context mContext;
    private final AppUpdateBean appUpdate;
    private final File apkFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnUpdateListener onUpdateListener;

    public DownloadUtils(Context context, AppUpdateBean appUpdate) {
        this.mContext = context;
        this.appUpdate = appUpdate;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = context.getFilesDir();
        this.apkFile = new File(dir, appUpdate.getApp_name() + "_" + appUpdate.getVersion_name() + ".apk");
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public void downloadAPK() {
        final String url = appUpdate.getVersion_path() + "/" + apkFile.getName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        response.close();
                        throw new Exception("HTTP " + response.code());
                    }
                    final int total = (int) body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                        byte[] buf = new byte[8192];
                        int current = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            final int done = current;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (onUpdateListener != null)
                                        onUpdateListener.onProgress(total, done, total > 0 ? done * 100f / total : 0f);
                                }
                            });
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onUpdateListener != null) onUpdateListener.onSucceed(apkFile);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onUpdateListener != null) onUpdateListener.onFailed(e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    public void installAPK() {
        AppFileProvider.installAPK(mContext, apkFile.getParent(), apkFile.getName());
    }
}
