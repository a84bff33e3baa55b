/*
 * Handles the server calls for the feedback screen. uploadAvatar first posts to v1/set/security to
 * get temporary storage credentials, bucket, host and folder. It then configures the shared
 * AliYunOssUploadManager, uploads the local file under a new name and reports the relative path to
 * the view. updateSuggest posts the text, photo paths and phone to v1/mine/feed-back. Both methods
 * show the view's loading dialog first, and each callback that touches the view checks first that
 * the view is still attached.
 */
package com.zalsafen.babyfamily.ui.my.feedback.logic;

import android.content.Context;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.common.log.LogUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.http.upload.oss.AliYunOssUploadManager;
import com.lib.utils.file.FileUtils;
import com.zalsafen.babyfamily.data.bean.OssInfoBean;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SuggestPresenter extends AbsBasePresenter<ISuggestContract.IView> implements ISuggestContract.IPresenter {

    @Override
    public void uploadAvatar(final String mAvatarPath,final Context mContext) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "5");
        if(getView() != null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("v1/set/security", map, new HttpCallback<OssInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(OssInfoBean ossInfoBean) {

                // The name comes from the current millis and the file's type; for example, millis
                // 1234 and a png file give a name like 1234.png.
                String fileName = System.currentTimeMillis() + "." + FileUtils.getFileType(mAvatarPath);
                LogUtils.e("fileName===" + fileName);
                // This is the relative path reported to the view, with the server folder between
                // separators: folder feed gives /feed/1234.png. The activity adds its base URL to
                // display it and strips that URL again on submit.
                final String fileNameNew = File.separator + ossInfoBean.getFilePath() + File.separator + fileName;
                LogUtils.e("fileNameNew===" + fileNameNew);
                // Each upload configures the shared manager with the credentials from this
                // response, because every security call returns a fresh set.
                AliYunOssUploadManager.getInstance(mContext).initOss(ossInfoBean.getAccessKeyId(), ossInfoBean.getAccessKeySecret(), ossInfoBean.getSecurityToken(), ossInfoBean.getHost());
                // The listener is registered before uploadFile starts. It reports fileNameNew, not
                // the url argument, so the page gets the same relative form that it later submits.
                AliYunOssUploadManager.getInstance(mContext).setOnUploadFile(new AliYunOssUploadManager.OnUploadFile() {
                    @Override
                    public void onUploadProgress(long uploadedSize, long totalSize) {
                    }

                    @Override
                    public void onUploadFileSuccess(String url) {
                        if(SuggestPresenter.this.getView() != null){
                            SuggestPresenter.this.getView().uploadAvatarCallback(fileNameNew);
                            SuggestPresenter.this.getView().hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onUploadFileFailed(String msg) {
                        if(SuggestPresenter.this.getView() != null){
                            SuggestPresenter.this.getView().hideLoadingDialog();
                        }
                    }
                });
                AliYunOssUploadManager.getInstance(mContext).uploadFile(ossInfoBean.getBucket(), fileName, mAvatarPath, ossInfoBean.getFilePath());
            }

            @Override
            public void onError(int code, Throwable e) {
                // The message is shown and the dialog hidden only when an error object is given.
                if (SuggestPresenter.this.getView() != null && e != null) {
                    SuggestPresenter.this.getView().showToast(e.getMessage(), true);
                    SuggestPresenter.this.getView().hideLoadingDialog();
                }
            }
        });

    }

    @Override
    public void updateSuggest(String content, String photo, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("photo", photo);
        map.put("phone", phone);
        if(getView() != null){
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("v1/mine/feed-back", map, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if(SuggestPresenter.this.getView() != null){
                    // The view callback runs before the dialog is hidden; in the activity, that
                    // callback finishes the screen.
                    SuggestPresenter.this.getView().updateSuggestCallback();
                    SuggestPresenter.this.getView().hideLoadingDialog();
                }

            }

            @Override
            public void onError(int code, Throwable e) {
                if (SuggestPresenter.this.getView() != null && e != null) {
                    SuggestPresenter.this.getView().showToast(e.getMessage(), true);
                    SuggestPresenter.this.getView().hideLoadingDialog();
                }
            }
        });
    }
}
