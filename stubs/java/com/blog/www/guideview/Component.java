// Stand-in for GuideView (binIoter; not served by any registry here): only the members this app calls.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view a Guide shows beside its target: getAnchor() is the side (1 left, 2 top, 3 right,
 * 4 bottom, 5 over the target), getFitPosition() the alignment along that side (16 start,
 * 32 end, 48 centre), then shifted by the offsets (dp).
 */
public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
