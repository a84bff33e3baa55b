/*
 * Shows a short Toast for a non-empty message and moves the call to the main thread when it comes
 * from another one.
 */
package com.lib.utils.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.common.host.HostHelper;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread the call is posted back to show, where this check then passes and
        // the toast is made.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(HostHelper.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }
}
