// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart drawn plainly: the left and bottom axes with their grid lines and labels, then each
 * data set as straight segments (with its fill and circles where set), scaled to the axis ranges.
 * The axis range is the one set on the axis, otherwise the data's. zoom() narrows the visible
 * window, which keeps the axis minima in its lower-left corner; dragging pans it.
 */
public class LineChart extends View implements LineDataProvider {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();
    private final float mDensity;
    private LineData mData;
    private boolean mDrawBorders;
    private boolean mDrawGridBackground;
    private float mZoomX = 1f;
    private float mZoomY = 1f;
    /** How far the visible window is moved from the axis minima, in axis units. */
    private float mPanX;
    private float mPanY;
    /** The visible window of the last draw. */
    private float mXMin;
    private float mXRange;
    private float mYMin;
    private float mYRange;
    private float mLastTouchX;
    private float mLastTouchY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * mDensity);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * Kept for the callers to switch off; the stand-in draws only the left axis.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /**
     * The ranges are worked out at each draw, so a redraw is all that is needed.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * The stand-in offers no pinch or double-tap zoom (only dragging pans), so the three settings
     * below change nothing.
     */
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Multiplies the zoom; the window keeps the axis minima in its lower-left corner, so the pixel
     * point x, y is not used.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mZoomX *= scaleX;
        mZoomY *= scaleY;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mContent.isEmpty()) {
            mPanX -= (event.getX() - mLastTouchX) / mContent.width() * mXRange;
            mPanY += (event.getY() - mLastTouchY) / mContent.height() * mYRange;
            invalidate();
        }
        mLastTouchX = event.getX();
        mLastTouchY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data set, the library paints its no-data text in the middle of the view, but
        // this stub paints nothing.
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        float xMin = mXAxis.mCustomAxisMin ? mXAxis.mAxisMinimum : mData.getXMin();
        float xMax = mXAxis.mCustomAxisMax ? mXAxis.mAxisMaximum : mData.getXMax();
        // The library's y axis adds 10 per cent of space above and below the data's range by
        // default, but this stub uses the data's minimum and maximum as they are.
        float yMin = mAxisLeft.mCustomAxisMin ? mAxisLeft.mAxisMinimum : mData.getYMin();
        float yMax = mAxisLeft.mCustomAxisMax ? mAxisLeft.mAxisMaximum : mData.getYMax();
        // A flat range becomes 1 above the minimum here, whereas the library widens a zero range
        // by 1 on each side.
        float xFull = Math.max(xMax - xMin, 1f);
        float yFull = Math.max(yMax - yMin, 1f);
        mXRange = xFull / mZoomX;
        mYRange = yFull / mZoomY;
        mPanX = Math.max(0f, Math.min(mPanX, xFull - mXRange));
        mPanY = Math.max(0f, Math.min(mPanY, yFull - mYRange));
        mXMin = xMin + mPanX;
        mYMin = yMin + mPanY;

        boolean labelsAtBottom = mXAxis.mPosition == XAxis.XAxisPosition.BOTTOM;
        float labelSpace = 20 * mDensity;
        // The content area is framed by fixed dp offsets here, whereas the library measures its
        // labels and legend to size these offsets.
        mContent.set(36 * mDensity, labelsAtBottom ? 8 * mDensity : labelSpace, getWidth() - 8 * mDensity,
                getHeight() - (labelsAtBottom ? labelSpace : 8 * mDensity));
        if (mContent.isEmpty()) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        mPaint.setStrokeWidth(mDensity);
        if (mAxisLeft.isEnabled()) {
            drawYAxis(canvas);
        }
        if (mXAxis.isEnabled()) {
            drawXAxis(canvas, labelsAtBottom);
        }

        canvas.save();
        canvas.clipRect(mContent);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            drawDataSet(canvas, mData.getDataSetByIndex(s));
        }
        canvas.restore();

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas) {
        float step = step(mYRange, mAxisLeft.mGranularity);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = (int) Math.ceil(mYMin / step); i * step <= mYMin + mYRange; i++) {
            float value = i * step;
            float y = py(value);
            if (mAxisLeft.mDrawGridLines) {
                mPaint.setColor(mAxisLeft.mGridColor);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(mAxisLeft.getFormattedLabel(value), mContent.left - 4 * mDensity,
                    y + mPaint.getTextSize() / 3, mPaint);
        }
        mPaint.setColor(mAxisLeft.mAxisLineColor);
        if (mAxisLeft.mDrawZeroLine && mYMin <= 0 && 0 <= mYMin + mYRange) {
            canvas.drawLine(mContent.left, py(0), mContent.right, py(0), mPaint);
        }
        if (mAxisLeft.mDrawAxisLine) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean labelsAtBottom) {
        float step = step(mXRange, mXAxis.mGranularity);
        int first = (int) Math.ceil(mXMin / step);
        int last = (int) Math.floor((mXMin + mXRange) / step);
        float lineY = labelsAtBottom ? mContent.bottom : mContent.top;
        float textY = labelsAtBottom ? mContent.bottom + mPaint.getTextSize() + 4 * mDensity : mContent.top - 6 * mDensity;
        for (int i = first; i <= last; i++) {
            float value = i * step;
            float x = px(value);
            if (mXAxis.mDrawGridLines) {
                mPaint.setColor(mXAxis.mGridColor);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            Paint.Align align = Paint.Align.CENTER;
            if (mXAxis.mAvoidFirstLastClipping && i == first) {
                align = Paint.Align.LEFT;
            } else if (mXAxis.mAvoidFirstLastClipping && i == last) {
                align = Paint.Align.RIGHT;
            }
            mPaint.setTextAlign(align);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(mXAxis.getFormattedLabel(value), x, textY, mPaint);
        }
        if (mXAxis.mDrawAxisLine) {
            mPaint.setColor(mXAxis.mAxisLineColor);
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        mPath.reset();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                mPath.moveTo(px(e.getX()), py(e.getY()));
            } else {
                mPath.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            // Without a fill formatter, this stub fills down to the lower edge of the window. The
            // library falls back to a default formatter that fills to zero where the axis spans
            // it.
            float fillY = py(set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : mYMin);
            Path fill = new Path(mPath);
            fill.lineTo(px(set.getEntryForIndex(count - 1).getX()), fillY);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), fillY);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStrokeWidth(mDensity);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            float radius = set.getCircleRadius() * mDensity;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    // The hole is half the circle's radius here. The library has its own hole
                    // radius and colour settings, which are 2 and white by default.
                    canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2, mPaint);
                }
            }
        }
    }

    private float px(float x) {
        return mContent.left + (x - mXMin) / mXRange * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - mYMin) / mYRange * mContent.height();
    }

    /**
     * A tick step of 1, 2 or 5 times a power of ten giving about five ticks, at least the
     * granularity.
     */
    private static float step(float range, float granularity) {
        // The range is divided into 5 here, but the library's default label count is 6 and it
        // rounds the interval by its own rule, so tick values can differ.
        double raw = range / 5;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
        return (float) Math.max(nice, granularity);
    }
}
