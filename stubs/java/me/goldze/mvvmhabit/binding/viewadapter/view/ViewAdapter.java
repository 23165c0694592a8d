/* Stand-in for MVVMHabit's view ViewAdapter: binds a BindingCommand to a view's clicks. isThrottleFirst true runs every
 * click; false runs the first click and drops the others within 1 s. A null command does nothing. */
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {
    public static final int CLICK_INTERVAL = 1000;

    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastRun = -CLICK_INTERVAL;

            @Override
            public void onClick(View v) {
                if (clickCommand == null) {
                    return;
                }
                if (!isThrottleFirst) {
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastRun < CLICK_INTERVAL) {
                        return;
                    }
                    lastRun = now;
                }
                clickCommand.execute();
            }
        });
    }
}
