package com.lib.baseui.listener;

import android.view.View;

/**
 * Intercepts clicks on registered views, e.g. to ask for a login first.
 */
public interface IOnClickListenerIntercept {

    void addOnClickInterceptId(View view);

    /** true when the click was consumed and must not be dispatched */
    boolean onInterceptClick(View view);

    /** called whenever the screen becomes visible again */
    void notifyIntercept();

    void clear();
}
