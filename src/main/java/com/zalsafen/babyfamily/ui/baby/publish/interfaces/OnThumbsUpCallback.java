/*
 * Declares a callback that receives the dynamic and its group position when its thumbs-up is
 * clicked.
 */
package com.zalsafen.babyfamily.ui.baby.publish.interfaces;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

public interface OnThumbsUpCallback {
    void onThumbsUpClick( BabyDynamic dynamic,  int groupPosition);
}
