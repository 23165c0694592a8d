/*
 * Two outcomes reported to callers: a result with code, type and message, or failure text.
 */
package com.zalroria.pay.interfaces;

public interface PaymentCallBack {
    public void resultStatus(int result, int type, String message);//支付结果

    public void failure(String message);//失败
}
