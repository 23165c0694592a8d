package com.zalroria.cranepark.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Posts a message to a handler from any thread. The values travel in the message's Bundle under
 * "what", "arg", "msg" and "val", where the handlers read them. A null handler (its screen is
 * gone) drops the message.
 */
public class MyHandlerUtils {

    public static void onThread(Handler handler, int what, int arg, String msg, String val) {
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("what", what);
        bundle.putInt("arg", arg);
        bundle.putString("msg", msg);
        bundle.putString("val", val);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
