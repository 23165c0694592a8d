/*
 * Keeps the activity that PayPay launch intents start from in a static field that
 * PayPayUriLauncher reads, and keeps one PayPayPayment for the current activity.
 */
package app.pay;

import android.app.Activity;

/**
 * PayPay客户端H5支付类
 */
public class PayPayPayment extends PaymentManager {

    /** PayPay支付激活请求页面 */
    public static Activity activity;
    /** 单例模式 */
    public volatile static PayPayPayment instance;

    public PayPayPayment(Activity activity) {
        PayPayPayment.activity = activity;
    }

    /**
     * 获取PayPayPayment单例对象，PayPay支付
     * 
     * @param activity PayPay支付请求页面
     * @return PayPay支付激活唯一对象
     */
    public static PayPayPayment getInstance(Activity activity) {
        // A different activity also counts as a miss, so the static activity and the singleton are
        // replaced together. The check is repeated under the class lock.
        if (instance == null || PayPayPayment.activity != activity) {
            synchronized (PayPayPayment.class) {
                if (instance == null || PayPayPayment.activity != activity) {
                    instance = new PayPayPayment(activity);
                }
            }
        }
        return instance;
    }

}
