// Stand-in for LoopView (com.weigan.loopview, not served by any registry here): only the members this app calls.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
