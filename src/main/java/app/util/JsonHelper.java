package app.util;

import com.google.gson.Gson;

/**
 * The SDK's one Gson instance.
 */
public class JsonHelper {
    public static final Gson gson = new Gson();
}
