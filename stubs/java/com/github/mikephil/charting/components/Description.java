// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description text; the callers set none, so there is nothing to draw.
 */
public class Description extends ComponentBase {
}
