// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * The axis a data set is scaled to. The stand-in chart draws only the left axis and scales
     * every data set to it.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public boolean mDrawZeroLine;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }
}
