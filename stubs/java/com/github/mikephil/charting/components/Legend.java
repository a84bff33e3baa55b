// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * The chart's legend; the stand-in chart draws none (the callers switch it off).
 */
public class Legend extends ComponentBase {
}
