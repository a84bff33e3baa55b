/*
 * Builds guideview overlays that dim the screen and highlight one target view, with a
 * SimpleComponent image placed beside it. step1 to step4 are fixed presets that all funnel into
 * the four-argument create, which returns the Guide without showing it, so the caller decides when
 * to display each step.
 */
package com.zalsafen.babyfamily.util.helper;

import android.view.View;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.blog.www.guideview.component.SimpleComponent;
import com.zalsafen.babyfamily.R;

/***
 * 引导图
 */

public class GuideHelper {


	public static Guide step1 (View view) {
		SimpleComponent component = new SimpleComponent(32,2,R.drawable.guide_func1_ic);
		component.setOffsetY(100);
		return create(view, component, true);
	}

	public static Guide step2 (View view) {
		return create(view, new SimpleComponent(2,R.drawable.guide_func2_ic));
	}

	public static Guide step3 (View view) {
		return create(view, new SimpleComponent(R.drawable.guide_func3_ic).setOffsetY(100),false,false);
	}

	public static Guide step4 (View view) {
		SimpleComponent component = new SimpleComponent(32,2,R.drawable.guide_func4_ic);
		component.setOffsetY(100);
		return create(view, component,true);
	}

	public static Guide create(View view, SimpleComponent component) {
		return create(view, component, false);
	}

	public static Guide create(View view, SimpleComponent component, boolean isCircle) {
		return create(view,component,isCircle,true);
	}

	/**
	 * isCircle gives a corner of 0 and a padding of 0; otherwise corners are 20 with a padding of
	 * 10, or 2 when isShow is false, and isShow also picks graph style 0 or 1. step3 passes false,
	 * false, so it gets corner 20, padding 2 and style 1.
	 */
	public static Guide create(View view, SimpleComponent component, boolean isCircle, boolean isShow) {
		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(view)
				.setAlpha(150)
				.setFitScreen(true)
				.setHighTargetCorner(isCircle ? 0 : 20)
				.setHighTargetPadding(isCircle ? 0 : isShow ? 10 : 2)
				.setHighTargetGraphStyle(isShow ? 0 : 1)
				.setOverlayTarget(false)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
			@Override
			public void onShown() {
			}
			@Override
			public void onDismiss() {
			}
		});
		builder.addComponent(component);
		Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(true);
		return guide;
	}
}
