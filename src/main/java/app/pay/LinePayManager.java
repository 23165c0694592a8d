/*
 * Keeps the activity used to launch Line Pay in a static field, replaced each time an instance is
 * constructed.
 */
package app.pay;

import android.app.Activity;

public class LinePayManager extends PaymentManager {
	public static Activity activity;

	public static volatile LinePayManager instance;

	public LinePayManager(Activity activity) {
        LinePayManager.activity = activity;
	}

}
