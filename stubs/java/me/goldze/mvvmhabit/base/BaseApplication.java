/* Stand-in for MVVMHabit's BaseApplication: an Application that keeps itself as the app context for the library's utilities (ToastUtils, CaocConfig). */
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Application getInstance() {
        return sInstance;
    }
}
