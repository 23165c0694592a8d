package com.zalroria.cranepark.utils;

import android.content.Context;
import android.util.Log;

import cn.leancloud.LCException;
import cn.leancloud.LCPush;
import cn.leancloud.callback.SendCallback;
import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * LeanCloud push: the staff call is pushed to the store's channel (the store id), with the calling
 * log id in its data. Requests run in the background and their results arrive on the main thread.
 */
public class LcPushUtil {

    private static final String APP_ID = "YOUR_LC_APP_ID";
    private static final String APP_KEY = "YOUR_LC_APP_KEY";
    private static final String SERVER_URL = "https://push.example:21003";

    public static void initialize(Context context) {
        AppConfiguration.config(true, new AppConfiguration.SchedulerCreator() {
            @Override
            public Scheduler create() {
                return AndroidSchedulers.mainThread();
            }
        });
        LeanCloud.initialize(APP_ID, APP_KEY, SERVER_URL);
    }

    /**
     * Sends msg to the channel and hides the loading overlay once the push is sent or has failed.
     */
    public static void onLCPushChannel(String channel, String msg, int callingLogId) {
        Map<String, Object> data = new HashMap<>();
        data.put("alert", msg);
        data.put("calling_log_id", callingLogId);
        LCPush push = new LCPush();
        push.setChannel(channel);
        push.setData(data);
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(LCException e) {
                if (e != null) {
                    Log.e("LcPushUtil", "push failed: " + e.getMessage());
                } else {
                    Log.i("LcPushUtil", "push sent to channel " + channel);
                }
                Constant.setLayoutGone();
            }
        });
    }
}
