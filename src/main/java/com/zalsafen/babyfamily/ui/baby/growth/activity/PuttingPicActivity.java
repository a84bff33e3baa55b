/*
 * Sorts the device's pictures and videos into groups by creation day, across three on-screen
 * steps: waiting for submit, a spinner while media is scanned on a background thread, and a list
 * that grows while grouping runs. The grouping thread handles one item at a time and blocks on a
 * CountDownLatch until the UI thread has shown the progress and put the newest group into the
 * adapter, which keeps mFinalLocalMedias and the adapter list index-aligned. isLoop, cleared in
 * onDestroy, stops the loop. Event 2015 applies the user's checked picks from
 * BabyZoneInfoAdapterN.TRANSFORM_PICS to one group.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.widget.XProgressbar;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.date.DateUtils;
import com.lib.utils.thread.ThreadPoolManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.baby.growth.adapter.BabyZoneInfoAdapterN;
import com.zalsafen.babyfamily.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 描述：图片 整理界面
 */
public class PuttingPicActivity extends BaseActivity {
    /**
     * Per-group cap. Items past 16 in one day group are still added, but start unchecked.
     */
    public static final int MAX_CALSSIFY_COUNT = 16;

    public XProgressbar mProgressBarFuncTv;
    public LinearLayout mStep1FuncLayout;
    public TextView mDesc1FuncTv;
    public TextView mDesc2FuncTv;
    public TextView mSubmmitFuncLayout;

    public LinearLayout mStep2FuncLayout;
    public TextView mStep2Desc1FuncTv;
    public XProgressbar mStep2Desc2FuncTv;
    public XProgressbar mStep2Desc3FuncTv;

    public LinearLayout mStep3FuncLayout;
    public XRecyclerView mXRecyclerView;

    public TextView mProgressDescTv;
    private List<LocalMedia> mLocalMedias;
    private BabyZoneInfoAdapterN mAdapter;
    private HashMap<String, String> mHeads;
    private List<LocalMedia> mFinalLocalMedias;
    /**
     * Written on the UI thread in onDestroy and read by the background loop for every item, hence
     * volatile.
     */
    public volatile boolean isLoop = true;
    /**
     * Set once progress reaches 100. It changes how event 2015 treats a group left with no checked
     * pictures.
     */
    public boolean isCalssfiySuccess = false;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_putting_pic_func_layout;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        mProgressBarFuncTv = findViewById(R.id.progress_bar_func_tv);
        mStep1FuncLayout = findViewById(R.id.step1_func_layout);
        mDesc1FuncTv = findViewById(R.id.desc1_func_tv);
        mDesc2FuncTv = findViewById(R.id.desc2_func_tv);
        mSubmmitFuncLayout = findViewById(R.id.submmit_func_layout);

        mStep2FuncLayout = findViewById(R.id.step2_func_layout);
        mStep2Desc1FuncTv = findViewById(R.id.step2_desc1_func_tv);
        mStep2Desc2FuncTv = findViewById(R.id.step2_desc2_func_tv);
        mStep2Desc3FuncTv = findViewById(R.id.step3_desc2_func_tv);

        mStep3FuncLayout = findViewById(R.id.step3_func_layout);
        mXRecyclerView = findViewById(R.id.XRecyclerView);
        mSubmmitFuncLayout.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false)
                .initBaseNavigation(this, "整理照片")
                .setOnClickListener(R.id.navigation_back_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // The navigation title view is reused to show the progress text.
        mProgressDescTv = findViewById(R.id.navigation_title_tv);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickDispatch(View views) {
        // Step 2 and its spinner appear before the scan. The scan runs off the UI thread and then
        // posts tryClassify back to it.
        if (views == mSubmmitFuncLayout) {    //  提交
            mStep1FuncLayout.setVisibility(View.GONE);
            mStep2FuncLayout.setVisibility(View.VISIBLE);
            mStep2Desc2FuncTv.exec();
            ThreadPoolManager.getInstance().runBackground(new Runnable() {
                @Override
                public void run() {
                    mLocalMedias = ImageUtils.getAllImageAndVideo(mContext.getApplicationContext());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tryClassify();    //  开始整理
                        }
                    });

                }
            });
        }
    }

    public void tryClassify() {
        // A null or empty scan ends here and returns to step 1 with a message.
        if (mLocalMedias == null || mLocalMedias.isEmpty()) {
            mStep2Desc2FuncTv.stop();
            mStep2FuncLayout.setVisibility(View.GONE);
            mStep1FuncLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "没有可整理的照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fresh containers on each run. mHeads records which day keys already have a group.
        mFinalLocalMedias = new ArrayList<>();
        mHeads = new HashMap<>();

        //设置最大值预备开启，进度
        mProgressBarFuncTv.setMax(100);
        ThreadPoolManager.getInstance().runBackground(new Runnable() {
            @Override
            public void run() {
                int size = mLocalMedias.size();
                for (int i = 0; i < size; i++) {
                    // Progress after this item as a percentage. Example: with 4 items the values
                    // are 25, 50, 75 and 100, and the last item reaches 100.
                    int itemIx = 1 + i;
                    float v = itemIx * 100 * 1f / size;
                    if (isLoop) {
                        CountDownLatch mCountDownLatch = new CountDownLatch(1);
                        try {
                            LocalMedia item = mLocalMedias.get(i);
                            item.setChecked(true);    //最初始是选中状态
                            //===================================================
                            String key = DateUtils.timeStamp2Date(item.getCreateDate(), "yyyy年MM月dd日");
                            System.out.println("key------------------:" + key);
                            String value = mHeads.get(key);
                            if (value == null) {
                                mHeads.put(key, key);
                                LocalMedia model = new LocalMedia();
                                model.setClassify(new ArrayList<LocalMedia>());
                                model.adds(item);
                                mFinalLocalMedias.add(model);
                            } else {
                                // There is one group per distinct key, so this index is the newest
                                // group. Example: days A, A, B give two keys, and further B items
                                // go to index 1.
                                int lastIx = mHeads.size() - 1;
                                LocalMedia model = mFinalLocalMedias.get(lastIx);
                                // Locked on the group because event 2015 replaces a group's
                                // contents on the UI thread under the same lock.
                                synchronized (model) {
                                    if (model.getCount() >= MAX_CALSSIFY_COUNT) {
                                        item.setChecked(false);
                                        int count = model.getCount();
                                    }
                                    model.adds(item);
                                }
                            }

                            //===================================================
                            if (isLoop) {
                                // The thread then waits at await until updateLogical counts down,
                                // so each item gets exactly one UI refresh. When stopping, it
                                // counts down itself so await returns and the next pass breaks
                                // out.
                                tryUpdates(v, mCountDownLatch);
                            } else {
                                mCountDownLatch.countDown();
                            }
                            mCountDownLatch.await();
                        } catch (Exception e) {
                            // A failing item is logged and the loop goes on to the next one.
                            mCountDownLatch.countDown();
                            System.out.println(e + "排序异常");
                        }
                    } else {
                        break;
                    }
                }
            }
        });
    }

    private void tryUpdates(final float progress, final CountDownLatch mCountDownLatch) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLogical(mCountDownLatch, progress);
            }
        });
    }

    /**
     * 在主线程刷新进度与列表，并释放后台线程的等待
     */
    private void updateLogical(CountDownLatch mCountDownLatch, float progress) {
        // The first group triggers showProgress, which creates the adapter. Until an adapter
        // exists this returns early, but finally still releases the latch. If the adapter's last
        // index equals the newest group's index, that row is replaced because the group grew.
        // Otherwise the group is appended: for example, 2 rows and 3 groups append group 2.
        try {
            if (isLoop) {
                if (mFinalLocalMedias.size() == 1) {
                    showProgress();
                }
                mProgressBarFuncTv.setProgress(progress);
                mProgressDescTv.setText("整理进度" + progress + "%");
                if (mAdapter == null) {
                    return;
                }
                List<LocalMedia> datas = mAdapter.getDataList();
                int i = mFinalLocalMedias.size() - 1;
                if (datas.size() - 1 == i) {
                    datas.set(i, mFinalLocalMedias.get(i));
                    System.out.println("局部更新" + i);
                    mAdapter.notifyDataSetChanged();
                } else {
                    datas.add(mFinalLocalMedias.get(i));
                    System.out.println("全部更新" + i);
                    mAdapter.notifyDataSetChanged();
                }
                if (progress >= 100) {
                    isCalssfiySuccess = true;
                }
            } else {
                mCountDownLatch.countDown();
            }
        } catch (Exception e) {
            System.out.println(e + "排序异常-------------");
        } finally {
            // Runs on every path, including the early return and exceptions, so the waiting
            // background thread is always released.
            mCountDownLatch.countDown();
        }
    }

    /**
     * 切换卡片
     */
    private void showProgress() {
        // Passes only while exactly one group exists, which is the first update. The adapter
        // starts with group 0, so the update that called it sees list index 0 and replaces that
        // row.
        if (mFinalLocalMedias == null || mFinalLocalMedias.size() != 1) {
            return;
        }
        mStep2Desc2FuncTv.stop();
        mStep1FuncLayout.setVisibility(View.GONE);
        mStep2FuncLayout.setVisibility(View.GONE);
        mStep3FuncLayout.setVisibility(View.VISIBLE);

        mProgressBarFuncTv.setVisibility(View.VISIBLE);
        //=======================================
        mAdapter = new BabyZoneInfoAdapterN(mContext, this);
        mXRecyclerView.setAdapter(mAdapter);
        mAdapter.addData(mFinalLocalMedias.get(0));
        mXRecyclerView.requestLayout();
    }

    @Override
    protected void onDestroy() {
        // Stops the loop. Updates already posted then count down without touching the views.
        isLoop = false;
        super.onDestroy();
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        try {
            // The event data is the row position. Unchecked pictures are removed from the shared
            // TRANSFORM_PICS from the back, so removals do not shift indices not yet visited. If
            // the size then matches the group's, nothing changed and the list is left as it is.
            if (events.cmd == 2015) {
                int position = (int) events.data;
                List<LocalMedia> datas = mAdapter.getDataList();
                LocalMedia localMedia = datas.get(position);
                List<LocalMedia> mTransformPics = BabyZoneInfoAdapterN.TRANSFORM_PICS;
                for (int i = mTransformPics.size() - 1; i >= 0; i--) {
                    LocalMedia item = mTransformPics.get(i);
                    if (!item.isChecked()) {
                        mTransformPics.remove(i);
                    }
                }

                if (mTransformPics.size() == localMedia.getClassify().size()) {
                    System.out.println(position + "|没有改动,返回|" + mTransformPics.size());
                    return;
                }
                // Unchecking every picture removes the whole group once classification has
                // finished; before that the group is kept empty so rows stay aligned. Otherwise the
                // group keeps only the checked pictures.
                if (mTransformPics.isEmpty() && isCalssfiySuccess) {
                    datas.remove(localMedia);
                } else {
                    synchronized (localMedia) {
                        localMedia.resetClassify(mTransformPics);
                    }
                }
                mAdapter.notifyDataSetChanged();
                System.out.println(position + "|剩余|" + mTransformPics.size()
                        + "|->>" + localMedia.getClassify().size());
                // Emptied after each applied change, so the next event starts from a new
                // selection.
                mTransformPics.clear();
            }
        } catch (Exception e) {
            System.out.println(e + "|--|");
            e.printStackTrace();
        }
    }
}
