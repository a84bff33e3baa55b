package com.zalsafen.babyfamily.util.slideswaphelper;

import android.view.View;

/**
 * A row that slides sideways to uncover its action buttons.
 */
public interface SlideSwapAction {

    /**
     * How far the row slides, in px.
     */
    float getActionWidth();

    /**
     * The part of the row that slides.
     */
    View ItemView();
}
