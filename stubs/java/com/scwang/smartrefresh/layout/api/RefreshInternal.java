// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served by any registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** What a header or footer gives the layout: its view and a way to take the primary colours. */
public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);
}
