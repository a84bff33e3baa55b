/*
 * Each change of the trimmed search text clears the list and adds the typed keyword as the first
 * row, with the city as its address. When a location was given, it also sends one nearby search
 * whose places are appended below that row. mPendingSearches counts searches sent but not yet
 * answered, and only the answer that brings the count back to zero is shown. Tapping any row posts
 * it and closes the screen; the PoiSearch is created with the activity and destroyed in onDestroy.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.publish.LocationBean;
import com.zalsafen.babyfamily.data.event.publish.LocationSelectEvent;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.SelectLocationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 搜索位置: places near "key_bean" (the current LatLng) matching the typed keyword; the
 * keyword itself, in the city "key_string", is offered first. A pick is posted as
 * LocationSelectEvent.
 */
public class SearchLocationActivity extends BaseActivity {
    private EditText mSearchEt;
    private SelectLocationAdapter mAdapter;
    private PoiSearch mPoiSearch = PoiSearch.newInstance();
    private String mCity;
    /**
     * May be null when the caller sends no location; then only the typed row is offered.
     */
    private LatLng mLatLng;
    private String mKeyword;
    /**
     * Raised only for searches the SDK accepted, lowered by each answer, and never below zero.
     */
    private int mPendingSearches;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_search_location;
    }

    @Override
    public void init() {
        mCity = getIntent().getStringExtra("key_string");
        mLatLng = getIntent().getParcelableExtra("key_bean");
    }

    @Override
    public void initView() {
        mSearchEt = findViewById(R.id.search_location_et);
        RecyclerView recyclerView = findViewById(R.id.search_location_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectLocationAdapter(mContext);
        mAdapter.setCurrentIndex(-1);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean entity, int position) {
                // Both the typed row and the found places are LocationBean, so the cast holds for
                // every row added here.
                EventBus.getDefault().post(new LocationSelectEvent((LocationBean) entity));
                finish();
            }

            @Override
            public void click(String actionKey, int position) {
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so adding or removing spaces at the ends does not start a new search.
                search(s.toString().trim());
            }
        });
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Guarded so an answer to a search that was never counted cannot push the count
                // below zero.
                if (mPendingSearches > 0) {
                    mPendingSearches--;
                }
                // Earlier answers are dropped while later searches are pending: typing "a" then
                // "ab" quickly sends two searches. The first answer brings the count from 2 to 1
                // and is ignored, and the second brings it to 0 and is shown. Results are also
                // dropped if the box has been emptied in the meantime.
                if (mPendingSearches > 0 || TextUtils.isEmpty(mKeyword)) {
                    return;
                }
                if (poiResult == null || poiResult.getAllPoi() == null) {
                    return;
                }
                List<LocationBean> lists = new ArrayList<>();
                for (PoiInfo item : poiResult.getAllPoi()) {
                    LocationBean bean = new LocationBean(item.getName());
                    bean.setAddress(item.getAddress());
                    lists.add(bean);
                }
                // Appended after the typed-keyword row that search() already added.
                mAdapter.addData(lists);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, "搜索位置");
    }

    private void search(String keyword) {
        // Nothing to do when the trimmed text is unchanged, so the same search is not repeated.
        if (TextUtils.equals(keyword, mKeyword)) {
            return;
        }
        mKeyword = keyword;
        // Old rows go even when the new text is empty, so clearing the box empties the list.
        mAdapter.clearData();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        LocationBean typed = new LocationBean(keyword);
        typed.setAddress(mCity);
        mAdapter.addData(typed);
        if (mLatLng != null) {
            // Asks for the first page of up to 50 places around the given location; searchNearby
            // returns false when the request was not sent.
            boolean sent = mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(keyword)
                    .location(mLatLng)
                    .radius(3000)
                    .pageNum(0)
                    .pageCapacity(50)
                    .scope(1));
            if (sent) {
                // An unsent search is not counted, so it cannot hold back later results.
                mPendingSearches++;
            }
        }
    }

    @Override
    public void onClickDispatch(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPoiSearch.destroy();
    }
}
