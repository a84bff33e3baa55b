/*
 * Base for compound views built on RelativeLayout. Every constructor funnels into init, which
 * stores the context and attrs, asks the subclass for a layout id through resid(), inflates that
 * layout into this view, and then calls fitDatas() so the subclass can find its children. Because
 * this runs inside the constructor, subclass field initializers have not run yet when resid() and
 * fitDatas() are called.
 */
package com.teltavel.user.center.main.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseRelativeLayoutGroup extends RelativeLayout implements View.OnClickListener {

    //Context
    public Context mContext;
    //TAG
    public String TAG = getClass().getSimpleName();
    //AttributeSet
    public AttributeSet attrs;

    /**
     * Read by subclasses when deciding on padding; defaults to true.
     */
    public boolean isClearPadding = true;
    /**
     * Namespace used by subclasses to read their custom XML attributes by name from attrs.
     */
    public String nameSpace = "http://schemas.android.com/apk/res-auto";

    public BaseRelativeLayoutGroup(Context context) {
        super(context);
        // Passes null attrs, so subclasses must cope with having no XML attributes.
        init(context, null);
    }

    public BaseRelativeLayoutGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseRelativeLayoutGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseRelativeLayoutGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    public void init(Context context, AttributeSet attrs) {
        if (context instanceof FragmentActivity) {
        }
        this.mContext = context;
        this.attrs = attrs;
        int resid = resid();
        // A zero or negative id skips both inflation and fitDatas, leaving the group empty.
        if (resid > 0) {
            View.inflate(mContext, resid, this);
            fitDatas();
        }
    }

    public abstract int resid();

    public abstract void fitDatas();

    @Override
    public void onClick(View v) {

    }
}
