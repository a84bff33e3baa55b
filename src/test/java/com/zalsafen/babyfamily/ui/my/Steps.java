package com.zalsafen.babyfamily.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import com.zalsafen.babyfamily.AppHost;

import org.robolectric.shadows.ShadowDialog;

/** What a user does on these screens, step by step (for the tests of ui/my). */
final class Steps {
    private Steps() {
    }

    /** Settles until the condition holds (uploads run on threads settle does not watch). */
    static void waitUntil(AppHost host, Activity activity, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.settle(activity, 100);
    }

    /** Hands the result a finished activity set back to the activity that started it for one. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * The picker the caller opened in camera mode: the camera app writes a photo where it was asked
     * to and answers OK, then the picker's answer goes back to the caller.
     */
    static void takePhoto(AppHost host, Activity caller) throws Exception {
        Activity picker = host.next();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        // the file behind the FileProvider uri of EXTRA_OUTPUT
        Field path = picker.getClass().getDeclaredField("mCameraPath");
        path.setAccessible(true);
        try (OutputStream stream = new FileOutputStream((String) path.get(picker))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        host.settle(picker, 0);
        returnResult(picker, caller);
        host.settle(caller, 0);
    }

    /** Turns a wheel to an item as a finger would (the change is reported). */
    static void turn(NumberPicker wheel, int value) throws Exception {
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    /** The view of the latest dialog whose text is this. */
    static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(dialog.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    static View row(View list, String text) {
        View v = find(list, text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
