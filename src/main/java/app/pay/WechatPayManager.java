/*
 * WeChat pay manager created once per process by double-checked locking. After the first call, the
 * activity passed in is ignored, and the constructor does not keep it.
 */
package app.pay;

import android.app.Activity;

public class WechatPayManager extends PaymentManager {

    public static volatile WechatPayManager sInstance;

    public WechatPayManager(Activity activity) {
    }

    public static WechatPayManager getInstance(Activity activity) {
        if (sInstance == null) {
            synchronized (WechatPayManager.class) {
                if (sInstance == null) {
                    sInstance = new WechatPayManager(activity);
                }
            }
        }
        return sInstance;
    }

}
