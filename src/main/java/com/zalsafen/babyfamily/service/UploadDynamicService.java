/*
 * Uploads queued baby dynamics one at a time: each dynamic's new media files go to object storage,
 * then the dynamic itself is published or updated on the server. onStartCommand appends the
 * intent's list to the queue and fetches storage credentials; on success the main-thread handler
 * is sent an init message that picks the current dynamic. The handler steps through that dynamic's
 * increase list, each finished upload sending the next-media message, until the list is exhausted
 * and the dynamic is posted; a successful post moves on through the check-next message. Progress,
 * success and failure go out on EventBus, and a reported failure or the end of the queue stops the
 * service.
 */
package com.zalsafen.babyfamily.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.http.upload.oss.AliYunOssUploadManager;
import com.lib.utils.file.FileUtils;
import com.lib.utils.json.JsonUtils;
import com.zalsafen.babyfamily.data.bean.OssInfoBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.event.upload.UploadFailedEvent;
import com.zalsafen.babyfamily.data.event.upload.UploadProgressEvent;
import com.zalsafen.babyfamily.data.event.upload.UploadSuccessedEvent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.greenrobot.eventbus.EventBus;

public class UploadDynamicService extends Service {

    private Context mContext;
    /**
     * Queue shared by all starts of the service; items are only appended, never removed, so
     * mDynamicIndex marks how far processing has got.
     */
    private ArrayList<BabyDynamic> mUploadDynamicList;
    /**
     * Position in mUploadDynamicList of the dynamic being processed; advanced only after the
     * server accepts that dynamic.
     */
    private int mDynamicIndex;
    /**
     * Position within the current dynamic's increase list; a video counts once and advances only
     * after its thumbnail has been uploaded too.
     */
    private int mMediaIndex;

    /**
     * Non-null while a dynamic is in flight; the init and check-next messages both return early
     * while it is set, so only one dynamic is worked on at a time.
     */
    private BabyDynamic mCurrentDynamic;
    private MediaBean mCurrentMediaItem;

    private static final int MSG_UPLOAD_INIT = 100;
    private static final int MSG_UPLOAD_CHECK_NEXT = 101;
    private static final int MSG_UPLOAD_NEXT_MEDIA = 102;

    /**
     * A single progress event, reused and reposted, carrying the baby id, total media count and
     * the current item's index and progress.
     */
    private UploadProgressEvent mEvent;
    /**
     * Sum of increase-list sizes over every queued dynamic, e.g. two dynamics with 3 and 2 media
     * give 5; mTotalIndex counts finished media against this total.
     */
    private int mTotalNum;
    private int mTotalIndex;
    /**
     * Gate for the next-media message; cleared on completion and on failure so a message that
     * arrives late does nothing.
     */
    private boolean mIsLoop;
    private OssInfoBean mOssConfig;

    /**
     * Runs on the main looper, so the index and current-dynamic changes made through these
     * messages happen on one thread, in message order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_CHECK_NEXT:
                    // A dynamic is still being uploaded; its successful post clears it and sends
                    // this message again.
                    if (mCurrentDynamic != null) {
                        return;
                    }
                    //动态发布完成
                    if (mUploadDynamicList == null || mDynamicIndex >= mUploadDynamicList.size()) {
                        EventBus.getDefault().post(new UploadSuccessedEvent(mUploadDynamicList));
                        LogUtils.d(TAG, "json : " + mUploadDynamicList.toString());
                        mIsLoop = false;
                        stopSelf();
                        break;
                    } else {
                        mIsLoop = true;
                        // Dynamics appended by a later start while earlier ones were running are
                        // picked up here, because all starts share the list.
                        mCurrentDynamic = mUploadDynamicList.get(mDynamicIndex);
                        checkTime(mCurrentDynamic);
                        mMediaIndex = 0;
                        mEvent.setBabyId(mCurrentDynamic.getBaby_id());
                        EventBus.getDefault().post(mEvent);
                        sendEmptyMessage(MSG_UPLOAD_NEXT_MEDIA);
                        break;
                    }
                case MSG_UPLOAD_NEXT_MEDIA:
                    if (!mIsLoop) {
                        break;
                    }
                    // A dynamic with an empty increase list goes straight to being posted.
                    if (mMediaIndex < mCurrentDynamic.getIncrease().size()) {
                        mCurrentMediaItem = mCurrentDynamic.getIncrease().get(mMediaIndex);
                        uploadMedia(mCurrentMediaItem);
                    } else {
                        //发布动态
                        uploadDynamicItem(mCurrentDynamic);
                    }
                    break;
                case MSG_UPLOAD_INIT:
                    // Starts work only when nothing is in flight, so a repeated start during an
                    // upload just grows the queue.
                    if (mCurrentDynamic == null) {
                        if (mDynamicIndex < mUploadDynamicList.size()) {
                            mIsLoop = true;
                            mCurrentDynamic = mUploadDynamicList.get(mDynamicIndex);
                            checkTime(mCurrentDynamic);
                            mEvent.setBabyId(mCurrentDynamic.getBaby_id());
                            mMediaIndex = 0;
                            sendEmptyMessage(MSG_UPLOAD_NEXT_MEDIA);
                        } else {
                            // Reached when a start brought no new dynamics and all earlier ones
                            // are already done.
                            stopSelf();
                        }
                    } else {
                        return;
                    }
                    break;
            }
        }
    };
    /**
     * Time of the last media upload failure, or 0 since the current media upload began; read by
     * the progress callback.
     */
    private long mUploadFailTime;

    /**
     * Fills in a missing recording time (0): the first media item's time when there is one,
     * otherwise the current time in seconds, e.g. 12345678 ms becomes 12345.
     */
    private void checkTime(BabyDynamic dynamic) {
        if (dynamic.getRecording_time() == 0) {
            if (dynamic.getIncrease() == null || dynamic.getIncrease().size() == 0) {
                dynamic.setRecording_time(System.currentTimeMillis() / 1000);
            } else {
                dynamic.setRecording_time(dynamic.getIncrease().get(0).getTime());
            }
        }
    }


    /**
     * 发布一条动态
     */
    private void uploadDynamicItem(BabyDynamic dynamic) {
        // An empty or null relation id means the dynamic is new and goes to the publish endpoint;
        // otherwise the existing one is updated with its added and removed media.
        if (TextUtils.isEmpty(dynamic.getRelation_id())) {
            addDynamicItem(dynamic);
        } else {
            modifyDynamicItem(dynamic);
        }
    }

    /**
     * 发布动态
     */
    private void addDynamicItem(final BabyDynamic dynamic) {

        // Keys are the server's field names; the media were uploaded beforehand, so the serialized
        // increase list already holds their remote urls and covers.
        Map<String, Object> params = new HashMap<>();
        params.put("content", dynamic.getContent());
        params.put("type", dynamic.getType());
        params.put("recording_time", dynamic.getRecording_time());
        params.put("see_type", dynamic.getSee_type());
        params.put("see_id", dynamic.getSee_id());
        params.put("is_first", dynamic.getIs_first());
        params.put("event_id", dynamic.getEvent_id());
        params.put("event_name", dynamic.getEvent_name());
        params.put("position", dynamic.getPosition());
        params.put("baby_id", dynamic.getBaby_id());
        params.put("picture", JsonUtils.toJson(dynamic.getIncrease()));

        HttpLoader.getInstance().post("/v1/space/dynamic-publish", params, new HttpCallback<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int errorNo, Throwable e) {
                // Reports failure and stops the service, so later queued dynamics are not sent in
                // this run.
                e.printStackTrace();
                uploadFailed();
                dynamic.setUpload_status(BabyDynamic.UPLOAD_STATUS_FAILED);
            }

            @Override
            public void onSuccess(String response) {
                dynamic.setUpload_status(BabyDynamic.UPLOAD_STATUS_SUCCESS);
                // The current dynamic must be cleared before check-next is sent, otherwise that
                // message returns without moving on.
                mDynamicIndex++;
                mMediaIndex = 0;
                mCurrentDynamic = null;
                mHandler.sendEmptyMessage(MSG_UPLOAD_CHECK_NEXT);
                EventBus.getDefault().post(new EventBusUtils.Events<>(150));
            }
        });
    }

    /**
     * 修改动态
     */
    private void modifyDynamicItem(final BabyDynamic dynamic) {
        Map<String, Object> params = new HashMap<>();
        params.put("relation_id", dynamic.getRelation_id());
        params.put("content", dynamic.getContent());
        params.put("type", dynamic.getType());
        params.put("recording_time", dynamic.getRecording_time());
        params.put("see_type", dynamic.getSee_type());
        params.put("see_id", dynamic.getSee_id());
        params.put("is_first", dynamic.getIs_first());
        params.put("event_id", dynamic.getEvent_id());
        params.put("event_name", dynamic.getEvent_name());
        params.put("position", dynamic.getPosition());
        params.put("baby_id", dynamic.getBaby_id());
        // The update sends added media (increase) and removed media (reduce) as JSON; only the
        // increase items were uploaded by this service.
        params.put("increase", JsonUtils.toJson(dynamic.getIncrease()));
        params.put("reduce", JsonUtils.toJson(dynamic.getReduce()));

        HttpLoader.getInstance().post("/v1/space/dynamic-update", params, new HttpCallback<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(int errorNo, Throwable e) {
                e.printStackTrace();
                uploadFailed();
                dynamic.setUpload_status(BabyDynamic.UPLOAD_STATUS_FAILED);
            }

            @Override
            public void onSuccess(String response) {

                dynamic.setUpload_status(BabyDynamic.UPLOAD_STATUS_SUCCESS);
                mDynamicIndex++;
                mMediaIndex = 0;
                mCurrentDynamic = null;
                mHandler.sendEmptyMessage(MSG_UPLOAD_CHECK_NEXT);
                EventBus.getDefault().post(new EventBusUtils.Events<>(151));
            }
        });

    }

    /**
     * Shared failure path: flags the current dynamic, reports the whole list, drops pending
     * handler messages and stops the service.
     */
    private void uploadFailed() {
        if (mCurrentDynamic != null) {
            mCurrentDynamic.setUpload_status(BabyDynamic.UPLOAD_STATUS_FAILED);
        }
        EventBus.getDefault().post(new UploadFailedEvent(mUploadDynamicList));
        LogUtils.d(TAG, "json : " + mUploadDynamicList.toString());
        // Removing queued messages and clearing mIsLoop keeps a step that was already posted from
        // starting another upload after the failure.
        mHandler.removeMessages(MSG_UPLOAD_CHECK_NEXT);
        mHandler.removeMessages(MSG_UPLOAD_NEXT_MEDIA);
        mHandler.removeMessages(MSG_UPLOAD_INIT);
        mIsLoop = false;
        stopSelf();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = UploadDynamicService.this;
        mUploadDynamicList = new ArrayList<>();
        mEvent = new UploadProgressEvent();
        mDynamicIndex = 0;
        mTotalNum = 0;
        mTotalIndex = 0;
    }

    private static final String TAG = "UploadDynamicService";

    /**
     * A null config keeps the previously stored one, so this relies on mOssConfig having been set
     * by an earlier call.
     */
    private void initOss(OssInfoBean config) {
        if (config != null) {
            mOssConfig = config;
        }
        AliYunOssUploadManager.getInstance(mContext).initOss(mOssConfig.getAccessKeyId(), mOssConfig.getAccessKeySecret(), mOssConfig.getSecurityToken(), mOssConfig.getHost());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a sticky restart delivers a null intent
        List<BabyDynamic> list = intent != null ? (List<BabyDynamic>) intent.getSerializableExtra("key_beans") : null;
        // A null list adds nothing and only refreshes the total on the progress event.
        addToLast(list);

        // Fresh storage credentials are fetched on every start; init is sent only after initOss,
        // so uploads begin with a configured storage client.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");

        HttpLoader.getInstance().get("/v1/set/security", params, new HttpCallback<OssInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int errorNo, Throwable e) {
                uploadFailed();
            }

            @Override
            public void onSuccess(OssInfoBean respose) {
                initOss(respose);
                // Removing first keeps at most one pending init when several starts finish close
                // together.
                mHandler.removeMessages(MSG_UPLOAD_INIT);
                mHandler.sendEmptyMessage(MSG_UPLOAD_INIT);
            }
        });

        return START_STICKY;
    }

    /**
     * 添加一批到上传队伍的末尾
     */
    private void addToLast(List<BabyDynamic> list) {
        // Adds each dynamic's increase count to the running total; every bean here needs a
        // non-null increase list.
        if (list != null) {
            mUploadDynamicList.addAll(list);
            int num = 0;
            for (BabyDynamic bean : list) {
                num += bean.getIncrease().size();
            }
            mTotalNum += num;

        }
        mEvent.setTotalItemNum(mTotalNum);
    }


    /**
     * 上传媒体资源
     */
    private void uploadMedia(final MediaBean item) {
        // Resets the failure time so progress from this new upload is posted.
        mUploadFailTime = 0;
        String sourceFilePath;
        if (item.isVideo()) {
            sourceFilePath = item.getLocalVideoPath();
        } else {
            sourceFilePath = item.getLocalPicPath();
        }
        // Object name from a millisecond timestamp plus the source file's type, e.g.
        // bbzj_1234.jpg.
        String objectName = "bbzj_" + System.currentTimeMillis() + "." + FileUtils.getFileType(sourceFilePath);
        final String finalFileName = objectName;

        // The storage manager keeps one listener, so it is replaced before each upload; an upload
        // started later from compression also reports here.
        AliYunOssUploadManager.getInstance(this).setOnUploadFile(new AliYunOssUploadManager.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String filePath) {
                // Remote path is separator, storage folder, separator, object name, e.g. folder
                // img gives /img/bbzj_1234.jpg.
                String urlName = File.separator + mOssConfig.getFilePath() + File.separator + finalFileName;
                LogUtils.d(TAG, "onUploadFileSuccess----" + urlName);
                // A video keeps the same media index until its thumbnail upload also succeeds.
                if (item.isVideo()) {
                    item.setUrl(urlName);
                    uploadVideoThumbPic(item);
                } else {
                    item.setUrl(urlName);
                    mMediaIndex++;
                    mTotalIndex++;
                    mEvent.setCurrentItemIndex(mTotalIndex);
                    mHandler.sendEmptyMessage(MSG_UPLOAD_NEXT_MEDIA);
                }

            }

            @Override
            public void onUploadFileFailed(String clientExcepion) {
                LogUtils.d(TAG, "onUploadFileFailed----" + clientExcepion);

                mUploadFailTime = System.currentTimeMillis();

                uploadFailed();
            }

            @Override
            public void onUploadProgress(long currentSize, long totalSize) {

                // Progress is posted only when setting the item's progress changed the total, e.g.
                // 512 of 1024 bytes gives 50.0; repeated callbacks that leave the total unchanged
                // are dropped.
                float progress = mEvent.getTotalProgress();

                mEvent.setCurrentItemProgress(currentSize * 100.0f / totalSize);

                if (progress == mEvent.getTotalProgress()) {
                    return;
                }
                LogUtils.d(TAG, "onUploadProgress---- index = " + mMediaIndex + "----totalIndex = " + mTotalIndex + " ----totalProgress =" + mEvent.getTotalProgress());
                // Posted while no failure has been recorded since this upload began, or once the
                // recorded failure time lies in the past.
                if (mUploadFailTime == 0) {
                    EventBus.getDefault().post(mEvent);
                } else if (mUploadFailTime < System.currentTimeMillis()) {
                    EventBus.getDefault().post(mEvent);
                }

            }
        });

        // Videos are always uploaded as they are; images are compressed unless their level is 1.
        if (item.isVideo()) {
            AliYunOssUploadManager.getInstance(this).uploadFile(mOssConfig.getBucket(), objectName, sourceFilePath, mOssConfig.getFilePath());

        } else {
            if (item.getCompressLevel() != 1) {
                compression(mContext, sourceFilePath, objectName, item.getCompressLevel(), mOssConfig);
            } else {
                AliYunOssUploadManager.getInstance(this).uploadFile(mOssConfig.getBucket(), objectName, sourceFilePath, mOssConfig.getFilePath());
            }
        }


    }

    /**
     * 上传视频缩略图
     */
    private void uploadVideoThumbPic(final MediaBean item) {
        String sourceFilePath;
        // The thumbnail is the video item's local picture file.
        sourceFilePath = item.getLocalPicPath();
        String objectName = "bbzj_" + System.currentTimeMillis() + "." + FileUtils.getFileType(sourceFilePath);
        final String fileName = objectName;

        // Replaces the video's listener, so later callbacks go only to this one.
        AliYunOssUploadManager.getInstance(this).setOnUploadFile(new AliYunOssUploadManager.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String filePath) {
                String urlName = File.separator + mOssConfig.getFilePath() + File.separator + fileName;
                LogUtils.d(TAG, "onUploadFileSuccess----" + urlName);
                item.setCover(urlName);
                mMediaIndex++;
                mTotalIndex++;
                mEvent.setCurrentItemIndex(mTotalIndex);
                mHandler.sendEmptyMessage(MSG_UPLOAD_NEXT_MEDIA);
            }

            @Override
            public void onUploadFileFailed(String clientExcepion) {
                uploadFailed();
            }

            @Override
            public void onUploadProgress(long currentSize, long totalSize) {

            }
        });
        if (item.getCompressLevel() != 1) {
            compression(mContext, sourceFilePath, objectName, item.getCompressLevel(), mOssConfig);
        } else {
            AliYunOssUploadManager.getInstance(this).uploadFile(mOssConfig.getBucket(), objectName, sourceFilePath, mOssConfig.getFilePath());
        }
    }

    /**
     * Compresses and then uploads under the same object name; if compression fails the original
     * file is uploaded instead, so both paths end in the current upload listener.
     */
    private void compression(final Context context, final String filePath, final String fileName, int compressLevel, final OssInfoBean ossConfig) {
        compression(context, filePath, fileName, ossConfig, compressLevel, new OnCompressListener() {
            @Override
            public void onStart() {
                //压缩开始前调用，可以在方法内启动 loading UI
            }

            @Override
            public void onSuccess(File file) {
                AliYunOssUploadManager.getInstance(context).uploadFile(ossConfig.getBucket(), fileName, file.getAbsolutePath(), ossConfig.getFilePath());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "Luban onError----" + e.getMessage());
                AliYunOssUploadManager.getInstance(context).uploadFile(ossConfig.getBucket(), fileName, filePath, ossConfig.getFilePath());
            }
        });
    }

    private void compression(final Context context, final String filePath, final String fileName, final OssInfoBean ossConfig, int compressLevel, OnCompressListener listener) {
        // Level 0 uses the larger limits (size 500, 1920 by 1080); any other level reaching here
        // uses the smaller ones (200, 1080 by 720); both write JPEG.
        if (compressLevel == 0) {
            Luban.compress(context, new File(filePath)).clearCache()
                    .setMaxSize(500)
                    .setMaxHeight(1920)
                    .setMaxWidth(1080)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG).putGear(4).launch(listener);
        } else {
            Luban.compress(context, new File(filePath)).clearCache()
                    .setMaxSize(200)
                    .setMaxHeight(1080)
                    .setMaxWidth(720)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG).putGear(4).launch(listener);
        }
    }



    /**
     * Returns the external Luban image folder whenever external storage is mounted, whatever
     * mkdirs returns, and otherwise the app's internal files directory.
     */
    private String getPath(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
            File file = new File(path);
            if (file.mkdirs()) {
                return path;
            }
            return path;
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
