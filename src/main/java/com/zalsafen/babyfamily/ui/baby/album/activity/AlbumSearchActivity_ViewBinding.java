/*
 * Connects AlbumSearchActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view, stores five into the activity's fields and
 * attaches a click listener to four that forwards to onViewClicked. The four clickable views are
 * kept in fields so unbind can detach their listeners, null the activity's view fields and drop
 * the target. unbind may run once after construction; a second call throws IllegalStateException.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.babyfamily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T lets any AlbumSearchActivity subtype be bound the same way.
 */
public class AlbumSearchActivity_ViewBinding<T extends AlbumSearchActivity> implements Unbinder {
    protected T target;

    private View view2131296337;

    private View view2131296335;

    private View view2131296338;

    private View view2131297267;

    @UiThread
    public AlbumSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws with the quoted field description when the id is absent from
        // the layout, rather than leaving the field null.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        View view;
        // tv_cleal_content is both a field and a click target, so it is found once and cast
        // afterwards.
        view = Utils.findRequiredView(source, R.id.tv_cleal_content, "field 'mTvClealContent' and method 'onViewClicked'");
        target.mTvClealContent = Utils.castView(view, R.id.tv_cleal_content, "field 'mTvClealContent'", TextView.class);
        view2131297267 = view;
        // The debouncing listener drops a click that arrives while another is still being handled,
        // so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mAlbumSearchRecordRv = Utils.findRequiredViewAsType(source, R.id.album_search_record_rv, "field 'mAlbumSearchRecordRv'", RecyclerView.class);
        target.mAlbumSearchOptionLl = Utils.findRequiredViewAsType(source, R.id.album_search_option_ll, "field 'mAlbumSearchOptionLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.album_search_text_tv, "method 'onViewClicked'");
        view2131296337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_search_pic_tv, "method 'onViewClicked'");
        view2131296335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_search_video_tv, "method 'onViewClicked'");
        view2131296338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtSearch = null;
        target.mTvClealContent = null;
        target.mRefreshLayout = null;
        target.mAlbumSearchRecordRv = null;
        target.mAlbumSearchOptionLl = null;

        // Removing the listeners stops the views from holding a reference back to the activity.
        view2131297267.setOnClickListener(null);
        view2131297267 = null;
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131296335.setOnClickListener(null);
        view2131296335 = null;
        view2131296338.setOnClickListener(null);
        view2131296338 = null;

        // Clearing target makes any repeated unbind fail the check above.
        this.target = null;
    }
}
