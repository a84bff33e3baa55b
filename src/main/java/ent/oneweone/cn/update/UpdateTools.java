/*
 * Checks /v1/app/version-upgrade and, when the answer names a file, downloads it with
 * FileDownloader and opens the package installer on it. tryUpdate starts the chain, download
 * resolves the address and the target file, and install builds the view intent. showTips passes
 * through every step and only decides whether toasts appear; an install starts whenever a download
 * completes.
 */
package ent.oneweone.cn.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lib.common.host.HostHelper;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import ent.zalsafen.cn.update.bean.UpdateResp;
import io.reactivex.disposables.Disposable;

/**
 * The app's self-update: asks the server for a newer version, downloads its apk and opens the
 * system installer on it.
 */
public class UpdateTools {

    /** The server's answer when there is no newer version. */
    private static final int CODE_NO_UPDATE = 50123;

    /**
     * showTips: tell the user (toasts) when there is nothing newer, when the download starts and
     * when something fails.
     */
    public static void tryUpdate(Context context, final boolean showTips) {
        // The application context is used from here on because the callbacks and the download run
        // after this call returns; it is also why install needs FLAG_ACTIVITY_NEW_TASK.
        final Context app = context.getApplicationContext();
        // No parameters are sent with the check.
        HttpLoader.getInstance().post("/v1/app/version-upgrade", null, new HttpCallback<UpdateResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(int code, Throwable e) {
                if (showTips) {
                    // The no-update code shows the up-to-date message, and any other failure shows
                    // the generic one.
                    ToastUtils.show(code == CODE_NO_UPDATE ? "当前已经是最新版本了~" : "检查更新失败");
                }
            }

            @Override
            public void onSuccess(UpdateResp resp) {
                // An answer without a filename counts as no update.
                if (resp == null || TextUtils.isEmpty(resp.filename)) {
                    if (showTips) {
                        ToastUtils.show("当前已经是最新版本了~");
                    }
                    return;
                }
                download(app, resp, showTips);
            }
        });
    }

    private static void download(final Context context, UpdateResp resp, final boolean showTips) {
        String url = resp.filename;
        // A filename without an http prefix is a server path joined to the current host. When the
        // host ends in a slash and the path starts with one, one slash is dropped, so host "h/"
        // and path "/a.apk" give "h/a.apk" rather than "h//a.apk".
        if (!url.startsWith("http")) {
            String host = HostHelper.getInstance().getHost();
            url = host.endsWith("/") && url.startsWith("/") ? host + url.substring(1) : host + url;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The name includes the version, so a repeated download of the same version targets the
        // same file.
        File apk = new File(dir, "update_" + resp.version + ".apk");
        if (showTips) {
            ToastUtils.show("正在下载新版本");
        }
        FileDownloader.getImpl().create(url)
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The installer opens even when showTips is false, so a silent check still
                        // ends in an install prompt.
                        install(context, new File(task.getTargetFilePath()));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (showTips) {
                            ToastUtils.show("下载失败");
                        }
                    }
                })
                .start();
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Starting an activity from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
