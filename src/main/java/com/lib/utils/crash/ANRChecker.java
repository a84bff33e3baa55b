package com.lib.utils.crash;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread watchdog: a background thread posts a tick to the main thread every 5 s; when the
 * tick has not run 5 s later, the main thread's stack goes to the listener, once per stall.
 */
public class ANRChecker {

    private static final long TIMEOUT = 5000;

    public interface ANRListener {
        void onAppAnr(String trace);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile ANRListener mListener;
    private volatile boolean mTicked;
    private Thread mWatchdog;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            mTicked = true;
        }
    };

    private ANRChecker() {
    }

    private static class HOLDER {
        static final ANRChecker instance = new ANRChecker();
    }

    public static ANRChecker getIns() {
        return HOLDER.instance;
    }

    /**
     * Starts the watchdog once; a later call only replaces the listener.
     */
    public synchronized void start(ANRListener listener) {
        mListener = listener;
        if (mWatchdog != null) {
            return;
        }
        mWatchdog = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        mTicked = false;
                        mMainHandler.post(mTicker);
                        Thread.sleep(TIMEOUT);
                        if (!mTicked) {
                            ANRListener l = mListener;
                            if (l != null) {
                                l.onAppAnr(mainThreadTrace());
                            }
                            // Wait for the main thread to come back before watching again.
                            while (!mTicked) {
                                Thread.sleep(TIMEOUT);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // The watchdog ends with the thread.
                }
            }
        }, "anr-checker");
        mWatchdog.setDaemon(true);
        mWatchdog.start();
    }

    private static String mainThreadTrace() {
        Thread main = Looper.getMainLooper().getThread();
        StringBuilder builder = new StringBuilder(main.getName()).append(" not responding:");
        for (StackTraceElement element : main.getStackTrace()) {
            builder.append("\n    at ").append(element);
        }
        return builder.toString();
    }
}
