package com.zalroria.cranepark.utils;

import android.content.Context;
import android.os.Environment;

import com.zalroria.cranepark.bean.AppUpdateBean;
import com.zalroria.cranepark.interfaces.OnUpdateListener;

import java.io.File;

import me.goldze.mvvmhabit.http.DownLoadManager;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import okhttp3.ResponseBody;

/**
 * Downloads the APK an AppUpdateBean names into the app's download folder through DownLoadManager
 * and installs it. Progress, success and failure reach the listener on the main thread.
 */
public class DownloadUtils {

    private final Context mContext;
    private final AppUpdateBean appUpdate;
    private final File apkFile;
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
        DownLoadManager.getInstance().load(appUpdate.getVersion_path() + "/" + apkFile.getName(),
                new ProgressCallBack<ResponseBody>(apkFile.getParent(), apkFile.getName()) {
                    @Override
                    public void progress(long progress, long total) {
                        if (onUpdateListener != null)
                            onUpdateListener.onProgress((int) total, (int) progress, total > 0 ? progress * 100f / total : 0f);
                    }

                    @Override
                    public void onSuccess(ResponseBody body) {
                        if (onUpdateListener != null) onUpdateListener.onSucceed(apkFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onUpdateListener != null) onUpdateListener.onFailed(e.toString());
                    }
                });
    }

    public void installAPK() {
        AppFileProvider.installAPK(mContext, apkFile.getParent(), apkFile.getName());
    }
}
