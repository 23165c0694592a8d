/* Stand-in for MVVMHabit's download ProgressCallBack: receives a DownLoadManager download; saveFile writes the body to
 * destFileDir/destFileName and reports progress(bytesSoFar, total) as bytes arrive. */
package me.goldze.mvvmhabit.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class ProgressCallBack<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(T t);

    public abstract void progress(long progress, long total);

    public abstract void onError(Throwable e);

    public void onStart() {
    }

    public void onCompleted() {
    }

    /** Writes the body to destFileDir/destFileName; progress is posted to the main thread. */
    public void saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        final long total = body.contentLength();
        byte[] buf = new byte[8192];
        long sum = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(new File(dir, destFileName))) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final long done = sum;
                // Progress is posted from this write loop after each chunk, whereas MVVMHabit's
                // own callback gets its progress through an RxBus subscription to download-state
                // events.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        progress(done, total);
                    }
                });
            }
            out.flush();
        }
    }
}
