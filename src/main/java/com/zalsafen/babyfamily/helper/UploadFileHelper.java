/*
 * Fetches temporary object-storage credentials from "v1/set/security" for an upload type, then
 * either uploads a local file or copies an existing object to a new key in the returned bucket.
 * The outcome goes out as an EventBus event tagged with the type: 138 carries the new object path
 * and 139 carries an error message or code. The activity's loading dialog is shown before the
 * request and hidden on each completion path that has a non-null context. The shorter overloads
 * fix the type and choose copy mode.
 */
package com.zalsafen.babyfamily.helper;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.CopyObjectResult;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.http.upload.oss.AliYunOssUploadManager;
import com.lib.utils.file.FileUtils;
import com.zalsafen.babyfamily.data.bean.OssInfoBean;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyInfoActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UploadFileHelper {
    public static void uploadFile(BaseActivity context, String filePath, int type) {
        uploadFile(context, filePath, type, false);
    }

    /**
     * Uses type 4 and copy mode, so filePath is read as the path of an existing stored object
     * rather than a local file.
     */
    public static void uploadFile(BaseActivity context, String filePath) {
        uploadFile(context, filePath, 4, true);
    }

    public static void uploadFile(BaseActivity context, final String filePath, final int type, final boolean isCopy) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type + "");
        if (context != null) context.showLoadingDialog();
        final Context mContext = context.getApplicationContext();
        HttpLoader.getInstance().post("v1/set/security", params, new HttpCallback<OssInfoBean>() {
            // Both callback paths below read these fields, and fileNameNew is the key posted with
            // success event 138.
            String fileName, fileNameNew;

            @Override
            public void onError(int error, Throwable throwable) {
                if (context != null && throwable != null) {
                    context.showToast(throwable.getMessage(), true);
                    context.hideLoadingDialog();
                }
                // Posted even when context is null, with a fixed message as the key, so listeners
                // learn of the failure either way.
                EventBus.getDefault().post(new EventBusUtils.Events<String>(139).setKey("上传失败").setTaskType(type));


            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(OssInfoBean data) {
                // Builds a unique name from the current millisecond time, a dot and what
                // FileUtils.getFileType returns for filePath.
                fileName = System.currentTimeMillis() + "." + FileUtils.getFileType(filePath);
                // With server directory "img" and name "12345.jpg" this gives "/img/12345.jpg".
                fileNameNew = File.separator + data.getFilePath() + File.separator + fileName;
                // The storage client has to be initialised with the returned credentials before
                // either the copy or the upload below.
                AliYunOssUploadManager.getInstance(mContext).initOss(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(), data.getHost());
                if (isCopy) {
                    // Copy mode keeps the source's last segment: for filePath "x/dir/pic.jpg",
                    // getSubStr(…, 1) gives "pic.jpg", so fileName is "img/pic.jpg" and
                    // fileNameNew is "/img/pic.jpg".
                    fileName = data.getFilePath() + File.separator + getSubStr(filePath, 1);
                    fileNameNew = File.separator + fileName;
                    String objetKey = getSubStr(filePath, 2);//last two path segments of filePath
                    AliYunOssUploadManager.getInstance(mContext).copyFile(data.getBucket(), objetKey, fileName, new OSSCompletedCallback<CopyObjectRequest, CopyObjectResult>() {
                        @Override
                        public void onSuccess(CopyObjectRequest copyObjectRequest, CopyObjectResult copyObjectResult) {
                            if (context != null) {
                                EventBus.getDefault().post(new EventBusUtils.Events<String>(138).setKey(fileNameNew).setTaskType(type));
                                context.hideLoadingDialog();
                            }
                        }

                        @Override
                        public void onFailure(CopyObjectRequest copyObjectRequest, ClientException e, ServiceException e1) {
                            // 请求异常。
                            if (e != null) {
                                // 本地异常如网络异常等。
                                e.printStackTrace();
                            }
                            // Stays "-1" when only a client-side exception occurred, so event 139
                            // always carries some code.
                            String errorCode = "-1";
                            if (e1 != null) {
                                // 服务异常。
                                errorCode = e1.getErrorCode();
                                LogUtils.e("=========ErrorCode", errorCode);
                                LogUtils.e("=========RequestId", e1.getRequestId());
                                LogUtils.e("=========HostId", e1.getHostId());
                                LogUtils.e("=========RawMessage", e1.getRawMessage());
                            }
                            if (context != null) {
                                EventBus.getDefault().post(new EventBusUtils.Events<String>(139).setKey(errorCode).setTaskType(type));
                                context.hideLoadingDialog();
                            }
                        }
                    });
                } else {
                    // The listener is registered before uploadFile is called, so the upload's
                    // results reach these callbacks.
                    AliYunOssUploadManager.getInstance(mContext).setOnUploadFile(new AliYunOssUploadManager.OnUploadFile() {
                        @Override
                        public void onUploadFileSuccess(String requestString) {
                            if (context != null) {
                                EventBus.getDefault().post(new EventBusUtils.Events<String>(138).setKey(fileNameNew).setTaskType(type));
                                context.hideLoadingDialog();
                            }
                        }

                        @Override
                        public void onUploadFileFailed(String message) {
                            if (context != null) {
                                EventBus.getDefault().post(new EventBusUtils.Events<String>(139).setKey(message).setTaskType(type));
                                context.hideLoadingDialog();
                            }
                        }

                        @Override
                        public void onUploadProgress(long progress, long max) {

                        }
                    });
                    // Stores the local file under the generated fileName inside the server-given
                    // directory.
                    AliYunOssUploadManager.getInstance(context).uploadFile(data.getBucket(), fileName, filePath, data.getFilePath());
                }

            }
        });
    }

    /**
     * Returns the last n '/'-separated segments of str, joined by '/'. For "x/dir/pic.jpg" and n =
     * 2: the first pass takes "/pic.jpg", the second takes "/dir", the result is "/dir/pic.jpg",
     * and the leading slash is then dropped. str needs at least n slashes, because lastIndexOf
     * returns -1 otherwise and substring(-1) throws.
     */
    private static String getSubStr(String str, int n) {
        String resultStr = "";
        String tempStr = str;
        for (int i = 0; i < n; i++) {
            int lastIndex = tempStr.lastIndexOf('/');
            String fileNameTemp = tempStr.substring(lastIndex);
            resultStr = fileNameTemp + resultStr;
            tempStr = tempStr.substring(0, lastIndex);
        }
        return resultStr.substring(1);
    }

    /**
     * Portrait uploads use type 2 in non-copy mode.
     */
    public static void uploadFile(BabyInfoActivity babyInfoActivity, String portraitPath) {
        uploadFile(babyInfoActivity, portraitPath, 2);
    }
}
