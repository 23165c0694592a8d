/*
 * Single callback that reports one boolean outcome through getTokenCallBack.
 */
package com.zalroria.cranepark.interfaces;

public interface TokenInvalidCallBack {
    void getTokenCallBack(boolean result);
}
