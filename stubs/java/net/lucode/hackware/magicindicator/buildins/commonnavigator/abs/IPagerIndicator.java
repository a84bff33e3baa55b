// Stand-in for MagicIndicator (net.lucode.hackware, not served by any registry here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** A view drawn over the titles that marks the selected title. */
public interface IPagerIndicator {
    void onPageSelected(View selectedTitle);
}
