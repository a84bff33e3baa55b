/*
 * Sets up the app's libraries and SDKs at process start. A static block registers refresh header
 * and footer factories before any instance exists. onCreate then runs the share, auth and push
 * setup in every process, but runs the rest only when the current process name equals the package
 * name, meaning the main process. The rest is database, web kernel, maps, crash and ANR watchers,
 * image preview, a media scan and the downloader. Each init method is private and called exactly
 * once, from onCreate or initAppForMainProcess.
 */
package com.zalsafen.babyfamily;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lib.common.host.HostHelper;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.umeng.UMengManager;
import com.lib.umeng.push.PushManager;
import com.lib.utils.crash.ANRChecker;
import com.lib.utils.crash.CrashHandler;
import com.lib.utils.preferences.PreferencesUtils;
import com.lib.utils.res.ResHelper;
import com.lib.utils.thread.ThreadPoolManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.Utils;
import com.zalsafen.babyfamily.util.image.ImageUtils;
import com.zalsafen.babyfamily.util.permission.PermissionUtils;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.LitePal;

public class BabyApplication extends Application {

    private static final String TAG = BabyApplication.class.getSimpleName();
    static {
        // Runs once when the class loads, so every SmartRefreshLayout made later gets these
        // default header and footer factories unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each new header also sets the layout's primary and accent colours from two
                // colour resources before the header is built.
                layout.setPrimaryColorsId(R.color.colorf7f7f7,R.color.color999999);
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Footers are classic footers with their arrow and progress drawables sized to 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Public shared pool with five core threads, created at class load and never shut down by this
     * class.
     */
    public static ExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(5);
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Share and push setup runs before the process check, so it also happens in secondary
     * processes. If the process name can't be found (null), the main-process setup is skipped
     * entirely.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initUmShareAuth();
        String processName = getProcessName(this, android.os.Process.myPid());
        if (processName != null && processName.equals(getPackageName())) {
            initAppForMainProcess();
        }
    }

    /**
     * Only on API 24 and up: replaces the VM policy with one built from a new builder, then
     * applies the reflective tweaks in closeAndroidPDialog.
     */
    private void initPhotoError() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            closeAndroidPDialog();
        }
    }

    /**
     * The two steps sit in separate try blocks, so a failure in the first does not stop the
     * second. Catching Throwable means a missing class, method or field on some OS version only
     * prints a stack trace.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static accessor (hence invoke with
            // null), then sets its mHiddenApiWarningShown flag to true on that instance.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化app
     */
    private void initAppForMainProcess() {
        // Order matters at least where later steps use earlier ones: the utilities and helpers
        // (including HostInfo) are set up first, and the background media scan is started near the
        // end.
        initUtils();
        initAllHelper();
        initPhotoError();
        initDb();
        initTbs();
        initBdMap();
        initChecker();
        initQrScan();
        initZoomPicLoader();
        initWithThread(this);

        initDownload();
    }

    /**
     * On a successful push registration, a user who already has a stored token gets a push alias
     * derived from that token.
     */
    private void initUmShareAuth() {
        UMengManager.init(this, Utils.getChannel(this));
        UMConfigure.setLogEnabled(false);
        ShareOrAuthManager.getInstance().init(this);
        PushManager.initPush(this, new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // With no token (not logged in), no alias is added.
                if (!TextUtils.isEmpty(UserInfoManager.getToken())) {
                    // The alias is the MD5 hex digest of the token, lowercased, so the raw token
                    // is not sent as the alias.
                    String lowerCase = EncryptUtils.encryptMD5ToString(UserInfoManager.getToken()).toLowerCase();
                    Log.e("MyApp","===================upush register alias " + lowerCase);
                    // The alias is registered under type "bbzj"; the result callback ignores
                    // success or failure, as does the registration failure callback below.
                    PushAgent.getInstance(getApplicationContext()).addAlias(lowerCase, "bbzj", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    /**
     * Plugs Glide into the zoom-preview library: loading, stopping requests with the fragment, and
     * clearing the memory cache.
     */
    private void initZoomPicLoader() {
        ZoomMediaLoader.getInstance().init(new IZoomMediaLoader() {
            @Override
            public void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
                // Loads the path into the ImageView with ic_default_pic as the error image and
                // reports the outcome to the preview library's target.
                Glide.with(context)
                        .load(path)
                        .apply(new RequestOptions().error(R.drawable.ic_default_pic))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                // The failure is passed on without the Glide exception. Returning
                                // false lets Glide still show the error drawable on the view.
                                simpleTarget.onLoadFailed(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // The drawable is set on the view here and, because false is
                                // returned, Glide also delivers it to the ImageView target.
                                imageView.setImageDrawable(drawable);
                                simpleTarget.onResourceReady();
                                return false;
                            }
                        })
                        .into(imageView);
            }

            @Override
            public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
                // Same request and listener as displayImage. GIFs are loaded as a plain Drawable
                // request, with no separate GIF handling here.
                Glide.with(context)
                        .load(path)
                        .apply(new RequestOptions().error(R.drawable.ic_default_pic))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                simpleTarget.onLoadFailed(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                imageView.setImageDrawable(drawable);
                                simpleTarget.onResourceReady();
                                return false;
                            }
                        })
                        .into(imageView);
            }

            @Override
            public void onStop(@NonNull Fragment context) {
                Glide.with(context).onStop();
            }

            @Override
            public void clearMemory(@NonNull Context c) {
                Glide.get(c).clearMemory();
            }
        });
    }

    /**
     * 初始化工具类
     */
    private void initUtils() {
        // Turns logging on with a DEBUG console filter and the global tag "baby". Then ImageUtils
        // registers its observer against this context.
        com.blankj.utilcode.util.Utils.init(this);
        LogUtils.getConfig().setLogSwitch(true).setConsoleFilter(Log.DEBUG).setGlobalTag("baby");
        ImageUtils.registerObserver(this);
    }

    /**
     * 初始化所有Helper
     */
    private void initAllHelper() {
        // HostHelper receives a HostInfo, through which shared library code reads the token,
        // channel, location and API host.
        HostHelper.getInstance().init(new HostInfo(this));
        ResHelper.getInstance().init(this);
        PreferencesUtils.getInstance().init(this);
    }

    /**
     * 初始化本地数据库
     */
    private void initDb() {
        LitePal.initialize(this);
    }

    /**
     * Starts loading the X5 web kernel asynchronously. The callback only logs whether it loaded;
     * onCoreInitFinished does nothing.
     */
    private void initTbs() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Map coordinates are set to BD09LL, Baidu's latitude/longitude system, so positions passed to
     * the map SDK are expected in that system.
     */
    private void initBdMap() {
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void initChecker() {
        // Starts the ANR watcher, which logs any ANR trace it reports, then installs the crash
        // handler.
        ANRChecker.getIns().start(new ANRChecker.ANRListener() {
            @Override
            public void onAppAnr(String trace) {
                com.lib.common.log.LogUtils.e("anr:" + trace);
            }
        });
        CrashHandler.getInstance().init(this);
    }

    /**
     * Scans the running-process list for the entry whose pid matches p and logs each name it
     * visits. It returns null if the list is unavailable or no pid matches.
     */
    public static String getProcessName(Context context, int p) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            com.lib.common.log.LogUtils.e("----- " + appProcess.processName);
            if (appProcess.pid == p) {
                com.lib.common.log.LogUtils.e("----- " + appProcess.processName);
                return appProcess.processName;
            }
        }
        return null;
    }
    /**
     * Only if read access to external storage is already granted does it scan all images and
     * videos on a background thread. Otherwise startup skips the scan.
     */
    private static void initWithThread(final Context context) {
        if (PermissionUtils.hasPermissions(context,"android.permission.READ_EXTERNAL_STORAGE")){
            ThreadPoolManager.getInstance().runBackground(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.getAllImageAndVideo(context);
                }
            });
        }
    }

    private void initQrScan(){
    }


    private void initDownload(){
        // Sets up the downloader on its URL-connection creator with 15,000 ms (15 second) connect
        // and read timeouts, then commits the settings.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
        ))
                .commit();
    }

}
