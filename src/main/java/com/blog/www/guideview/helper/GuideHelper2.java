/*
 * Builds and immediately shows a SupperGuideView that highlights a target view over a shadow
 * background, with an icon or a caller-supplied view and a click callback. Each stepN overload
 * picks a guide_func drawable and a step code, and every path ends in the five-argument create.
 * There the step code selects one of three builder setups. Step 2 uses setCustomGuideView2 with a
 * direction, step 4 never hides on click, and any other code builds the common guide, which hides
 * after the callback.
 */
package com.blog.www.guideview.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blog.www.guideview.SupperGuideView;
import com.zalsafen.babyfamily.R;

public class GuideHelper2 {


    public static SupperGuideView step1(View targetView, SupperGuideView.OnClickCallback callback) {
        return create(targetView, R.drawable.guide_func1_ic, callback);
    }

    /**
     * Passes step 1, so the guide gets no shape and no direction.
     */
    public static SupperGuideView step1(View targetView, View customView, SupperGuideView.OnClickCallback callback) {
        return create(targetView, R.drawable.guide_func1_ic, callback,1,customView);
    }
    /**
     * Uses step -1 and no callback. With a non-null customView this gives a circular guide
     * pointing BOTTOM, and the custom view's minimum size is raised to 10000 pixels.
     */
    public static SupperGuideView step1(View targetView, View customView) {
        return create(targetView, R.drawable.guide_func1_ic,null,-1,customView);
    }

    public static SupperGuideView step2(View targetView, SupperGuideView.OnClickCallback callback) {
        return create(targetView, R.drawable.guide_func2_ic, callback);
    }
    /**
     * The caller's step goes straight to create, so 2 or 4 selects those branches and any other
     * value builds the common guide.
     */
    public static SupperGuideView step2(View targetView,int step, SupperGuideView.OnClickCallback callback) {
        return create(targetView, R.drawable.guide_func2_ic, callback,step,null);
    }

    public static SupperGuideView step2(View targetView, View customView, SupperGuideView.OnClickCallback callback) {
        return create(targetView, R.drawable.guide_func2_ic, callback,2,customView);
    }
    public static SupperGuideView step2(View targetView, int step) {
        return create(targetView, R.drawable.guide_func2_ic,null,step,null);
    }

    public static SupperGuideView step3(View targetView) {
        return create(targetView, R.drawable.guide_func3_ic, null);
    }

    public static SupperGuideView step3(View targetView, SupperGuideView.OnClickCallback callback) {
        return create(targetView, R.drawable.guide_func3_ic, callback);
    }

    public static SupperGuideView step4(View targetView, View customView) {
        return step4(targetView,customView,null);
    }
    public static SupperGuideView step4(View targetView, View customView, SupperGuideView.OnClickCallback callback) {
        return create(targetView, R.drawable.guide_func4_ic, callback,4,customView);
    }
    /**
     * Unlike the customView overload, this reaches the common guide with step -1, so the guide
     * hides on click.
     */
    public static SupperGuideView step4(View targetView, SupperGuideView.OnClickCallback callback) {
        return create(targetView, R.drawable.guide_func4_ic, callback);
    }

    public static SupperGuideView create(View targetView, int drawableRes, SupperGuideView.OnClickCallback callback) {
        return create(targetView, drawableRes, callback, -1,null);
    }

    /**
     * Creates the fallback icon, adjusts customView's size, then branches on step; the returned
     * guide is already shown. Example: step 3 with a null customView gives the icon, direction
     * LEFT_BOTTOM, a circular shape, and hiding on click.
     */
    public static SupperGuideView create(View targetView, int drawableRes, SupperGuideView.OnClickCallback mOnClickCallback, int step, View customView) {
        Context context = targetView.getContext();
        ImageView icon = new ImageView(context);
        icon.setImageResource(drawableRes);
        icon.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        SupperGuideView mSupperGuideView = null;
        SupperGuideView.MyShape myShape = SupperGuideView.MyShape.CIRCULAR;
        // Step 2 is excluded, so its custom view keeps its own minimum size; for every other step
        // both minimums become 10000 pixels.
        if (customView != null&&step!=2) {
            customView.setMinimumWidth(10000);
            customView.setMinimumHeight(10000);
        }
        switch (step) {
            case 1:
                // step 1 uses the common guide below, without a shape
                myShape = null;
                break;
            case 2:
                // Here step is always 2, so the direction resolves to BOTTOM with a customView and
                // to LEFT_BOTTOM without one. No shape is set and the icon is unused.
                mSupperGuideView = new SupperGuideView
                        .Builder(context).setTargetView(targetView)
                        .setCustomGuideView2(customView)
                        .setDirction(step==1?null:(customView!=null? SupperGuideView.Direction.BOTTOM: SupperGuideView.Direction.LEFT_BOTTOM))
                        .setBgColor(context.getResources().getColor(R.color.shadow))
                        .setOnclickListener(new SupperGuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView(SupperGuideView supperGuideView) {
                                if (mOnClickCallback != null) {
                                    mOnClickCallback.onClickedGuideView(supperGuideView);
                                }
                                // In this branch step is 2, so the guide always hides after the
                                // callback.
                                if(step!=4){
                                    supperGuideView.hide();
                                }
                            }
                        })
                        .build();
                mSupperGuideView.show();
                return mSupperGuideView;
            case 4:
                // Sets neither a direction nor a shape. Its click handler only forwards to the
                // callback and never calls hide, leaving that to the caller.
                mSupperGuideView = new SupperGuideView
                        .Builder(context).setTargetView(targetView)
                        .setCustomGuideView(customView==null?icon:customView)
                        .setBgColor(context.getResources().getColor(R.color.shadow))
                        .setOnclickListener(new SupperGuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView(SupperGuideView mSupperGuideView) {
                                if (mOnClickCallback != null) {
                                    mOnClickCallback.onClickedGuideView(mSupperGuideView);
                                }

                            }
                        })
                        .build();
                mSupperGuideView.show();
                return mSupperGuideView;
        }

        // Reached for any step other than 2 or 4. myShape is CIRCULAR except for step 1, which
        // also gets a null direction.
        mSupperGuideView = new SupperGuideView
                .Builder(context).setTargetView(targetView)
                .setCustomGuideView(customView==null?icon:customView)
                .setDirction(step==1?null:(customView!=null? SupperGuideView.Direction.BOTTOM: SupperGuideView.Direction.LEFT_BOTTOM))
                .setShape(myShape)
                .setBgColor(context.getResources().getColor(R.color.shadow))
                .setOnclickListener(new SupperGuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView(SupperGuideView supperGuideView) {
                        if (mOnClickCallback != null) {
                            mOnClickCallback.onClickedGuideView(supperGuideView);
                        }
                        // Step cannot be 4 on this path, so the guide hides once the callback
                        // returns.
                        if(step!=4){
                            supperGuideView.hide();
                        }
                    }
                })
                .build();
        mSupperGuideView.show();
        return mSupperGuideView;
    }

}
