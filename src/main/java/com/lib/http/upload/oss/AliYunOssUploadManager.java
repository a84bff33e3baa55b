/*
 * Uploads local files to Aliyun OSS buckets and copies objects within them, reporting back on the
 * main thread. One process-wide instance holds the endpoint and STS credentials set by initOss.
 * initOss must run before uploadFile or copyFile, because each of those builds a fresh OSSClient
 * through oss() from that shared state. An upload reports to the listener that setOnUploadFile
 * held when uploadFile was called. SDK callbacks arrive on SDK threads and are re-posted through a
 * main-looper Handler before any listener or callback sees them.
 */
package com.lib.http.upload.oss;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.CopyObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads files to Aliyun OSS with the temporary (STS) credentials and endpoint the server hands
 * out (v1/set/security). Every callback runs on the main thread.
 */
public class AliYunOssUploadManager {
    /**
     * Created lazily under the class lock in getInstance, so the first caller's context decides
     * mContext.
     */
    private static AliYunOssUploadManager sInstance;

    private final Context mContext;
    /**
     * Every SDK callback is re-posted through this handler, which is what puts listeners and
     * callbacks on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mEndpoint;
    private OSSStsTokenCredentialProvider mCredentials;
    private OnUploadFile mOnUploadFile;

    private AliYunOssUploadManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the activity
        // that first asked for it.
        mContext = context.getApplicationContext();
    }

    public static synchronized AliYunOssUploadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliYunOssUploadManager(context);
        }
        return sInstance;
    }

    /**
     * Points the client at endpoint with these STS credentials; later calls use them.
     */
    public void initOss(String accessKeyId, String accessKeySecret, String securityToken, String endpoint) {
        // Replacing these affects only clients built afterwards, because oss() reads them each
        // time it builds a client.
        mEndpoint = endpoint;
        mCredentials = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    }

    /**
     * The client for a bucket. An endpoint given by IP address is reached at that address with
     * the bucket's virtual host name in the Host header (the SDK's ipWithHeader).
     */
    private OSS oss(String bucket) {
        ClientConfiguration conf = new ClientConfiguration();
        Uri uri = Uri.parse(mEndpoint);
        if (uri.getHost() != null && uri.getHost().matches("[0-9.]+")) {
            conf.setIpWithHeader(bucket + "." + uri.getHost() + (uri.getPort() < 0 ? "" : ":" + uri.getPort()));
        }
        return new OSSClient(mContext, mEndpoint, mCredentials, conf);
    }

    /**
     * Listener of the next uploadFile calls (one at a time).
     */
    public void setOnUploadFile(OnUploadFile onUploadFile) {
        mOnUploadFile = onUploadFile;
    }

    /**
     * Puts the local file localPath as object folder/objectName of bucket. The listener set
     * before this call hears the progress and the outcome; success gets "/" + the object key.
     */
    public void uploadFile(String bucket, String objectName, String localPath, String folder) {
        // Captured now, so a setOnUploadFile call made while this upload runs does not redirect
        // its callbacks.
        final OnUploadFile listener = mOnUploadFile;
        // A null or empty folder means the bucket root. Object a.png in folder img gives the key
        // img/a.png, and success later reports /img/a.png.
        final String objectKey = TextUtils.isEmpty(folder) ? objectName : folder + "/" + objectName;
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener captured, progress updates are dropped.
                        if (listener != null) {
                            listener.onUploadProgress(currentSize, totalSize);
                        }
                    }
                });
            }
        });
        oss(bucket).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUploadFileSuccess("/" + objectKey);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // A service error is preferred and reads as code: raw message. Otherwise the
                // client exception's message is used, with String.valueOf turning a null message
                // into the text null.
                final String message = serviceException != null
                        ? serviceException.getErrorCode() + ": " + serviceException.getRawMessage()
                        : String.valueOf(clientException.getMessage());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUploadFileFailed(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Server-side copy of srcObjectKey to destObjectKey inside bucket; callback hears the outcome.
     */
    public void copyFile(String bucket, String srcObjectKey, String destObjectKey,
                         final OSSCompletedCallback<CopyObjectRequest, CopyObjectResult> callback) {
        // Source and destination use the same bucket, so this copies only within it.
        CopyObjectRequest copy = new CopyObjectRequest(bucket, srcObjectKey, bucket, destObjectKey);
        oss(bucket).asyncCopyObject(copy, new OSSCompletedCallback<CopyObjectRequest, CopyObjectResult>() {
            @Override
            public void onSuccess(final CopyObjectRequest request, final CopyObjectResult result) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback is invoked without a null check, so copyFile needs a non-null
                        // one.
                        callback.onSuccess(request, result);
                    }
                });
            }

            @Override
            public void onFailure(final CopyObjectRequest request, final ClientException clientException,
                                  final ServiceException serviceException) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, clientException, serviceException);
                    }
                });
            }
        });
    }

    /**
     * onUploadProgress receives the current and total sizes as the SDK reports them for the put
     * request.
     */
    public interface OnUploadFile {
        void onUploadFileSuccess(String objectPath);

        void onUploadFileFailed(String message);

        void onUploadProgress(long progress, long max);
    }
}
