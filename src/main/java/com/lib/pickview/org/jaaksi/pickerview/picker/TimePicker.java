/*
 * Builds a date/time picker dialog whose columns are chosen by the bits of type and whose choice
 * lives in one shared Calendar, mSelected. Builder.create adds the chosen columns, then calls
 * adjust. After that, each scroll runs select to change one field of mSelected, then adjust to
 * clamp the whole date into the range and recompute every column's bounds and value. TYPES,
 * FIELDS, the formatter's suffixes and mPickers are parallel arrays indexed by column, and
 * onConfirm hands mSelected's time to the listener.
 */
package com.lib.pickview.org.jaaksi.pickerview.picker;

import android.content.Context;
import android.widget.NumberPicker;

import com.lib.pickview.org.jaaksi.pickerview.widget.PickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker. The type is a sum of column bits: 1 year, 2 month, 4 day, 8 hour, 16 minute
 * (7 = year, month and day). Columns keep the choice inside the range set on the builder, and the
 * day column follows the length of the chosen month.
 */
public class TimePicker extends BasePicker {

    /**
     * Index i of TYPES, FIELDS, SUFFIXES and mPickers always refers to the same column.
     */
    private static final int[] TYPES = {1, 2, 4, 8, 16};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /**
     * Text of a column value: 2019年, 5月, 20日, 13时, 14分. index is the value's row in its column.
     */
    public static class DefaultFormatter {
        private static final String[] SUFFIXES = {"年", "月", "日", "时", "分"};

        /**
         * A type that is not one of the single bits, such as 3, falls through to the bare number.
         */
        public CharSequence format(TimePicker picker, int type, int index, int value) {
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i] == type) {
                    return value + SUFFIXES[i];
                }
            }
            return String.valueOf(value);
        }
    }

    private final int mType;
    private final OnTimeSelectListener mListener;
    /**
     * By default the range starts at epoch 0, and setRangDate replaces both ends.
     */
    private long mStartMillis = 0;
    private long mEndMillis = 4102444800000L;
    private DefaultFormatter mFormatter = new DefaultFormatter();
    /**
     * Starts at the current time, and adjust clamps it into the range before any column shows it.
     */
    private final Calendar mSelected = Calendar.getInstance();
    /**
     * Entries stay null for columns whose bit is not in the type, and adjust skips those.
     */
    private final PickerView[] mPickers = new PickerView[TYPES.length];

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        mType = type;
        mListener = listener;
    }

    private void createPickers() {
        for (int i = 0; i < TYPES.length; i++) {
            // Type 7 (1+2+4) yields year, month and day columns in that order, and type 24 yields
            // hour and minute.
            if ((mType & TYPES[i]) == 0) {
                continue;
            }
            final int column = i;
            final PickerView pickerView = addPicker(TYPES[i]);
            pickerView.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // index is the row counted from the column's minimum, e.g. 2 for value 5 when
                    // the minimum is 3.
                    return mFormatter.format(TimePicker.this, TYPES[column], value - pickerView.getMinValue(), value).toString();
                }
            });
            pickerView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The month column shows 1 to 12 while Calendar.MONTH counts from 0, hence
                    // newVal - 1. adjust then re-bounds the later columns, whose limits change
                    // once a field moves off the range's edge.
                    select(FIELDS[column], FIELDS[column] == Calendar.MONTH ? newVal - 1 : newVal);
                    adjust();
                }
            });
            mPickers[i] = pickerView;
        }
    }

    /**
     * Sets one field, keeping the day inside the month it ends up in.
     */
    private void select(int field, int value) {
        int day = field == Calendar.DAY_OF_MONTH ? value : mSelected.get(Calendar.DAY_OF_MONTH);
        // Resetting the day to 1 first keeps a lenient Calendar from rolling over, since moving
        // January 31 to February would otherwise land in March. With 31 kept aside, February's
        // maximum of 28 (29 in a leap year) gives February 28.
        mSelected.set(Calendar.DAY_OF_MONTH, 1);
        mSelected.set(field, value);
        mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setSelectedDate(long millis) {
        // Nothing is clamped here; adjust pulls an out-of-range time back to the nearer end.
        mSelected.setTimeInMillis(millis);
        adjust();
    }

    /**
     * Brings the choice inside the range and sets each column's bounds and value from it.
     */
    public TimePicker adjust() {
        long millis = Math.max(mStartMillis, Math.min(mEndMillis, mSelected.getTimeInMillis()));
        mSelected.setTimeInMillis(millis);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(mStartMillis);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(mEndMillis);
        // A column is bounded by the range only while every column before it is at the range's edge.
        boolean atStart = true;
        boolean atEnd = true;
        // Hidden columns still take part. With type 24, the hour column is bounded by the range
        // only on the range's first or last day.
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int value = mSelected.get(field);
            // Example: range 2020-03-15 to 2021-06-10 and choice 2020-05-01. The year column
            // always gets the range's years, since both flags start true. 2020 equals only the
            // start year, so the month column shows 3 to 12. May is not March, so the day column
            // runs freely from 1 to 31.
            int min = atStart ? start.get(field) : mSelected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : mSelected.getActualMaximum(field);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            PickerView pickerView = mPickers[i];
            if (pickerView != null) {
                int offset = field == Calendar.MONTH ? 1 : 0;
                // When the new minimum is above the current maximum, the maximum is raised first.
                // Otherwise the minimum is set first. Either way the column never holds a minimum
                // above its maximum between the two calls.
                if (min + offset > pickerView.getMaxValue()) {
                    pickerView.setMaxValue(max + offset);
                    pickerView.setMinValue(min + offset);
                } else {
                    pickerView.setMinValue(min + offset);
                    pickerView.setMaxValue(max + offset);
                }
                pickerView.setValue(value + offset);
            }
        }
        return this;
    }

    @Override
    protected void onConfirm() {
        // Seconds and milliseconds have no column, so they carry over from whatever time mSelected
        // last held.
        mListener.onTimeSelect(this, mSelected.getTime());
    }

    public static class Builder {
        private final TimePicker mPicker;
        private Interceptor mInterceptor;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            mPicker = new TimePicker(context, type, listener);
        }

        /**
         * Earliest and latest selectable times, in epoch milliseconds.
         */
        public Builder setRangDate(long startMillis, long endMillis) {
            // Only adjust reads the range, so it should be set before create. A later call has no
            // effect until adjust runs again.
            mPicker.mStartMillis = startMillis;
            mPicker.mEndMillis = endMillis;
            return this;
        }

        public Builder setFormatter(DefaultFormatter formatter) {
            mPicker.mFormatter = formatter;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public TimePicker create() {
            // Must be set before createPickers, because addPicker reads mInterceptor while making
            // each column.
            mPicker.mInterceptor = mInterceptor;
            mPicker.createPickers();
            mPicker.adjust();
            return mPicker;
        }
    }
}
