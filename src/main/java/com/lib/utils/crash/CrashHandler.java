/*
 * Process-wide crash recorder. init installs it as the default uncaught-exception handler,
 * remembering the previous one. Each uncaught exception is logged, written with its thread name
 * and stack trace to a timestamped file under files/crash, then passed to the previous handler.
 */
package com.lib.utils.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to files/crash/crash-&lt;time&gt;.txt and to the log, then hands it
 * on to the handler that was installed before (which ends the process as usual).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    private static class HOLDER {
        static final CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return HOLDER.instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed stops a repeated init from saving this handler as its
        // own predecessor, which would make uncaughtException call itself.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // Any failure while saving, including a null mContext when init never ran, is only logged,
        // so the exception is still handed on.
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            // Locale.US fixes the digits and format of the file name whatever the device locale.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")));
            try {
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            } finally {
                // Closed in finally so the file is flushed and released even if printing the trace
                // fails.
                writer.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot save the crash", e);
        }
        // With no previous handler, the method simply returns after saving.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
