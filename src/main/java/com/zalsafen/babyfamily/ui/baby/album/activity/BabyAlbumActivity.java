/*
 * Shows a baby's cloud album as a paged list with sticky headers and lets the user add media from
 * the gallery or camera, then hands the result to a publishing screen. The presenter loads pages
 * through loadAlbumList, and onAlbumResult fills two adapters: a non-scrolling top list inside the
 * header and the main list. refresh resets mPage to 1, while load-more advances it first and
 * onAlbumResult moves it back on a null response. A camera capture stores its file path in
 * cameraPath, which survives recreation and is read back in onActivityResult. A key_int other than
 * -1 puts the screen into a cover mode that hides the header and the add actions.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.widget.PhotoPopupWindow;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.AlbumResp;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaGroup;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.ui.baby.album.activity.logic.BabyAlbumPresenter;
import com.zalsafen.babyfamily.ui.baby.album.activity.logic.IBabyAlbumContract;
import com.zalsafen.babyfamily.ui.baby.album.adapter.AlbumListAdapter;
import com.zalsafen.babyfamily.ui.baby.publish.activity.GroupDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.MediaUtils;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Presenter(BabyAlbumPresenter.class)
public class BabyAlbumActivity extends BaseActivity<IBabyAlbumContract.IPresenter>
        implements IBabyAlbumContract.IView {
    /**
     * Request code for the publish screen opened after a camera capture; its result is accepted
     * but ignored in onActivityResult.
     */
    private static final int REQUEST_JUMP_TO_PUBLISH_CODE = 0x65;
    /**
     * Shown by mAdapter when the list is empty; its import button opens the gallery only when the
     * user has add permission.
     */
    View mEmptyView;
    /**
     * Shared picture-selector configuration; each camera launch overwrites its mimeType, and the
     * value is read back when the capture returns.
     */
    protected PictureSelectionConfig config;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private AlbumListAdapter mAdapter;
    private AlbumListAdapter mTopAdapter;
    private ViewHolder mHolder;
    /**
     * Value of key_int, -1 when absent; any other value is passed to mAdapter and hides the
     * header, the navigation button and the import button.
     */
    private int isSetCover;
    private String mBabyId;
    /**
     * Defaults to true when key_boolean is absent.
     */
    private boolean mHasAddPermission;
    private PhotoPopupWindow mPopupWindow;

    @Override
    public int getContentViewRsId() {
        try {
            // Read here, before the layout is returned, so isSetCover is already set when initView
            // and setViewsValue test it.
            isSetCover = getIntent().getIntExtra("key_int", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_baby_album;
    }

    @Override
    public void onClickDispatch(View v) {
        // Only the header search box routes here; it opens the album search screen.
        if (v.getId() == R.id.album_search_box_tv) {
            ActivityUtils.launchActivity(mContext, AlbumSearchActivity.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // config must exist before initConfig reads outputCameraPath from it.
        config = PictureSelectionConfig.getInstance();
        super.onCreate(savedInstanceState);
        initConfig();
        if (savedInstanceState != null) {
            // Restores the pending capture path so that a camera result delivered after the
            // activity was recreated still finds its file.
            cameraPath = savedInstanceState.getString("cameraPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    private void initConfig() {
        outputCameraPath = config.outputCameraPath;
        // checkNumMode follows this activity's theme attribute picture_style_checkNumMode.
        config.checkNumMode =
                AttrsUtils.getTypeValueBoolean(this, R.attr.picture_style_checkNumMode);
    }

    @Override
    public void init() {
        mBabyId = getIntent().getStringExtra("key_string");
        mHasAddPermission = getIntent().getBooleanExtra("key_boolean", true);
        mPopupWindow = new PhotoPopupWindow(this);
    }

    @Override
    public void initView() {
        // Inflated without a parent; mAdapter attaches it in onAlbumResult through setEmptyView.
        mEmptyView = View.inflate(mContext, R.layout.view_baby_album_empty_layout, null);
        mEmptyView
                .findViewById(R.id.album_start_import_btn)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The import prompt refuses without add permission and otherwise
                                // opens the gallery picker.
                                if (!mHasAddPermission) {
                                    showToast(getString(R.string.no_permission), true);
                                    return;
                                }

                                GalleryHelper.openGalleryAll(BabyAlbumActivity.this);
                            }
                        });

        View header = View.inflate(mContext, R.layout.view_baby_album_list_header, null);
        mHolder = new ViewHolder(header);
        // Both scroll directions are disabled so the top list lays out all its items inside the
        // header, and the outer list does all the scrolling.
        mHolder.mAlbumTopRv.setLayoutManager(
                new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });

        mTopAdapter = new AlbumListAdapter(mContext);
        mHolder.mAlbumTopRv.setAdapter(mTopAdapter);

        // Only the main adapter receives isSetCover; the top adapter uses the constructor without
        // it.
        mAdapter = new AlbumListAdapter(mContext, this.isSetCover);
        mAdapter.addHeaderView(header);

        // In cover mode the header stays in the adapter but takes up no space.
        if (this.isSetCover != -1) {
            header.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The sticky section headers come from mAdapter, so the decoration must be built from the
        // same adapter that is bound to the list.
        StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(decor);
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void initListener() {
        // Menu position 0 captures a photo and position 1 records a video.
        mPopupWindow.setOnItemClickListener(
                new PhotoPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                startOpenCamera();
                                break;

                            case 1:
                                startOpenCameraVideo();
                                break;
                        }
                    }
                });

        mHolder.mAlbumSearchBoxTv.setOnClickListener(this);

        mRefreshLayout.setOnRefreshLoadMoreListener(
                new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        // The page is advanced before the request. If the response is null,
                        // onAlbumResult moves it back by one, so the next load-more asks for the
                        // same page again.
                        mPage += 1;
                        getPresenter().loadAlbumList(mPage);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        refresh();
                    }
                });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void setViewsValue() {
        // The more button is shown only with add permission. Its action sheet offers gallery
        // import (index 0) or capture (index 1). Capture first asks for the camera permission,
        // opens the photo-or-video sheet only when it is granted, and shows a toast otherwise.
        setupNavigationView()
                .initBaseNavigation(this, "宝宝云相册")
                .setImageResource(R.id.navigation_right_btn, R.drawable.ic_nav_more)
                .setViewVisible(R.id.navigation_right_btn, mHasAddPermission ? View.VISIBLE : View.INVISIBLE)
                .setOnClickListener(R.id.navigation_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                                .setCancelButtonTitle("取消")
                                .setOtherButtonTitles("添加照片视频", "拍摄")
                                .setListener(new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                    }

                                    @Override
                                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                        switch (index) {
                                            case 0:
                                                GalleryHelper.openGalleryAll(BabyAlbumActivity.this);
                                                break;
                                            case 1:
                                                new RxPermissions(BabyAlbumActivity.this)
                                                        .request(Manifest.permission.CAMERA)
                                                        .subscribe(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean aBoolean) {
                                                                if (aBoolean) {
                                                                    showPopupWindow();
                                                                } else {
                                                                    showToast("需要先授予权限才能使用拍摄功能", true);
                                                                }
                                                            }
                                                        });
                                                break;
                                        }
                                    }
                                })
                                .show();
                    }
                });

        // Cover mode hides the add actions here, after the navigation has been set up; failures
        // are logged and do not stop the first load.
        if (this.isSetCover != -1) {
            try {
                findViewById(R.id.navigation_right_btn).setVisibility(View.GONE);
                if (mEmptyView != null) {
                    mEmptyView
                            .findViewById(R.id.album_start_import_btn)
                            .setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // First load, of page 1.
        refresh();
    }

    private void showPopupWindow() {
        // Index 0 takes a photo and index 1 records a video; cancelling or dismissing does
        // nothing.
        ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "录视频")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                startOpenCamera();
                                break;
                            case 1:
                                startOpenCameraVideo();
                                break;
                        }
                    }
                })
                .show();
    }

    private void refresh() {
        // Page 1 makes onAlbumResult replace both adapters' data instead of appending.
        mPage = 1;
        getPresenter().loadAlbumList(mPage);
    }

    @Override
    public void onAlbumResult(AlbumResp resp) {
        // Both indicators are stopped, whichever kind of load triggered the call.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

        // A failed load-more is undone: if page 3 fails, mPage drops back to 2. A failed page 1
        // stays at 1.
        if (resp == null && mPage > 1) {
            mPage -= 1;
        }

        if (resp != null) {
            // Only page 1 carries the top list; later pages are appended to the main list.
            if (mPage == 1) {
                mTopAdapter.setNewData(resp.getTop());
                mAdapter.setNewData(resp.getLists());
            } else {
                mAdapter.addData(resp.getLists());
            }
            // Load-more stays on while fewer items are loaded than the total: 20 of 45 keeps it
            // on, and 45 of 45 turns it off.
            mRefreshLayout.setEnableLoadMore(mAdapter.getData().size() < resp.getTotal_count());
        }
        // Set after every result, null or not, so an empty list shows the import prompt.
        mAdapter.setEmptyView(mEmptyView);
    }

    /**
     * Absolute path of the file the camera is writing to; saved in onSaveInstanceState.
     */
    protected String cameraPath;
    protected String outputCameraPath;

    public void startOpenCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles the capture intent, nothing is launched and no file is created.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {

            // 1 marks an image capture; onActivityResult reads config.mimeType to decide on
            // rotation and whether the media is a video.
            config.mimeType = 1;

            File cameraFile =
                    PictureFileUtils.createCameraFile(
                            this, config.mimeType, outputCameraPath, ".JPEG");
            // The path is kept before launching because the camera writes to the given URI and
            // returns no path of its own.
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, PictureConfig.REQUEST_CAMERA);
        }
    }

    public void startOpenCameraVideo() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 2 marks a video capture; onActivityResult treats config.mimeType 2 as video.
            config.mimeType = 2;
            File cameraFile =
                    PictureFileUtils.createCameraFile(
                            this, config.mimeType, outputCameraPath, ".mp4");
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Limits recording to 60 seconds at high quality (EXTRA_VIDEO_QUALITY 1).
            cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(cameraIntent, PictureConfig.REQUEST_CAMERA);
        }
    }

    /**
     * Create uri for the camera output file
     *
     * @param cameraFile output file
     * @return FileProvider uri above Android M, file uri otherwise
     */
    private Uri parUri(File cameraFile) {
        Uri imageUri;
        // The authority must match a FileProvider declared in the manifest as this package name
        // plus .provider.
        String authority = getPackageName() + ".provider";
        // Only API levels above 23 get a content URI; level 23 and below receive a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(mContext, authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;

        List<LocalMedia> result;
        switch (requestCode) {
            case REQUEST_JUMP_TO_PUBLISH_CODE:
                // Returning from the publish screen needs no action here.
                break;

            case PictureConfig.CHOOSE_REQUEST:
                // MediaUtils groups the gallery picks, and each group becomes one draft dynamic.
                result = PictureSelector.obtainMultipleResult(data);

                MediaUtils.transformToMediaGroup(
                        result,
                        new MediaUtils.OnTransformCallback() {
                            @Override
                            public void onTransformCallback(ArrayList<MediaGroup> data) {
                                ArrayList<BabyDynamic> dynamics = new ArrayList<>();
                                BabyDynamic dynamic;
                                for (MediaGroup group : data) {
                                    dynamic = new BabyDynamic();
                                    dynamic.setTime(group.getTime());
                                    // Type 2 marks a video group and 1 a picture group, matching
                                    // the camera branch below.
                                    dynamic.setType(group.isVideo() ? 2 : 1);
                                    dynamic.setPicture(group.getMedias());
                                    // The baby id comes from the stored baby info and is set only
                                    // when it is non-empty.
                                    if(!TextUtils.isEmpty(BabyInfoManager.getBabyInfo().getBaby_id())){
                                        dynamic.setBaby_id(BabyInfoManager.getBabyInfo().getBaby_id());
                                    }
                                    // The recording time is taken from the first media of the
                                    // group, when the group has any.
                                    if(group.getMedias()!=null&&group.getMedias().size()>0){
                                        dynamic.setRecording_time(group.getMedias().get(0).getTime());
                                    }
                                    dynamics.add(dynamic);
                                }

                                // Several groups open the group publish screen, with each
                                // dynamic's pictures also set as its increase list. One group
                                // opens the single publish screen, and zero groups open nothing.
                                if (dynamics.size() > 1) {
                                    // 多组多个数据 - 增量发布界面
                                    for (BabyDynamic dyn : dynamics) {
                                        dyn.setIncrease(dyn.getPicture());
                                    }

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("key_beans", dynamics);
                                    ActivityUtils.launchActivity(mContext, GroupDynamicActivity.class, bundle);
                                } else if (dynamics.size() == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("key_bean", dynamics.get(0));
                                    ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
                                }
                            }
                        });
                break;

            case PictureConfig.REQUEST_CAMERA:
                // on take photo success
                File file = new File(cameraPath);
                // Asks the media scanner to index the new file so it shows up in the device
                // gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                String mimeType = PictureMimeType.fileToType(file);
                // Rotation is attempted for any non-audio capture; rotateImage itself skips files
                // that need no rotation.
                if (config.mimeType != PictureMimeType.ofAudio()) {
                    int degree = PictureFileUtils.readPictureDegree(file.getAbsolutePath());
                    rotateImage(degree, file);
                }

                LocalMedia media = new LocalMedia();
                media.setPath(cameraPath);

                // Duration and picture type follow the file's detected MIME type, while the video
                // flag and mime type below follow the config.mimeType set at launch.
                boolean isVideo = mimeType.startsWith("video");
                int duration = isVideo ? PictureMimeType.getLocalVideoDuration(cameraPath) : 0;
                String pictureType;
                if (isVideo) {
                    pictureType = PictureMimeType.createVideoType(cameraPath);
                } else {
                    pictureType = PictureMimeType.createImageType(cameraPath);
                }
                media.setVideo(config.mimeType == 2);
                media.setPictureType(pictureType);
                media.setDuration(duration);
                media.setMimeType(config.mimeType);

                MediaBean mediaBean = MediaUtils.transformToMedia(media);
                List<MediaBean> mediaBeans = new ArrayList<>();
                mediaBeans.add(mediaBean);

                // A capture always yields a single-media dynamic, unlike the gallery path, and it
                // is opened for result with REQUEST_JUMP_TO_PUBLISH_CODE.
                BabyDynamic dynamic = new BabyDynamic();
                dynamic.setType(media.isVideo() ? 2 : 1);
                dynamic.setPicture(mediaBeans);

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", dynamic);
                ActivityUtils.launchActivityForResult(this, PublishDynamicActivity.class,
                        REQUEST_JUMP_TO_PUBLISH_CODE, bundle);
                break;
        }
    }

    /**
     * 按旋转的角度旋转图片并写回原文件
     *
     * @param degree 旋转的角度
     * @param file   图片文件
     */
    public static void rotateImage(int degree, File file) {
        // Zero or negative degrees leave the file untouched.
        if (degree > 0) {
            try {
                // 采样读取图片
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Halves the width and height, so a 4000x3000 photo is rewritten as 2000x1500
                // after rotation.
                opts.inSampleSize = 2;
                Bitmap resizedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                resizedBitmap = PictureFileUtils.rotaingImageView(degree, resizedBitmap);
                // Overwrites the original file with the rotated, downsampled bitmap; any exception
                // is only logged.
                PictureFileUtils.saveBitmapFile(resizedBitmap, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the header's search box and top list, which its constructor binds from the inflated
     * header view.
     */
    static class ViewHolder {

        @BindView(R.id.album_search_box_tv)
        TextView mAlbumSearchBoxTv;

        @BindView(R.id.album_top_rv)
        RecyclerView mAlbumTopRv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        // The base class handles the event first.
        super.doEvents(events);
        // Commands 147 to 149 rerun the list load through the refresh layout; 154 and 155 close
        // the screen.
        switch (events.cmd) {
            case 147:
            case 148:
            case 149:
                if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
                break;
            case 154:
            case 155:
                finish();
                break;
        }
    }
}
