/*
 * Receives trim callbacks for the video named by the "video_path" extra and passes the outcome
 * back to its caller. The first-frame path and the duration are stored as they arrive, and both
 * finishing and cancelling end in ok. ok wraps a non-empty output path, with the stored first
 * frame and duration, in one LocalMedia and sets it as the result before finishing. A static
 * helper copies one file to another path in 1024-byte chunks.
 */
package com.luck.picture.lib;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.luck.picture.lib.adapter.VideoTrimmerAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreVideoPlayActivity extends PictureBaseActivity {
    private String video_path = "";
    private VideoTrimmerAdapter mVideoTrimmerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        video_path = getIntent().getStringExtra("video_path");
        initView();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onStartTrim() {
    }

    public String mFirstFramPath = "";
    public long mDuration = 0l;

    /**
     * Must arrive before onFinishTrim, because ok reads mFirstFramPath when it builds the result;
     * otherwise the result carries the empty default.
     */
    public void onFirstFramTrim(String firstFramPath) {
        mFirstFramPath = firstFramPath;
        Log.e("裁剪", "第一帧地址:" + firstFramPath);
    }

    /**
     * The same ordering holds here: ok copies mDuration, which stays 0 until this is called.
     */
    public void onDuration(long duration) {
        mDuration = duration;
        Log.e("裁剪", "|时间长度毫秒|" + duration);
    }

    public void onFinishTrim(String in, long duration) {
        Log.e("裁剪", in + "|时间长度毫秒|" + duration);
        ok(in);
    }

    public void onCancel() {
        ok("");
    }

    public void ok(String in) {
        List<LocalMedia> resultList = new ArrayList<>();
        // An empty or null path sets no result, so the caller sees Android's default cancelled
        // result; onCancel relies on this by passing "".
        if (!TextUtils.isEmpty(in)) {
            resultList.add(new LocalMedia().setFinalPath(in).setFirstFramPath(mFirstFramPath).setDuration(mDuration));
            setResult(RESULT_OK, PictureSelector.putIntentResult(resultList));
        }
        finish();
    }


    @Override
    public void initView() {


    }

    public static boolean copyFileToTmp(final String from, final String to) {
        return copyFileToTmp(new File(from), new File(to));
    }

    /**
     * 复制文件
     */
    public static boolean copyFileToTmp(File from, File to) {
        // The copy fails at once if either side is a directory, before any stream is opened.
        if (from.isDirectory() || to.isDirectory()) {
            return false;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            //创建输入流读取图片
            inputStream = new FileInputStream(from);
            outputStream = new FileOutputStream(to);

            int length;
            byte[] bytes = new byte[1024];

            //循环读取复制
            while ((length = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, length);
            }

            //刷新输出流并关闭输入输出流
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            Log.e("上传", "copyFileTo: ", e);
            return false;
        } finally {
            // The streams are closed again here so they are released even when an exception
            // skipped the closes above; closing a file stream that is already closed does nothing.
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
        return true;
    }

    /**
     * Errors from close are swallowed, so cleanup cannot replace the copy's own return value.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }


}
