package app.pay.sdk.store;

import android.content.Context;

/**
 * Holds the context the SDK was initialised with; the commands themselves live in PrefsStore.
 */
public class CommandStore {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
