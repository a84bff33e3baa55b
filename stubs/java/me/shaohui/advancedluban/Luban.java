// Stand-in for Advanced Luban (not served by any registry here): only the members this app calls.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Compresses one image into the cache folder ("luban_disk_cache"): scaled to fit the max
 * width/height (the box is turned to the image's orientation), turned upright, and saved with
 * falling quality until it fits the max size in KB (quality does not apply to PNG).
 */
public class Luban {
    private static final String CACHE_DIR = "luban_disk_cache";

    private final File mCacheDir;
    private final File mFile;
    private int mMaxSize;
    private int mMaxWidth;
    private int mMaxHeight;
    private Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;

    private Luban(Context context, File file) {
        mCacheDir = new File(context.getCacheDir(), CACHE_DIR);
        mFile = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    /**
     * Deletes the files of earlier compressions.
     */
    public Luban clearCache() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return this;
    }

    /**
     * KB; 0 = no limit.
     */
    public Luban setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        return this;
    }

    public Luban setCompressFormat(Bitmap.CompressFormat format) {
        mFormat = format;
        return this;
    }

    /**
     * Only the custom gear (4) exists here: the limits set above always apply.
     */
    public Luban putGear(int gear) {
        // The gear argument is ignored in this stub, unlike Advanced Luban, where the gear passed
        // in chooses the compression rule and the max size, width and height take effect only
        // under the custom gear.
        return this;
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compressNow();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        listener.onSuccess(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    private File compressNow() throws IOException {
        String path = mFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int longSide = Math.max(imageWidth, imageHeight);
        int shortSide = Math.min(imageWidth, imageHeight);
        if (shortSide <= 0) {
            throw new IOException("Not an image: " + path);
        }
        float scale = 1f;
        int maxLong = Math.max(mMaxWidth, mMaxHeight);
        int maxShort = Math.min(mMaxWidth, mMaxHeight);
        if (maxLong > 0) {
            scale = Math.min(scale, (float) maxLong / longSide);
        }
        if (maxShort > 0) {
            scale = Math.min(scale, (float) maxShort / shortSide);
        }
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode: " + path);
        }
        int width = Math.max(1, Math.round(imageWidth * scale));
        int height = Math.max(1, Math.round(imageHeight * scale));
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        matrix.postRotate(degree(path));
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(mFormat, quality, bytes);
        while (mMaxSize > 0 && bytes.size() > mMaxSize * 1024 && quality > 10 && mFormat != Bitmap.CompressFormat.PNG) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(mFormat, quality, bytes);
        }
        mCacheDir.mkdirs();
        String suffix = mFormat == Bitmap.CompressFormat.PNG ? ".png" : mFormat == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpg";
        File out = new File(mCacheDir, System.currentTimeMillis() + suffix);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bytes.writeTo(stream);
        } finally {
            stream.close();
        }
        return out;
    }

    private static int degree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
