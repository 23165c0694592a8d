/*
 * Single callback that reports whether an operation succeeded, together with a result string.
 */
package com.zalroria.cranepark.interfaces;

public interface ResultCallBack {
    void resultCallBack(boolean result, String resultValue);
}
