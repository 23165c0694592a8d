/* Stand-in for MVVMHabit's KLog: only init(boolean), which switches the library's logging on or off. */
package me.goldze.mvvmhabit.utils;

public final class KLog {
    private static boolean isShowLog;

    private KLog() {
    }

    public static void init(boolean showLog) {
        isShowLog = showLog;
    }
}
