package com.lib.utils.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click debounce.
 */
public class ClickUtil {

    private static final long INTERVAL = 500;
    private static int sLastView;
    private static long sLastTime;

    /**
     * True when the same view was clicked less than 500 ms ago: the click is to be ignored.
     */
    public static boolean checkViewRepeatClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int current = System.identityHashCode(view);
        boolean repeat = current == sLastView && now - sLastTime < INTERVAL;
        sLastView = current;
        sLastTime = now;
        return repeat;
    }
}
