// Stand-in for GuideView (binIoter; not served by any registry here): only the members this app calls.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of a Guide: the target to highlight, the mask and the components shown beside it.
 */
public class GuideBuilder {
    View targetView;
    int alpha = 150;
    boolean fitScreen;
    int corner;
    int padding;
    int graphStyle;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * Opacity of the black mask, 0..255.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * true: the mask covers the whole window (status bar included); false: the content area.
     */
    public GuideBuilder setFitScreen(boolean fitScreen) {
        this.fitScreen = fitScreen;
        return this;
    }

    /**
     * Corner radius (px) of the highlight in the rectangle style.
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /**
     * Space (px) between the target and the edge of the highlight.
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * 0: rounded rectangle, 1: circle.
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    /**
     * true: the mask covers the target too (no highlight).
     */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        this.overlayTarget = overlay;
        return this;
    }

    /**
     * true: touches go through the mask to the screen below (the first one dismisses the guide);
     * false: the mask takes them and a tap dismisses it.
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
