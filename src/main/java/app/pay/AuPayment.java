/*
 * Keeps the Activity used to launch au payment URIs in a static field, which each new instance
 * overwrites.
 */
package app.pay;

import android.app.Activity;

/**
* au支付客户端H5支付
*/
public class AuPayment extends PaymentManager {

   /** au支付激活请求页面 */
   public static Activity activity;
   /** 单例模式 */
   public volatile static AuPayment instance;

   public AuPayment(Activity activity) {
       AuPayment.activity = activity;
   }

}
