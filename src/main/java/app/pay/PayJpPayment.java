package app.pay;

import android.app.Activity;

/**
 * PayJP客户端H5支付类
 */
public class PayJpPayment extends PaymentManager {

    /** PAY-JP支付激活请求页面 */
    public static Activity activity;
    /** 单例模式 */
    public volatile static PayJpPayment instance;

    public PayJpPayment(Activity activity) {
        PayJpPayment.activity = activity;
    }

    /**
     * 获取PayJpPayment单例对象，PayJP支付
     * 
     * @param activity PayJP支付请求页面
     * @return PayJP支付激活唯一对象
     */
    public static PayJpPayment getInstance(Activity activity) {
        if (instance == null || PayJpPayment.activity != activity) {
            synchronized (PayJpPayment.class) {
                if (instance == null || PayJpPayment.activity != activity) {
                    instance = new PayJpPayment(activity);
                }
            }
        }
        return instance;
    }

}
