/* Stand-in for MVVMHabit's CaocConfig (crash handling): apply() installs an uncaught-exception handler that, when
 * enabled, starts restartActivity in a new task and kills the process. A second crash within minTimeBetweenCrashesMs
 * goes to the previous handler. In BACKGROUND_MODE_SILENT a crash while no activity is started only kills the process. */
package me.goldze.mvvmhabit.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import me.goldze.mvvmhabit.base.BaseApplication;

public class CaocConfig {
    public static final int BACKGROUND_MODE_SILENT = 0;

    private static CaocConfig config = new CaocConfig();
    private static Thread.UncaughtExceptionHandler previous;
    private static Application trackedApp;
    private static int startedActivities;

    private int backgroundMode = 1; // restarts from the background too unless set silent
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean trackActivities = false;
    private int minTimeBetweenCrashesMs = 3000;
    private Integer errorDrawable;
    private Class<? extends Activity> errorActivityClass;
    private Class<? extends Activity> restartActivityClass;

    public static class Builder {
        private final CaocConfig c = new CaocConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder backgroundMode(int backgroundMode) {
            c.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            c.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            c.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            c.showRestartButton = showRestartButton;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            c.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            c.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(Integer errorDrawable) {
            c.errorDrawable = errorDrawable;
            return this;
        }

        public Builder errorActivity(Class<? extends Activity> errorActivityClass) {
            c.errorActivityClass = errorActivityClass;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            c.restartActivityClass = restartActivityClass;
            return this;
        }

        public void apply() {
            config = c;
            install();
        }
    }

    private static synchronized void install() {
        Application app = BaseApplication.getInstance();
        if (app != null && app != trackedApp) {
            trackedApp = app;
            startedActivities = 0;
            app.registerActivityLifecycleCallbacks(new ActivityCounter());
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            return;
        }
        previous = current;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            CaocConfig c = config;
            Application app = trackedApp;
            // A crash goes to the previous handler when restartActivity is null, whereas
            // CustomActivityOnCrash picks a restart activity itself. It also goes there when no
            // BaseApplication had run onCreate before apply(), because install() then records no
            // app.
            if (!c.enabled || app == null || c.restartActivityClass == null) {
                passOn(thread, throwable);
                return;
            }
            SharedPreferences prefs = app.getSharedPreferences("caoc_crash", Application.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            long last = prefs.getLong("last_crash", 0);
            if (now - last < c.minTimeBetweenCrashesMs) {
                passOn(thread, throwable);
                return;
            }
            prefs.edit().putLong("last_crash", now).commit();
            Log.e("CaocConfig", "App crashed", throwable);
            // No error screen is ever shown here, whereas CustomActivityOnCrash opens its error
            // activity. The errorActivity, showErrorDetails, showRestartButton, errorDrawable and
            // trackActivities settings are stored and never read, so the crash goes straight to
            // restartActivity.
            if (!(c.backgroundMode == BACKGROUND_MODE_SILENT && startedActivities == 0)) {
                Intent intent = new Intent(app, c.restartActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(intent);
            }
            Process.killProcess(Process.myPid());
        }

        private void passOn(Thread thread, Throwable throwable) {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            } else {
                Log.e("CaocConfig", "Uncaught exception", throwable);
            }
        }
    }

    private static class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
