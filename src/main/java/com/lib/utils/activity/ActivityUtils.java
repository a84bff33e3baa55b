/*
 * Starts activities from any Context, and every Class-based overload funnels into
 * launchActivity(Context, Intent), which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. The String and Serializable overloads wrap their single value under the BEAN key in a
 * Bundle and then build an explicit Intent that carries that bundle's extras. A separate pair of
 * methods opens a fixed preview screen by class name, passing the target activity's name, one
 * value, a title and a description as String extras.
 */
package com.lib.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class ActivityUtils {

    /**
     * Extras key under which the String and Serializable overloads store their value, so a
     * receiving screen reads it back with this same key.
     */
    public static final String BEAN = "key_bean";

    /**
     * 全局界面跳转（非Activity的Context会加上FLAG_ACTIVITY_NEW_TASK）
     */
    public static void launchActivity(Context context, Intent intent) {
        // A non-Activity context such as an application or service has no task for the new screen
        // to join, so the flag is needed; from an Activity the screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void launchActivity(Context context, Class<?> cls) {
        // Passes an empty string, so the target still gets a BEAN extra, only an empty one.
        launchActivity(context, cls, "");
    }

    public static void launchActivity(Context context, Class<?> cls, String str) {
        Bundle b = new Bundle();
        b.putString(BEAN, str);
        launchActivity(context, cls, b);
    }

    public static void launchActivity(Context context, Class<?> cls, Serializable serializable) {
        Bundle b = new Bundle();
        b.putSerializable(BEAN, serializable);
        launchActivity(context, cls, b);
    }

    /**
     * 界面跳转
     */
    public static void launchActivity(Context context, Class<?> cls, Bundle bundle) {
        // A null bundle is replaced by an empty one, so the intent always receives a Bundle.
        bundle = bundle == null ? new Bundle() : bundle;
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtras(bundle);
        launchActivity(context, intent);
    }

    /**
     * 界面跳转并待回调
     *
     * @param activity
     * @param cls
     * @param code     回调的code
     * @param bundle
     */
    public static void launchActivityForResult(Activity activity, Class<?> cls, int code, Bundle bundle) {
        // The code comes back as the request code in the caller's onActivityResult.
        bundle = bundle == null ? new Bundle() : bundle;
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.putExtras(bundle);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, code);
    }

    /**
     * 显示预览的Activity
     *
     * @param context
     * @param nextActivityName 需要预览的Activity的名字
     * @param title            界面标题
     * @param desc             界面描述
     */
    public static void launcherDemoActivity(Context context, String nextActivityName, String title, String desc) {
        // Delegates with an empty string as the value passed on to the previewed screen.
        launcherDemoActivity(context, nextActivityName, "", title, desc);
    }

    /**
     * 显示预览的Activity
     *
     * @param context
     * @param nextActivityName       需要预览的Activity的名字
     * @param nextActivityFirstValue 需要预览的Activity要传递的参数
     * @param title                  界面标题
     * @param desc                   界面描述
     */
    public static void launcherDemoActivity(Context context, String nextActivityName, String nextActivityFirstValue, String title, String desc) {

        // A null context returns silently and starts nothing.
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        // Resolved by class name in the caller's own package, so the preview class does not need
        // to be visible to this module at compile time.
        intent.setClassName(context.getPackageName(), "com.denong.doluck.ui.pre.PreActivity");
        intent.putExtra("extra_next_activity_name", nextActivityName);
        intent.putExtra("extra_next_activity_data", nextActivityFirstValue);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_desc", desc);
        // Always added here, even when the context is an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
