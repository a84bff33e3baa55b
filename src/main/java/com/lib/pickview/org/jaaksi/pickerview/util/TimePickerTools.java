/*
 * Shows a year-month-day date picker that opens on the current moment and labels years relative to
 * the current year. The single static method builds the picker through its builder, supplying the
 * listener, a formatter for column labels and an interceptor that styles each column. It then
 * selects the current time and displays the picker.
 */
package com.lib.pickview.org.jaaksi.pickerview.util;

import android.content.Context;

import com.lib.pickview.R;
import com.lib.pickview.org.jaaksi.pickerview.picker.BasePicker;
import com.lib.pickview.org.jaaksi.pickerview.picker.TimePicker;
import com.lib.pickview.org.jaaksi.pickerview.widget.PickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerTools {
    /**
     * A null listener is replaced with a no-op one, so the builder always receives a listener and
     * selection simply does nothing.
     */
    public static void showTimes(final Context mContext,final TimePicker.OnTimeSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        final int mCurrYear = calendar.get(Calendar.YEAR);
        calendar.set(calendar.get(Calendar.YEAR), 4, 20, 13, 14);
        // Current time in milliseconds; it becomes the initially selected date once the picker is
        // built.
        long initTime = System.currentTimeMillis();
        // type 7: year (1) | month (2) | day (4)
        TimePicker picker = new TimePicker.Builder(mContext, 7, listener == null ? new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
            }
        } : listener).setRangDate(0, 1893563460000L).setFormatter(new TimePicker.DefaultFormatter() {
            @Override
            public CharSequence format(TimePicker picker, int type, int index, int value) {
                // Year column: the offset from the current year picks the label. For example, a
                // value one below the current year gives i = -1 and shows the last-year label,
                // while offsets outside -1..1 show the number followed by the year character.
                if (type == 1) {
                    int i = value - mCurrYear;
                    if (i == -1) {
                        return "去年";
                    } else if (i == 0) {
                        return "今年";
                    } else if (i == 1) {
                        return "明年";
                    }
                    return value + "年";
                }
                // Month values are shown as the number plus the month character; every other
                // column falls back to the default formatting.
                if (type == 2) {
                    return String.format("%d月", value);
                }
                return super.format(picker, type, index, value);
            }
        }).setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView) {
                pickerView.setColor(mContext.getResources().getColor(R.color.color_000000),
                        mContext.getResources().getColor(R.color.color_9b9b9b));
                // The tag is unboxed to int, so each column must carry a non-null Integer tag.
                // Tags 1, 2 and 4 match the year, month and day flags of type 7, so all three
                // columns wrap around when scrolled.
                int tag = (int) pickerView.getTag();
                if (tag == 1 || tag == 2 || tag == 4) {
                    pickerView.setIsCirculation(true);
                }
            }
        }).create();
        picker.setSelectedDate(initTime);
        picker.adjust().show();
    }
}
