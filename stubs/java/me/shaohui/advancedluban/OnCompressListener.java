// Stand-in for Advanced Luban (not served by any registry here): only the members this app calls.
package me.shaohui.advancedluban;

import java.io.File;

/**
 * Answers of Luban...launch(): onStart on the calling thread, then onSuccess or onError on the
 * main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
