/*
 * Lets the user choose a place from a list. The list starts with a fixed first row; once location
 * permission is granted, the current city and nearby points of interest follow, found through the
 * Baidu location and POI search SDK. setViewsValue adds the fixed row and requests permission.
 * When permission is granted, initPOI attaches the search listener and initLocationOption starts
 * locating. The first usable fix adds a city row and calls startPoi, which saves the coordinates
 * and city and runs a nearby search whose results are appended to the list. Tapping a row posts a
 * LocationSelectEvent and closes the screen, and the search button opens SearchLocationActivity
 * with the saved city and coordinates.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.SizeUtils;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.entity.BaseBean;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.publish.LocationBean;
import com.zalsafen.babyfamily.data.event.publish.LocationSelectEvent;
import com.zalsafen.babyfamily.ui.baby.publish.adapter.SelectLocationAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 选择所在位置
 */
public class SelectLocationActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.smart_refresh_list_rv)
    RecyclerView mSmartRefreshListRv;

    private SelectLocationAdapter mAdapter;


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_smart_refresh_list;
    }

    @Override
    public void init() {

    }

    /**
     * Runs on the main thread, so finish is called on the UI thread. Any non-null event closes
     * this picker, whichever screen posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(LocationSelectEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void initView() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mSmartRefreshListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mSmartRefreshListRv.setBackgroundColor(Color.WHITE);
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) mSmartRefreshListRv.getLayoutParams());
        marginLayoutParams.topMargin = SizeUtils.dp2px(8);
        mSmartRefreshListRv.setLayoutParams(marginLayoutParams);
        mAdapter = new SelectLocationAdapter(mContext);
        mSmartRefreshListRv.setAdapter(mAdapter);

    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean entity, int position) {
                // Every row is a LocationBean: the fixed row, the city row and the POI rows. The
                // choice reaches other screens through the event rather than as an activity
                // result.
                LocationBean bean = (LocationBean) entity;
                EventBus.getDefault().post(new LocationSelectEvent(bean));
                finish();
            }

            @Override
            public void click(String actionKey, int position) {

            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, "所在位置")
                .setViewVisible(R.id.navigation_back_btn, View.INVISIBLE)
                .setText(R.id.txt_left_btn, R.string.cancel)
                .setImageResource(R.id.navigation_right_btn, R.drawable.search)
                .setOnClickListener(R.id.txt_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        finish();
                    }
                }).setOnClickListener(R.id.navigation_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // mCity is assigned only in startPoi, so search stays blocked until a
                        // location fix has arrived.
                        if (TextUtils.isEmpty(mCity)) {
                            showToast("请先开启定位权限获取位置", true);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("key_string", mCity);
                        // mCurrentLatLng is assigned in the same startPoi call as mCity, so it is
                        // non-null whenever the check above has passed.
                        bundle.putParcelable("key_bean", mCurrentLatLng);

                        ActivityUtils.launchActivity(mContext, SearchLocationActivity.class, bundle);
                    }
                });
        // This row is added before permission is requested, so it always sits at index 0, and the
        // size check in MyLocationListener relies on that.
        mAdapter.addData(new LocationBean("不显示位置"));
        requestPermissions();
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when both permissions are granted, and false otherwise.
        rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // initPOI runs first so that the search listener is attached before a location
                    // callback can reach startPoi.
                    initPOI();
                    initLocationOption();
                } else {
                    showToast("需要先授予权限才能使用定位功能", true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient stays null when permission was denied. mPoiSearch is created during field
        // initialization, so it exists on every path.
        if (locationClient != null) {
            locationClient.stop();
        }
        mPoiSearch.destroy();
    }

    @Override
    public void onClickDispatch(View v) {

    }

    /**
     * Created only in initLocationOption, that is, after permission has been granted.
     */
    private LocationClient locationClient;

    private void initLocationOption() {
        //定义一个LocationClient 对象
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption locationOption = new LocationClientOption();
        //注册监听器
        BDAbstractLocationListener myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);


        //设置定位模式 Hight_Accuracy：高精度； Battery_Saving：低功耗； Device_Sensors：仅使用设备；
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置坐标类型
        locationOption.setCoorType("bd09ll");

        //设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次
        locationOption.setScanSpan(0);

        //设置是否需要地址信息
        locationOption.setIsNeedAddress(true);

        //设置是否需要位置语义化结果
        locationOption.setIsNeedLocationDescribe(true);
        //设置是否需要设备方向结果
        locationOption.setNeedDeviceDirect(false);
        //设置是否当GPS有效时输出GPS结果
        locationOption.setLocationNotify(true);
        locationOption.setIgnoreKillProcess(true);
        locationOption.setIsNeedLocationDescribe(true);
        //设置是否需要POI结果
        locationOption.setIsNeedLocationPoiList(true);

        locationOption.SetIgnoreCacheException(false);

        //设置是否打开gps定位
        locationOption.setOpenGps(true);

        //设置是否需要海拔高度信息
        locationOption.setIsNeedAltitude(false);
        // 设置打开自动回调位置模式
        locationOption.setOpenAutoNotifyMode();
        locationOption.setOpenAutoNotifyMode(3000, 1, 1);
        //设置定位参数
        locationClient.setLocOption(locationOption);
        //开启定位
        locationClient.start();
    }

    //定位结果回调
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the listener stays registered, so a later callback can
            // still provide the location.
            if (location == null) {
                return;
            }
            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double longitude = location.getLongitude();

            // citycode holds the value of getCity(), and it becomes the title of the city row.
            String citycode = location.getCity();
            // 仅有“不显示位置”一项时，加入当前城市
            if (mAdapter.getDataListSize() < 2) {
                LocationBean bean = new LocationBean();
                bean.setTitle(citycode);
                mAdapter.addData(bean);
            }
            startPoi(location);
            if (locationClient != null) {
                // Unregistering after the first usable fix stops later automatic callbacks from
                // starting more nearby searches and appending duplicate POI rows.
                locationClient.unRegisterLocationListener(this);
            }
        }
    }

    /**
     * Created when the activity is constructed, so onDestroy can always destroy it. initPOI
     * replaces it with a new instance once permission is granted.
     */
    PoiSearch mPoiSearch = PoiSearch.newInstance();
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult == null) {
                return;
            }
            if (poiResult.getAllPoi() != null) {
                List<PoiInfo> poiInfo = poiResult.getAllPoi();
                List lists = new ArrayList<>();
                // Each POI becomes a row whose title is the POI's name and whose subtitle is its
                // address. The rows are appended after the existing ones in the order the search
                // returned them.
                for (PoiInfo item : poiInfo) {
                    LocationBean bean = new LocationBean();
                    bean.setTitle(item.getName());
                    bean.setAddress(item.getAddress());
                    lists.add(bean);
                }
                mAdapter.addData(lists);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            result.getPoiDetailInfoList();
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {
            result.getmArrayPoiInfo();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    };

    /**
     * Destroying the instance created at construction before making a new one keeps a single live
     * PoiSearch, which is the one onDestroy later destroys.
     */
    private void initPOI() {
        mPoiSearch.destroy();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
    }

    LatLng mCurrentLatLng;
    String mCity;

    /**
     * Saves the coordinates and city that the search button needs, then asks for the first page
     * (0) of at most 50 POIs within 3000 m of the fix that match the keyword list.
     */
    private void startPoi(BDLocation location) {
        mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        mCity = location.getCity();
        PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption()
                .keyword("美食,酒店,街道,娱乐,商圈,景点,休闲娱乐")
                .location(mCurrentLatLng)
                .radius(3000)
                .pageNum(0)
                .pageCapacity(50)
                .scope(1);
        mPoiSearch.searchNearby(nearbyOption);

    }
}
