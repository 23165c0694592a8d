package app.pay;

import android.app.Activity;

public class PayManager extends PaymentManager {

    public static volatile PayManager sInstance;

    public PayManager(Activity activity) {
    }

    public static PayManager getInstance(Activity activity) {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager(activity);
                }
            }
        }
        return sInstance;
    }

}
