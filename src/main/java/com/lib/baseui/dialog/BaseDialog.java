/*
 * Wraps an inflated layout in a DialogFragment. createDialog inflates the view and builds a
 * BaseDialogViewHodler over it; chained setters then configure position, animation, listeners and
 * view content, and show attaches the dialog through the activity's fragment manager. Window
 * gravity, animation and the show listener are read only in onCreateView, so setBottom,
 * setFillHorizontal, setAnimationResId and setShowListener take effect only if called before the
 * dialog's view is created. The touch and dismiss listeners are looked up each time an event
 * arrives, so they can be set at any time.
 */
package com.lib.baseui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lib.baseui.R;
import com.lib.baseui.ui.view.IViewHolderWrap;

/**
 * 只需initDialogView就可以创建view以及dialog
 */

public class BaseDialog extends DialogFragment implements IViewHolderWrap<BaseDialog> {

    private final static String TAG = "BaseDialog";
    /**
     * Set only by initDialogView; onCreate treats null as a sign that the instance was not built
     * by createDialog.
     */
    private View mRootView = null;
    private BaseDialogViewHodler<BaseDialog> mViewHolder = null;
    private View.OnTouchListener mOnTouchListener;
    private DialogInterface.OnDismissListener mDisMissListener;
    private boolean mIsBottom = false;
    private boolean mIsFillHorizontal = false;
    private boolean mFullScreen = false;
    private DialogInterface.OnShowListener mShowListener;
    private int mAnimationResId = 0;

    /**
     * Uses R.style.DialogTheme_NoTitle and passes false for the full-screen flag.
     */
    public static BaseDialog createDialog(Context context, int layoutId) {
        return createDialog(context, layoutId, R.style.DialogTheme_NoTitle);
    }

    public static BaseDialog createDialog(Context context, int layoutId, boolean fullScreen) {
        return createDialog(context, layoutId, R.style.DialogTheme_NoTitle, fullScreen);
    }

    public static BaseDialog createDialog(Context context, int layoutId, int themeId) {
        return createDialog(context, layoutId, themeId, false);
    }

    public static BaseDialog createDialog(Context context, int layoutId, int themeId, boolean mFullScreen) {
        // Rejects zero and negative ids before anything is inflated; the RuntimeException
        // propagates to the caller.
        if (layoutId <= 0) {
            throw new RuntimeException("the layoutId must be not null");
        }
        BaseDialog baseDialog = new BaseDialog();
        // The view and holder exist before the fragment is shown, so the chained setters have a
        // holder to forward to as soon as createDialog returns.
        baseDialog.initDialogView(context, layoutId, mFullScreen);
        baseDialog.setStyle(themeId, themeId);
        return baseDialog;
    }

    /**
     * Public, as the fragment manager needs it to restore a dialog that was showing. Callers make
     * their dialogs with createDialog, which always inflates a layout first.
     */
    public BaseDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored after a rotation or a process restart has no layout or listeners.
        if (mRootView == null) {
            dismissAllowingStateLoss();
        }
    }

    private void initDialogView(Context context, int layoutId) {
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        mViewHolder = new BaseDialogViewHodler<BaseDialog>(context.getApplicationContext(), mRootView, this);
    }

    private void initDialogView(Context context, int layoutId, boolean mFullScreen) {
        // Inflates with a null parent, so the root element's layout_ attributes have no parent to
        // resolve against. The holder receives the application context rather than the activity.
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        mViewHolder = new BaseDialogViewHodler<BaseDialog>(context.getApplicationContext(), mRootView, this);
        this.mFullScreen = mFullScreen;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null here because DialogFragment creates its Dialog in onCreateDialog
        // before onCreateView runs.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Order matters: BOTTOM first replaces the theme's gravity, then FILL_HORIZONTAL is ORed
        // in, so setting both gives BOTTOM | FILL_HORIZONTAL. Swapping the two steps would drop
        // the horizontal fill. With only mIsFillHorizontal set, the flag is added to whatever
        // gravity the window already had.
        if (mIsBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        if (mIsFillHorizontal) {
            lp.gravity |= Gravity.FILL_HORIZONTAL;
        }
        // Zero keeps the window animation from the theme; any other value replaces it.
        if (mAnimationResId != 0) {
            lp.windowAnimations = mAnimationResId;
        }
        // The changed attributes are written back with setAttributes so the window applies them.
        window.setAttributes(lp);
        if (mShowListener != null) {
            getDialog().setOnShowListener(mShowListener);
        }
        initSoftInputListener();
        // Returns the view inflated in createDialog; the inflater and container passed in are not
        // used.
        return mRootView;
    }

    private void initSoftInputListener() {
        // The listener sits on the decor view, which covers the whole window. It reads
        // mOnTouchListener on every touch, so setOnTouchListener works before or after showing.
        // Returning false leaves the event unconsumed when no listener is set.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnTouchListener != null) {
                    return mOnTouchListener.onTouch(v, event);
                }
                return false;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs before DialogFragment's own dismiss handling.
        if (mDisMissListener != null) {
            mDisMissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    public View getRootView() {
        return mRootView;
    }

    public void show(Activity activity) {
        // A null activity is ignored silently, and nothing is shown.
        if (activity == null) {
            return;
        }
        // Every dialog shown this way uses the same fragment tag, BaseDialog.
        show(activity.getFragmentManager(), TAG);
        // The show listener is attached to the Dialog in onCreateView and runs on its own show event.
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        this.mOnTouchListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mDisMissListener = onDismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.mShowListener = showListener;
    }

    @Override
    public <V extends View> V findViewById(View container, int id) {
        // Delegates the lookup to the holder, searching inside the given container.
        return mViewHolder.findViewById(container, id);
    }

    @Override
    public BaseDialog setText(int id, int resId) {
        // Each setter from here on forwards to the holder and returns this for chaining. They
        // throw NullPointerException on an instance not built by createDialog, because mViewHolder
        // is then null.
        mViewHolder.setText(id, resId);
        return this;
    }

    @Override
    public BaseDialog setText(int id, String text) {
        mViewHolder.setText(id, text);
        return this;
    }

    @Override
    public BaseDialog setTextColor(int id, int color) {
        mViewHolder.setTextColor(id, color);
        return this;
    }

    @Override
    public BaseDialog setOnClickListener(int id, View.OnClickListener listener) {
        mViewHolder.setOnClickListener(id, listener);
        return this;
    }

    @Override
    public BaseDialog setBackground(int id,int resId) {
        mViewHolder.setBackground(id,resId);
        return this;
    }

    @Override
    public BaseDialog setBackground(int id, Drawable drawable) {
        mViewHolder.setBackground(id,drawable);
        return this;
    }

    @Override
    public BaseDialog setImageResource(int id, int resId) {
        mViewHolder.setImageResource(id, resId);
        return this;
    }

    @Override
    public BaseDialog setImageBitmap(int id, Bitmap bitmap) {
        mViewHolder.setImageBitmap(id, bitmap);
        return this;
    }

    @Override
    public BaseDialog setImageDrawable(int id, Drawable drawable) {
        mViewHolder.setImageDrawable(id, drawable);
        return this;
    }

    @Override
    public BaseDialog setImageWithUrl(int id, String url) {
        mViewHolder.setImageWithUrl(id, url);
        return this;
    }

    @Override
    public BaseDialog setViewVisible(int id, int visibility) {
        mViewHolder.setViewVisible(id, visibility);
        return this;
    }


    /**
     * Chainable like the content setters, but read only in onCreateView.
     */
    public BaseDialog setBottom(boolean mIsBottom) {
        this.mIsBottom = mIsBottom;
        return this;
    }

    public BaseDialog setFillHorizontal(boolean horizontal) {
        this.mIsFillHorizontal = horizontal;
        return this;
    }

    public interface OnDialogClickListener {
        public void onDialogClick(Dialog dialog, View viewType, int resId);
    }

    /**
     * Unlike the other configuration setters, this one returns void, so it cannot be chained.
     */
    public void setAnimationResId(int animationResId){
        this.mAnimationResId = animationResId;
    }
}
