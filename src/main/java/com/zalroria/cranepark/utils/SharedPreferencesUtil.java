package com.zalroria.cranepark.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in the "SHARED_DATA" preferences file, the file the pay SDK's PrefsStore
 * uses too, so keys such as ORDER_CODE and SENSOR_ID are shared with it. The type of the default
 * chooses the getter; a null value is not stored.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil sharedInstance;

    private final SharedPreferences preferences;
    private final Context app;

    private SharedPreferencesUtil(Context context) {
        app = context.getApplicationContext();
        preferences = context.getApplicationContext().getSharedPreferences("SHARED_DATA", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getSharedInstance(Context context) {
        // one per application context: a new application context gets its own, on its own preferences
        if (sharedInstance == null || sharedInstance.app != context.getApplicationContext()) {
            sharedInstance = new SharedPreferencesUtil(context);
        }
        return sharedInstance;
    }

    public void setValue(String key, Object value) {
        if (value == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }
}
