/*
 * Lists important-event diary tags in a four-column grid, with a header checkbox that marks the
 * entry as a first one, and passes the chosen tag on. Depending on the launch source, it either
 * returns the tag and checkbox state to its caller or opens the publish screen with them. Clicking
 * index 0 opens a custom-tag screen instead, and that screen's result is forwarded the same way. A
 * tag passed in at launch is preselected and is returned on any finish unless a new choice clears
 * it.
 */
package com.zalsafen.babyfamily.ui.baby.diary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.entity.BaseBean;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.diary.DiaryTag;
import com.zalsafen.babyfamily.ui.baby.diary.adapter.BabyAddImportantDiaryTagListAdapter;
import com.zalsafen.babyfamily.ui.baby.diary.logic.IDiaryListContract;
import com.zalsafen.babyfamily.ui.baby.diary.logic.presenter.DiaryTagListPresenter;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;

@Presenter(DiaryTagListPresenter.class)
public class BabyAddImportantDiaryTagListActivity
        extends BaseRecyclerViewActivity<IDiaryListContract.IPresenter>
        implements IDiaryListContract.IView {

    /**
     * Request code for the custom-tag screen, matched again in onActivityResult.
     */
    private static final int REQUEST_CUSTOM_DIARY_CODE = 1001;

    /** 大事记来源 --发表动态 */
    public static final int JUMP_SOURCE_PUBLISH_DIARY = 1111;

    /** 大事记来源 默认*/
    public static final int JUMP_SOURCE_DEFAULT = 1112;

    /** 选中的标签 */
    private DiaryTag mTag;

    /** 来源 */
    private int mJumpSource;

    /** 是否是首次大事记 */
    private boolean mIsFrist;

    /** 是否是首次大事记 */
    private CheckBox mViewIsFirstCb;

    public int getContentViewRsId() {
        return R.layout.activity_baby_important_diary_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void init() {
        // When extras are absent, the source defaults to the default source, the checkbox to
        // checked, and the preselected tag to null.
        mJumpSource = getIntent().getIntExtra("key_int", JUMP_SOURCE_DEFAULT);
        mIsFrist = getIntent().getBooleanExtra("key_boolean", true);
        mTag = (DiaryTag) getIntent().getSerializableExtra("key_bean");
    }

    @Override
    public void onClickDispatch(View view) {
    }

    public BaseRecyclerViewAdapter getAdapter() {
        return new BabyAddImportantDiaryTagListAdapter(mContext);
    }

    public void initView() {
        // Four tag cells per row; load-more paging is turned off for this list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setLoadingMoreEnabled(false);

        // The header carries the first-entry checkbox, whose state is read every time a result or
        // publish bundle is built.
        View headerView = View.inflate(mContext, R.layout.item_add_important_diary_tag_list_header, null);
        mViewIsFirstCb = headerView.findViewById(R.id.view_is_first_cb);
        mRecyclerView.addHeaderView(headerView);

        setupAdapter();
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            public void click(String param, int type) {
            }

            public void click(BaseBean t, int index) {
                // Index 0 opens the custom-tag screen; its result comes back through
                // onActivityResult rather than here.
                if (index == 0) {
                    ActivityUtils.launchActivityForResult(BabyAddImportantDiaryTagListActivity.this,
                            BabyCustomAddImportantDiaryActivity.class,
                            REQUEST_CUSTOM_DIARY_CODE,
                            null);
                } else {
                    // Cleared so that the overridden finish does not replace this choice's result
                    // with the preselected tag.
                    mTag = null;
                    DiaryTag data = (DiaryTag) t;
                    if (mJumpSource == JUMP_SOURCE_DEFAULT) {
                        Intent intent = new Intent();
                        intent.putExtra("key_bean", data);
                        intent.putExtra("key_boolean", mViewIsFirstCb.isChecked());
                        setResult(Activity.RESULT_OK, intent);
                        BabyAddImportantDiaryTagListActivity.this.finish();
                    } else {
                        // Publish path: the tag goes under key_bean_i with key_boolean_i set to
                        // false, and this screen closes without setting a result.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_boolean", mViewIsFirstCb.isChecked());
                        bundle.putSerializable("key_bean_i", data);
                        bundle.putBoolean("key_boolean_i", false);
                        ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
                        BabyAddImportantDiaryTagListActivity.this.finish();
                    }
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, "添加大事记");
        initData(true);

        // Restores the first-entry flag passed in at launch, which is true by default.
        mViewIsFirstCb.setChecked(mIsFrist);

        // Marks the tag chosen earlier so the grid shows it as selected.
        if (mTag != null && mAdapter != null) {
            ((BabyAddImportantDiaryTagListAdapter) mAdapter).setSelectedTag(mTag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled custom-tag screen leaves this list open and unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUSTOM_DIARY_CODE:
                    if (mJumpSource == JUMP_SOURCE_DEFAULT) {
                        mTag = null;
                        Intent intent = new Intent();
                        // The custom tag arrives under key_bean and is forwarded unchanged,
                        // together with the current checkbox state.
                        intent.putExtra("key_bean", data.getSerializableExtra("key_bean"));
                        intent.putExtra("key_boolean", mViewIsFirstCb.isChecked());
                        setResult(Activity.RESULT_OK, intent);
                        BabyAddImportantDiaryTagListActivity.this.finish();
                    } else {
                        mTag = null;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_boolean", mViewIsFirstCb.isChecked());
                        bundle.putSerializable("key_bean_i", data.getSerializableExtra("key_bean"));
                        bundle.putBoolean("key_boolean_i", false);
                        ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
                        BabyAddImportantDiaryTagListActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Leaving without a new choice still returns RESULT_OK with the preselected tag, so the
        // caller gets its earlier tag back; choices set mTag to null first so their own result
        // stands.
        if (mTag != null) {
            Intent intent = new Intent();
            intent.putExtra("key_bean", mTag);
            intent.putExtra("key_boolean", mViewIsFirstCb.isChecked());
            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }
}
