// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * A dialog at the bottom: a bar with 取消, the title and 确定 over the framework's DatePicker (shown
 * when year, month or day is asked for, limited to the range) and TimePicker (shown when hour or
 * minute is). 确定 hands the listener the picked date and time, seconds 0; hidden columns keep the
 * values of the date the picker opened on.
 */
public class TimePickerView {
    private final Dialog mDialog;

    public TimePickerView(final PickerOptions options) {
        Context context = options.context;
        float density = context.getResources().getDisplayMetrics().density;
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        boolean[] type = options.type;

        // No default style: both pickers come in spinner mode.
        final DatePicker datePicker = new DatePicker(context, null, 0);
        datePicker.setCalendarViewShown(false);
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Asking for any one of year, month or day shows the whole framework DatePicker here.
        // Likewise, hour or minute alone shows the whole TimePicker. The library instead gives
        // only each requested column its own wheel.
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        final TimePicker timePicker = new TimePicker(context, null, 0);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        timePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barText(bar, "取消", options.textColorCancel, 0);
        TextView title = barText(bar, options.textContentTitle, Color.BLACK, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(bar, "确定", options.textColorConfirm, 0);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density));
        LinearLayout.LayoutParams center = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        center.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(datePicker, center);
        root.addView(timePicker, center);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // This stub never shows a seconds column (type[5] is ignored), and the seconds are
                // always 0. The library shows a seconds wheel when asked for one and returns its
                // value.
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                picked.set(Calendar.MILLISECOND, 0);
                if (options.timeSelectListener != null) {
                    options.timeSelectListener.onTimeSelect(picked.getTime(), null);
                }
                mDialog.dismiss();
            }
        });
    }

    private static TextView barText(LinearLayout bar, String text, int color, float weight) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        int padding = (int) (15 * bar.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        bar.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, weight));
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    public void show() {
        mDialog.show();
    }
}
