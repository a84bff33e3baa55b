/*
 * Runs a web-based feedback form in HtmlAct's WebView and links it to native code through a
 * JavaScript object named "android". The page's choosePic call asks for camera permission and
 * opens a bottom dialog to take a photo or pick images, and the picked list comes back in
 * onActivityResult. Images are then uploaded one at a time: uploadM sends the item at
 * uploadNumber, and each uploadAvatarCallback starts the next one and hands the image's full URL
 * back to the page through imgSrc. The page's submitFeedback sends the text, relative photo paths
 * and phone to the presenter, and on success the screen closes.
 */
package com.zalsafen.babyfamily.ui.my.feedback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.HtmlJumps;
import com.lib.utils.activity.ActivityUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.BabyApplication;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.my.feedback.logic.ISuggestContract;
import com.zalsafen.babyfamily.ui.my.feedback.logic.SuggestPresenter;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

@Presenter(SuggestPresenter.class)
public class SuggestActivity extends HtmlAct<ISuggestContract.IPresenter> implements ISuggestContract.IView {
    /**
     * Media returned by the picker, replaced on each accepted CHOOSE_REQUEST result and read by
     * uploadM at index uploadNumber.
     */
    private List<LocalMedia> selectList;
    private RxPermissions rxPermissions;
    private String mAvatarPath = "";
    private int uploadNumber;//遍历
    /**
     * Counts uploads not yet confirmed; each callback lowers it, and the next item starts only
     * while it stays above zero.
     */
    private int uploadSize;//总数
    // 基础地址
    private String baseH5Url = "https://media-bucket.example";

    @Override
    public void init() {
        super.init();
        // Runs after super.init(), so the feedback page from the user's agreement data is the
        // value that stays in html.
        html = UserInfoManager.getAgreement().getFeed_back();
    }

    @SuppressLint("NewApi")
    private void exec(String javascript) {
        // The javascript: scheme is what makes loadUrl run the code below API 19; from API 19,
        // evaluateJavascript runs it with no result callback. Nothing runs once mWebView is null.
        final String codeStr = "javascript:" + javascript;
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript(codeStr, null);
            } else {
                mWebView.loadUrl(codeStr);
            }
        }
    }

    /**
     * Does nothing while mWebView is null, so the bridge is added only once the WebView exists.
     */
    public void addJavascriptInterface(Object object, String name) {
        if (null != mWebView) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void setViewsValue() {
        super.setViewsValue();
        rxPermissions = new RxPermissions(this);
        // Page script calls these methods as android.choosePic() and android.submitFeedback(...).
        // They run on a WebView background thread, not on the UI thread.
        addJavascriptInterface(new HtmlJumps(mContext) {
            @JavascriptInterface
            @Override
            public void choosePic() {
                // The permission request and the dialog both need the UI thread, so the call is
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuggestActivity.this.selectPic();
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void submitFeedback(String content, String photo, String mobile) {
                if(SuggestActivity.this.getPresenter() != null){
                    // 只提交相对路径，去掉基础地址
                    SuggestActivity.this.getPresenter().updateSuggest(content,photo.replace(baseH5Url,""),mobile);
                }
            }
        }, "android");
    }

    private void selectPic() {
        // Emits true only when CAMERA is granted. A denial shows a toast and no dialog, and
        // because the dialog comes after this request, the gallery option also needs the camera
        // permission.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            showGetPhotoDialog(SuggestActivity.this, "temp.png");
                        } else {
                            showToast("权限拒绝", true);
                        }
                    }
                });
    }
    /**
     * Uploads the media at uploadNumber. A camera shot uses its original path and a gallery pick
     * uses its compressed path, chosen by isOpenCamera from the last dialog choice. An empty path
     * or a detached presenter sends nothing, so no callback follows and the later items are not
     * uploaded.
     */
    private void uploadM(){
        LocalMedia m = selectList.get(uploadNumber);
        mAvatarPath = isOpenCamera ? m.getPath() : m.getCompressPath();
        LogUtils.e("上传图片===:" + mAvatarPath);

        if (!TextUtils.isEmpty(mAvatarPath) && getPresenter() != null) {
            getPresenter().uploadAvatar(mAvatarPath, mContext);
        }
    }
    /**
     * Set by the dialog buttons before the camera or picker opens, and read by uploadM.
     */
    public boolean isOpenCamera = false;  // 是否是拍照

    /**
     * Builds and shows a bottom sheet with take-photo, pick and cancel buttons, and each button
     * dismisses it after its action.
     */
    public void showGetPhotoDialog(Activity mActivity, final String pathStr) {
        LayoutInflater mInflater = mActivity.getLayoutInflater();
        View loadingDialogView = mInflater.inflate(R.layout.dialog_pic_layout, null);
        // A minimum width wider than any screen stretches the content to the full width the window
        // allows.
        loadingDialogView.setMinimumWidth(10000);

        final Dialog dialog = new Dialog(mActivity, R.style.DialogTheme_NoTitle);
        Button btn_take_photo = loadingDialogView
                .findViewById(R.id.btn_take_photo);
        Button btn_pick_photo = loadingDialogView
                .findViewById(R.id.btn_pick_photo);
        ImageView vi_save_topline = loadingDialogView
                .findViewById(R.id.vi_save_topline);
        Button btn_cancel = loadingDialogView.findViewById(R.id.btn_cancel);
        btn_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isOpenCamera = true;
                //启动相机拍照功能
                GalleryHelper.openCamera(SuggestActivity.this);

                dialog.dismiss();
            }
        });
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenCamera = false;
                GalleryHelper.openGalleryMultiImage(SuggestActivity.this,false,2,4,false);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // BOTTOM gravity anchors the dialog to the bottom edge; the changed params are applied
        // through onWindowAttributesChanged.
        wl.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.custom_dialog_bottom_animstyle);
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(loadingDialogView);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and any request other than CHOOSE_REQUEST, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("裁剪", TAG + media.getPath());
                    }
                    try {

                        LocalMedia media = selectList.get(0);
                        if (isOpenCamera) {
                            media.getPath();
                        } else {
                            media.getCompressPath();
                        }
                        // The first upload starts on a pool thread, which is free again once
                        // uploadM has sent its request. Later uploads are started from
                        // uploadAvatarCallback.
                        BabyApplication.newScheduledThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // An empty result starts nothing. Resetting the counters makes a
                                // new batch start at item 0 with all of its items pending.
                                if (selectList != null && selectList.size() > 0) {
                                    uploadSize = selectList.size();
                                    uploadNumber = 0;
                                    uploadM();
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Any exception, such as get(0) on an empty list, is shown as a toast
                        // instead of crashing the screen.
                        ToastUtils.show(e + "");
                    }
                    break;
            }
        }
    }

    /**
     * Launches this screen with the url and title in its bundle under key_string and key_string_i.
     */
    public static void show(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("key_string", url);
        bundle.putString("key_string_i", title);
        ActivityUtils.launchActivity(context, SuggestActivity.class, bundle);
    }

    @Override
    public void uploadAvatarCallback(final String fileName) {
        uploadSize --;
        if(uploadSize > 0){
            uploadNumber ++;
            uploadM();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exec("imgSrc('" + baseH5Url  + fileName+ "');");
            }
        });
    }

    @Override
    public void updateSuggestCallback() {
        ToastUtils.show("提交成功");
        finish();
    }
}
