/* Stand-in for MVVMHabit's KLog: only init(boolean), which would switch the library's logging on or off; there is
 * no library logging here, so it does nothing. */
package me.goldze.mvvmhabit.utils;

public final class KLog {
    private KLog() {
    }

    public static void init(boolean showLog) {
    }
}
