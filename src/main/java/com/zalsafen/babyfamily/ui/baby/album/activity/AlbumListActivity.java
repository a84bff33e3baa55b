/*
 * Paged grid of a baby's album photos and videos, grouped under title headers. The presenter
 * fetches pages through loadPicList(tag, babyId, page) and hands results to onPicResult, which
 * gathers them into mMediaList and rebuilds the adapter's grouped list from that whole list each
 * time. Pull-to-refresh, the initial load and DeleteAlbumMediaEvent all go through refresh, which
 * restarts at page 1; load-more asks for the next page. Tapping an item either posts its cover
 * through EventBus and closes, for the picker modes chosen by the skip extra, or opens
 * MediaDetailActivity at that item's index.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumMediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.PicGroupBean;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.data.event.album.DeleteAlbumMediaEvent;
import com.zalsafen.babyfamily.ui.baby.album.activity.logic.AlbumListPresenter;
import com.zalsafen.babyfamily.ui.baby.album.activity.logic.IAlbumListContract;
import com.zalsafen.babyfamily.ui.baby.album.adapter.PicGroupAdapter;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Presenter(AlbumListPresenter.class)
public class AlbumListActivity extends BaseActivity<IAlbumListContract.IPresenter> implements IAlbumListContract.IView {

    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView                mSmartRefreshListRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout          mRefreshLayout;

    /**
     * title labels the navigation bar, mTag and mBabyId are passed to every page request, and skip
     * picks what a tap does.
     */
    private String              title;
    private String              mTag;
    private String              mBabyId;
    private int                 skip;

    private PicGroupAdapter     mAdapter;
    /**
     * Flat media list across all loaded pages in server order; the adapter's data is derived from
     * it with headers inserted.
     */
    private List<AlbumMediaBean>mMediaList;

    @Subscribe
    public void onDeleteMediaEvent(DeleteAlbumMediaEvent mediaEvent) {
        // Any non-null delete event reloads from page 1, dropping the pages already loaded.
        if (null != mediaEvent) {
            // 删除完成之后重新刷新一遍列表数据
            refresh();
        }
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void init() {
        mMediaList = new ArrayList<>();

        title   = getIntent().getStringExtra("key_string");
        mBabyId = getIntent().getStringExtra("key_string_i");
        mTag    = getIntent().getStringExtra("key_string_ii");
        skip    = getIntent().getIntExtra("key_int", 0);

        if (TextUtils.isEmpty(mBabyId)) {
            // When the extra is empty or missing, the album of the baby currently held by
            // BabyInfoManager is shown.
            mBabyId = BabyInfoManager.getBabyInfo().getBaby_id();
        }
    }

    @Override
    public void initView() {
        mSmartRefreshListRv.setBackgroundColor  (Color.WHITE);
        mSmartRefreshListRv.setLayoutManager    (new GridLayoutManager(mContext, 4));

        mAdapter = new PicGroupAdapter(mContext);
        mAdapter.bindToRecyclerView(mSmartRefreshListRv);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onPicResult moves it back if the result
                // is null.
                mPage ++;

                getPresenter().loadPicList(mTag, mBabyId, mPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PicGroupBean bean = (PicGroupBean) adapter.getData().get(position);
                // Header rows do nothing when tapped.
                if (bean.isHeader) {
                    return;
                }

                // skip values 1, 2 and 3 post the tapped item's cover with event codes 101, 154
                // and 155 and close this screen; any other value opens the detail screen.
                switch (skip) {
                    // 动态选择
                    case 1:
                        EventBusUtils.Events events = new EventBusUtils.Events();
                        events .cmd = 101;
                        events.data = bean.getMedia().getCover();

                        EventBus.getDefault().post(events);

                        finish();
                        break;
                    // 成长选择
                    case 2:
                        EventBus.getDefault().post(
                                new EventBusUtils.Events<>(bean.getMedia().getCover(), 154));
                        finish();

                        break;
                    // 封面选择
                    case 3:
                        EventBus.getDefault().post(
                                new EventBusUtils.Events<>(bean.getMedia().getCover(), 155));
                        finish();

                        break;
                    // 进入媒体详情
                    default:
                        List<PicGroupBean> items = adapter.getData();

                        // 统计到当前位置为止的分组标题数，用于换算成媒体列表中的位置
                        int realPos = 0;
                        // Example: adapter rows [H, A, B, H, C] with C tapped at position 4;
                        // headers sit at 0 and 3, so realPos is 2 and the detail index is 4 - 2 =
                        // 2, which is C in mMediaList [A, B, C].
                        for (int i=0; i<=position; i++) {
                            if (items.get(i).isHeader) {
                                realPos ++;
                            }
                        }

                        int total               = mMediaList.size();
                        Bundle bundle           = new Bundle();
                        bundle.putInt           ("key_int", position - realPos);
                        bundle.putInt           ("key_int1", total);
                        // The detail screen gets a copy of the media list built at tap time.
                        bundle.putSerializable  ("key_beans", new ArrayList<>(mMediaList));
                        ActivityUtils.launchActivity(mContext, MediaDetailActivity.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, title);

        // Loads the first page as soon as the screen is set up.
        refresh();
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }


    //////////////////////////////////////////Logic//////////////////////////////////////////////////


    private void refresh() {
        // Starts again at page 1 and re-enables load-more, which onPicResult may have turned off
        // once everything had loaded.
        mPage = 1;
        getPresenter().loadPicList(mTag, mBabyId, mPage);

        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onPicResult(ApiListResp<AlbumMediaBean> result) {
        // One callback serves both refresh and load-more, so both indicators are stopped whichever
        // started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // A null result means the request failed; moving the page back makes the next load-more
        // ask for the same page again.
        if (result == null && mPage > 1) {
            mPage -= 1;
        }
        if (null != result) {
            if (mPage == 1) {
                // Page 1 replaces the whole list with the result's list; later pages append to it.
                mMediaList  = result.getLists();

            } else {
                mMediaList.addAll(result.getLists());
            }

            // Load-more stays on while fewer items are held than total_count: 40 of 45 keeps it
            // on, 45 of 45 turns it off.
            mRefreshLayout.setEnableLoadMore(mMediaList.size() < result.getTotal_count());

            // The grouped list is rebuilt from all loaded media rather than appending only the new
            // page.
            mAdapter.getData().clear();
            mAdapter.setNewData(transformToPicGroupList(mMediaList));
        }

        View emptyView = View.inflate(mContext, R.layout.view_normal_empty_layout, null);
        ((TextView)emptyView.findViewById(R.id.empty_tip_tv)).setText("相册还没有照片哦~");
        // The empty view is set after every result and shows with its message whenever the adapter
        // has no rows.
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Inserts a header whenever an item's title differs from the previous item's, so only
     * consecutive items share a header: titles [a, a, b, a] give [H a, a, a, H b, b, H a, a].
     */
    private List<PicGroupBean> transformToPicGroupList(List<AlbumMediaBean> mediaBeans) {
        List<PicGroupBean> groupBeans   = new ArrayList<>();

        String groupTitle               = "";

        for (AlbumMediaBean render : mediaBeans) {
            if (groupTitle.equals(render.getTitle())) {
                // 如果分组标题一致，则直接添加内容类型的Item
                groupBeans.add(new PicGroupBean(render));

            } else {
                // 分组标题不一致则添加新的分组标题
                groupTitle = render.getTitle();
                groupBeans.add(new PicGroupBean(true, groupTitle));

                // 添加内容类型的Item
                groupBeans.add(new PicGroupBean(render));
            }
        }

        return groupBeans;
    }

    private List<MediaBean> transformToMediaBeanList(List<PicGroupBean> mediaBeans) {
        List<MediaBean> mediaList = new ArrayList<>();
        for (PicGroupBean render : mediaBeans) {
            if (!render.isHeader) {
                MediaBean item  = new MediaBean();
                item.setVideo(render.getMedia().isVideo());

                if (item.isVideo()) {
                    item.setUrl(render.getMedia().getCover());
                    item.setCover(render.getMedia().getCover());

                } else {
                    item.setUrl(render.getMedia().getCover());
                }

                mediaList.add(item);
            }
        }

        return mediaList;
    }
}
