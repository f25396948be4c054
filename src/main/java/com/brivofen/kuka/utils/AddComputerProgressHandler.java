/*
 * Drives a loading popup's progress one step per second: each message adds one to the fragment's
 * progress_time, refreshes the popup and reposts itself until a cap chosen by msg.what is reached.
 * The fragment is held weakly, so the chain ends once it is collected.
 */
package com.brivofen.kuka.utils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.brivofen.kuka.function.maintable.view.HomePageFragment;

import java.lang.ref.WeakReference;

public class AddComputerProgressHandler extends Handler {
    private final WeakReference<HomePageFragment> mFragment;

    public AddComputerProgressHandler(HomePageFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        HomePageFragment fragment = mFragment.get();
        if (fragment != null) {
            float times;
            // Code 1 caps at 95, 2 at 85 and 3 at 100; any other code returns without reposting.
            switch (msg.what) {
                case 1:
                    times = 95;
                    break;
                case 2:
                    times = 85;
                    break;
                case 3:
                    times = 100;
                    break;
                default:
                    return;
            }

            // For example, progress_time 93 with what 1 becomes 94, then 95, and then the chain
            // stops.
            if (fragment.progress_time < times) {
                fragment.progress_time = fragment.progress_time + 1;
                fragment.getOrCreateLoadingPopup().refreshProgress(fragment.progress_time);
                sendEmptyMessageDelayed(msg.what, 1000L);
            }
        }
    }
}
