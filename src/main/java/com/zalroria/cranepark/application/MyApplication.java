/*
 * Runs one-time process setup when Android creates the application object: onCreate calls initData
 * for the payment SDK and storage helpers, then initCrash for logging and the crash screen, then
 * initialises the push helper.
 */
package com.zalroria.cranepark.application;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.LcPushUtil;
import com.zalroria.pay.SdkManager;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.utils.KLog;

public class MyApplication extends BaseApplication {
    //wechat appid
   public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();

        //开发的一些通用信息
        initData();
        //注册本地错误收集
        initCrash();

        // LC
        LcPushUtil.initialize(this);
    }

    /**
     * 描述：初始化数据
     */
    private void initData() {
        //支付SDK
        SdkManager.init(this,"cranepark", true);
        // Runs after SdkManager.init, so the SDK is set up before this id is handed to it.
        SdkManager.registerWxAppId(WX_APP_ID);

        // Return values are not kept; these calls are made once at start-up with the application
        // context.
        Constant.getDbController(this);
        Constant.getSharedUtil(this);
    }

    /**
     * 描述：错误内容收集处理
     */
    private void initCrash() {
        // Logging is switched on first. The crash builder then sends both the error screen and the
        // restart to MainActivity, hides error details, and crashes silently while the app is in
        // the background.
        KLog.init(true);
        //错误尝试
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(true) //是否启用CustomActivityOnCrash崩溃定制界面
                .showErrorDetails(false) //是否显示错误详细信息
                .showRestartButton(true) //是否显示重新启动按钮
                .trackActivities(true) //是否跟踪Activity
                .minTimeBetweenCrashesMs(2000) //定义应用程序崩溃之间的最短时间，以确定我们不在崩溃循环中
                .errorDrawable(R.mipmap.ic_tips)
                .restartActivity(MainActivity.class)
                .errorActivity(MainActivity.class)
                .apply();
    }
}
