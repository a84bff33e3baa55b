/*
 * Contract for views whose corner radius is set and applied after layout.
 */
package com.common.xcorner.library;

public interface IRoundView {
    void setCornerRadius(float corner_radius);

    void onLayout(boolean changed, int l, int t, int r, int b);
}
