package com.zalroria.cranepark.interfaces;

import java.io.File;
import java.io.Serializable;

/**
 * An abstract class that is Serializable. A subclass must hold only serializable state for
 * serialization of the listener to succeed.
 */
public abstract class OnUpdateListener implements Serializable {

    /**
     * Download progress
     *
     * @param total    total
     * @param current  current
     * @param percent  percent
     */
    public abstract void onProgress(int total, int current, float percent);

    /**
     * Download succeed
     *
     * @param apk apk
     */
    public abstract void onSucceed(File apk);

    /**
     * Download failed
     *
     * @param msg msg
     */
    public abstract void onFailed(String msg);
}
