/*
 * Saves remote media into the DCIM/Camera folder on external storage and registers it with the
 * gallery. Videos download through FileDownloader to a file named after the URL's last segment,
 * report progress to a DownloadListener, and on completion are inserted into MediaStore through
 * AlbumNotifyHelper and scanned. Pictures are fetched one by one on an RxJava io thread through
 * Glide, copied to a timestamp-named .jpg, scanned and inserted with insertImage, and a single
 * toast reports the batch result.
 */
package com.zalsafen.babyfamily.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lib.utils.io.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SaveMediaUtils {
    private static String getSavePath(Context context, boolean isVideo) {
        File exSD = Environment.getExternalStorageDirectory();
        // 图片和视频都保存到相机目录
        String dir = exSD.getAbsolutePath() + "/DCIM/Camera";
        try {
            // If creating the camera directory throws IOException, the app's internal files
            // directory is used instead.
            return FileUtils.createDir(dir);
        } catch (IOException e) {
            e.printStackTrace();
            return context.getFilesDir().getAbsolutePath();
        }
    }

    public static void saveVideo(final Context context, MediaBean mediaBean, final DownloadListener downloadSampleListener) {
        final String url = mediaBean.getUrl();
        // The file name is the text after the last "/": ".../v/abc.mp4" gives "abc.mp4".
        String resource_name = url.substring(url.lastIndexOf("/") + 1);
        String saveFilePath = getSavePath(context, true);
        final File sdcardPath = new File(saveFilePath + File.separator + resource_name);
        // An existing file counts as success: a toast is shown and the listener gets no callbacks.
        if (sdcardPath.exists()) {
            ToastUtils.show("保存成功");
            return;
        }
        // The false argument to setPath marks the path as a file rather than a directory.
        FileDownloader.getImpl().create(url)
            .setPath(sdcardPath.getAbsolutePath(), false)
            .setCallbackProgressTimes(300)
            .setMinIntervalUpdateSpeed(400).setListener(new FileDownloadSampleListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (null != downloadSampleListener) {
                    downloadSampleListener.onStart();
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (null != downloadSampleListener) {
                    downloadSampleListener.onProgressing(soFarBytes, totalBytes);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (null != downloadSampleListener) {
                    downloadSampleListener.onComplete();
                }

                AlbumNotifyHelper.insertVideoToMediaStore(context, sdcardPath.getAbsolutePath(), 0, 0);
                try {
                    MediaScannerConnection.scanFile(context, new String[]{sdcardPath.getAbsolutePath()}, (String[])null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                } catch (Exception e){
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Only error reaches onFailed; paused, warn and blockComplete are ignored.
                if (null != downloadSampleListener) {
                    downloadSampleListener.onFailed();
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }
        }).start();
    }

    public static void savePic(final Context context, List<MediaBean> medias) {
        // Items are handled one after another on an io thread, because Glide's get() below blocks
        // until each download finishes.
        Observable.fromIterable(medias)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Observer<MediaBean>() {
                // Set by any failing item; later items are still processed.
                private boolean failed;

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(MediaBean mediaBean) {
                    try {
                        File file = Glide.with(context).load(mediaBean.getUrl()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        // The name comes from the current time in milliseconds and always ends
                        // with ".jpg", whatever the source format.
                        String title = System.currentTimeMillis() + ".jpg";

                        String saveFilePath = getSavePath(context, false);
                        File sdcardPath = new File(saveFilePath + File.separator + title);
                        FileUtils.copyFile(file.getAbsolutePath(), sdcardPath.getAbsolutePath());

                        /**
                         * 其次把文件插入到系统图库
                         */
                        try {
                            MediaScannerConnection.scanFile(context, new String[]{sdcardPath.getAbsolutePath()}, (String[]) null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        } catch (Exception e){
                        }

                        MediaStore.Images.Media.insertImage(context.getContentResolver(), sdcardPath.getAbsolutePath(), title, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed = true;
                    }

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.show("保存失败");
                }

                @Override
                public void onComplete() {
                    // One toast covers the whole batch, showing failure if any item failed.
                    ToastUtils.show(failed ? "保存失败" : "保存成功");
                }
            });
    }

    /**
     * Receives saveVideo's download events; onProgressing gets byte counts.
     */
    public interface DownloadListener {
        void onStart();

        void onProgressing(long soFar, long total);

        void onComplete();

        void onFailed();
    }
}
