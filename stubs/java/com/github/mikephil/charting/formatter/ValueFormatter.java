// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.formatter;

/**
 * Turns an axis value into its label.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
