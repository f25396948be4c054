// Stand-in for the MVVMHabit library: small working replacement, written from this app's callers.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {

    /** Runs clickCommand on click; with isThrottleFirst, clicks within 1 s of the last accepted one are dropped. */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastAccepted = -1;

            @Override
            public void onClick(View v) {
                if (clickCommand == null) {
                    return;
                }
                if (isThrottleFirst) {
                    long now = SystemClock.elapsedRealtime();
                    if (lastAccepted >= 0 && now - lastAccepted < 1000) {
                        return;
                    }
                    lastAccepted = now;
                }
                clickCommand.execute();
            }
        });
    }
}
