/*
 * Keeps the activity that Google Pay uses in a static field, replaced each time an instance is
 * constructed.
 */
package app.pay;

import android.app.Activity;

public class GooglePayManager extends PaymentManager {

	public static Activity activity;

	public static volatile GooglePayManager instance;

	public GooglePayManager(Activity activity) {
        GooglePayManager.activity = activity;
	}

}
