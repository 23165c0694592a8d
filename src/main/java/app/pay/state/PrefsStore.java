/*
 * Wraps the private SharedPreferences file "SHARED_DATA" with type-dispatched access: get picks
 * the typed getter from the default's runtime type, and put picks the typed setter from the
 * value's. One editor, made in the constructor, serves every put, and each put commits before
 * returning.
 */
package app.pay.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {

    public static PrefsStore instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("SHARED_DATA", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public Object get(String key, Object defaultValue) {
        if (key == null) return null;
        // A null key or default returns null, which a caller casting the result to int or boolean
        // would fail to unbox.
        if (defaultValue == null) return null;
        try {
            if (defaultValue instanceof String) {
                return preferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return preferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return preferences.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return preferences.getLong(key, (Long) defaultValue);
            } else {
                // Other default types read a String with a null fallback, matching put, which
                // stores their toString().
                return preferences.getString(key, null);
            }
        } catch (Exception ex) {
            // A stored value of another type makes the typed getter throw ClassCastException, so
            // the default comes back.
            return defaultValue;
        }
    }

    public void put(String key, Object value) {
        if (TextUtils.isEmpty(key)) return;
        if (editor == null || value == null) return;
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

}
