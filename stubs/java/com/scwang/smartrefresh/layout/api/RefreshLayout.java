// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served by any registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colour resources: the first paints the header and footer background, the second their text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
