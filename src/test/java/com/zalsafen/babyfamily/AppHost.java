package com.zalsafen.babyfamily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import com.lib.utils.preferences.PreferencesUtils;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zalsafen.babyfamily.util.UserInfoManager;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * Does the host's part for the start and the tests: starts the stand-in server, launches
 * activities as Android would, answers permission requests, lets delays run, follows the
 * activities the app starts, and shows what is on screen.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public ApiServer server;
    /** Whether permission requests are granted (the user's answer). */
    public boolean grant = true;

    public AppHost() {
        // screens of an earlier test stay subscribed to the (static) bus: start from a new one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife's click guard is static: a test that ended right after a click leaves it shut
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        try {
            server = ApiServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RxJavaPlugins.setIoSchedulerHandler(AppHost::counting);
        // FileProvider keeps the roots of the first test's folders; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // FileDownloader's download service answers its bind, as Android starts a bound service
        for (Class<? extends Service> cls : Arrays.asList(FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class)) {
            Intent intent = new Intent(app, cls);
            IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
        // On Android the service's process and the app's each have a message flow; here they share
        // one, and the service's onBind above took it: give it back to the app's side, as the
        // launcher does when it is first made (in the first test only, being static)
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    public void stop() {
        server.stop();

    }

    /** A signed-up user, signed in on this device past the guide (as after job 2). */
    public Store.Row signIn(String phone) {
        Store.Row user = server.store.addUser(phone, "123456");
        UserInfoManager.saveToken(server.store.login(user));
        PreferencesUtils.getInstance().putBoolean("setting_first_launcher", false);
        return user;
    }

    /** Starts the launcher activity from the manifest. */
    public Activity launch() throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        settle(controller.get(), 0);
        return controller.get();
    }

    public <T extends Activity> T start(Class<T> cls, Intent extras) {
        Intent intent = new Intent(app, cls);
        if (extras != null) intent.putExtras(extras);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(activity, 0);
        return activity;
    }

    /** Lets the main looper run for ms (delays included), answering permission requests and waiting for the server. */
    public void settle(Activity activity, long ms) {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            answerPermissions(activity);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end && busy());
        if (ms > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            settle(activity, 0);
        }
    }

    /** Tasks on RxJava's io scheduler (the HTTP layer's requests) not yet finished. */
    private static final AtomicInteger IO_TASKS = new AtomicInteger();

    /** True while a request to the server is on its way. */
    private static boolean busy() {
        return IO_TASKS.get() > 0;
    }

    /**
     * Counts each task given to the io scheduler to run at once (a request) until it has run or
     * was disposed before it ran; delayed and periodic tasks are not waited for.
     */
    private static Scheduler counting(final Scheduler io) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                final Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
                        if (delay > 0) return worker.schedule(run, delay, unit);
                        final AtomicBoolean done = new AtomicBoolean();
                        IO_TASKS.incrementAndGet();
                        final Disposable task = worker.schedule(() -> {
                            try {
                                run.run();
                            } finally {
                                if (done.compareAndSet(false, true)) IO_TASKS.decrementAndGet();
                            }
                        }, delay, unit);
                        return Disposables.fromAction(() -> {
                            task.dispose();
                            if (done.compareAndSet(false, true)) IO_TASKS.decrementAndGet();
                        });
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
    }

    private ShadowActivity.PermissionsRequest answered;

    private void answerPermissions(Activity activity) {
        if (activity == null) return;
        answerFragmentPermissions(activity);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request from a framework Fragment goes out as the permission screen started for a result. */
    private void answerFragmentPermissions(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        if (started == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) return;
        shadowOf(activity).getNextStartedActivityForResult();
        String[] names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(names);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last from this one, started as Android would; null if none. */
    public Activity next() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) return start(intent);
            System.out.println("(leaves the app: " + intent + ")");
        }
        return null;
    }

    public static String tree(View v) {
        StringBuilder out = new StringBuilder();
        dump(v, "", out);
        return out.toString();
    }

    private static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The first shown view under root whose text is text (a TextView), or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text under root as a finger would: the nearest view around it that takes clicks. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + tree(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
