package app.util;

import com.google.gson.Gson;

/**
 * The SDK's one Gson instance, under both names the code uses.
 */
public class JsonHelper {
    public static final Gson gson = new Gson();
    public static final Gson JsonParser = gson;
}
