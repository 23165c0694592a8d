/* Stand-in for MVVMHabit's StringUtils: only isEmpty (null or length 0). */
package me.goldze.mvvmhabit.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
