package com.zalroria.cranepark.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast with the given text.
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
