/*
 * Draws a horizontally scrollable growth chart for height, weight or head circumference: a
 * translucent band filled between the +3SD and -3SD reference curves, with age along x measured in
 * tick indexes. Reference curves and age ticks are parsed lazily from resources into static lists
 * that every instance shares, and the static valueFor* lookups interpolate those lists by age in
 * seconds. init prepares paints and loads the tables. The first onSizeChanged then runs setupView,
 * which measures the plot, picks the lists for the current type, fits the value range and scale,
 * and only after that lets onDraw paint and touches scroll. A drag changes scrollOffset.x, which
 * shifts the curves left and, through maxScroll, also lowers them.
 */
package com.zalsafen.babyfamily.widget.growth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.widget.growth.bean.GrowthPoint;
import com.zalsafen.babyfamily.widget.growth.bean.GrowthScratch;
import com.zalsafen.babyfamily.widget.growth.bean.GrowthType;

import java.util.ArrayList;

/**
 * The view is its own touch listener, but it registers itself only in setupView, so drags are
 * handled only after the first layout.
 */
public class GrowthGraphView extends View implements View.OnTouchListener {
    /**
     * Seconds per day. parsePoints multiplies day offsets from the day table by it, so day 15
     * becomes 1296000 seconds after birth.
     */
    public static final float DAY_LENGTH = 86400.0F;
    /**
     * Seconds per month. parsePoints multiplies month numbers by it and truncates to long, so
     * month 3 gives 7884086, the same value as the three-month head tick.
     */
    public static final float MONTH_LENGTH = 2.6280288E06F;

    /**
     * Ticks are in seconds since birth, ascending from 0, and are loaded for every non-head type.
     * A tick's index is its x position in xStep units, so ticks two months apart early on and half
     * a year apart later are drawn the same distance apart.
     */
    static ArrayList<Long> generalTimes;//通用月份
    /**
     * Parallel to generalTimes: the title at index i labels tick i.
     */
    static ArrayList<String> generalTitles;//通用月份对应的年龄文本
    /**
     * Monthly ticks from birth to 36 months. getTimes returns these for the head types and
     * generalTimes for every other type.
     */
    static ArrayList<Long> headTimes;
    static ArrayList<String> headTitles;
    /**
     * Reference curves parsed from resources, one set per measurement: mean (Avg), -3SD (Nsd3) and
     * +3SD (Psd3). Each set holds one sex at a time, as recorded in the matching *CurveType field.
     */
    static ArrayList<GrowthPoint> heightAvgPoints;
    static ArrayList<GrowthPoint> heightNsd3Points;
    static ArrayList<GrowthPoint> heightPsd3Points;
    static ArrayList<GrowthPoint> weightAvgPoints;
    static ArrayList<GrowthPoint> weightNsd3Points;
    static ArrayList<GrowthPoint> weightPsd3Points;
    static ArrayList<GrowthPoint> headAvgPoints;
    static ArrayList<GrowthPoint> headNsd3Points;
    static ArrayList<GrowthPoint> headPsd3Points;
    /**
     * The type whose tables currently fill the height lists. loadGrowthCurves compares against it
     * to decide when to discard and reload them.
     */
    static GrowthType heightCurveType;
    static GrowthType weightCurveType;
    static GrowthType headCurveType;

    /**
     * Measured points supplied by updateGrowthData. The list for the current type becomes
     * activePoints.
     */
    ArrayList<GrowthPoint> heightPoints;
    ArrayList<GrowthPoint> weightPoints;
    ArrayList<GrowthPoint> headPoints;
    ArrayList<GrowthPoint> activePoints; //当前正显示数据
    /**
     * computeValueRange reads the first and last values of this list and updateGraphSources
     * divides by its size, so it must hold points by the time setupView runs.
     */
    ArrayList<GrowthPoint> mainPoints; //平均值曲线
    ArrayList<GrowthPoint> upperBoundPoints;//+3SD曲线
    ArrayList<GrowthPoint> lowerBoundPoints;//-3SD曲线

    GrowthScratch scratch;
    GrowthType growthType = null;

    /**
     * Axis corners in view pixels, created by updateAxisPoints. drawCurves and toPixels
     * dereference them, so they are usable only after setupView.
     */
    FloatPoint origin;
    FloatPoint yAxisTop;
    FloatPoint xAxisEnd;

    /**
     * Birth time in epoch milliseconds. It is divided by 1000 and subtracted from the current time
     * in seconds to get the current age for computeValueRange and clampScroll.
     */
    public long   birthday;
    /**
     * Rounded bounds of the three reference curves, set by computeValueRange. minValue is the
     * value drawn on the x axis.
     */
    float maxValue;
    float minValue;
    float yScale;
    float scaleStep;
    /**
     * Value units the curves drop per pixel of leftward scroll. It is 0 when the whole value range
     * already fits the plot height.
     */
    float maxScroll = 0;
    /**
     * Set by setupView. Until then onDraw paints nothing, clampScroll does nothing and
     * updateGrowthData does not invalidate.
     */
    boolean initialized = false;
    /**
     * Dragging uses only x. It stays at or below 0 and counts the pixels the content has been
     * moved left.
     */
    FloatPoint scrollOffset = new FloatPoint(0, 0);
    /**
     * The last pointer position, updated on every down and move event, so each move adds only the
     * distance since the previous event.
     */
    FloatPoint touchPoint = new FloatPoint(0, 0);
    float pointRadius = 2;
    float xNumOffset = 0;
    float yNumOffset = 0;
    float xAxisHeight;
    float yTitleOffset = 0;
    /**
     * Width in pixels from the origin to one tick before the current age, with at least one tick,
     * set by computeValueRange. A drag can never move the content further left than this.
     */
    float contentWidth = 0;

    Paint axisPaint = new Paint();
    Paint dashedPaint = new Paint();
    Paint curvePaint = new Paint();
    Paint gridPaint = new Paint();
    Paint fillPaint = new Paint();
    Paint yTextPaint = new Paint();
    Paint xTextPaint = new Paint();
    Paint titlePaint = new Paint();
    Paint alertPaint = new Paint();
    /**
     * Dashes of 10 px on and 5 px off, used by dashedPaint.
     */
    DashPathEffect dashEffect = new DashPathEffect(new float[]{10, 5}, 0);
    /**
     * Built on the first draw from the axis corners and reused by every later draw. It serves only
     * to test which curve points fall inside the plot.
     */
    Rect clipRect = null;
    Paint labelPaint = new Paint();
    String yTitle;

    /**
     * Pixel buffers for the +3SD curve. toPixels refills them on each draw instead of allocating
     * new ones.
     */
    ArrayList<Float> curveX = new ArrayList<Float>();
    ArrayList<Float> curveY = new ArrayList<Float>();

    /**
     * The same kind of buffers for the -3SD curve.
     */
    ArrayList<Float> curveX2 = new ArrayList<Float>();
    ArrayList<Float> curveY2 = new ArrayList<Float>();

    /**
     * Fill colour of the reference band. With the default FILL style, drawPath fills the closed
     * outline.
     */
    Paint pathPaint = new Paint();

    /**
     * Reset and rebuilt in each drawCurves call.
     */
    Path path = new Path();

    Bitmap currentAgeIcon;

    Paint lightLinePaint = new Paint();
    /**
     * These defaults hold only until init replaces them with dimension resources; paddingRight
     * becomes 0.
     */
    float paddingTop = 10;
    float paddingBottom = 30;
    float paddingRight = 10;
    float paddingLeft = 30;
    float markerOffset = 0;
    float strokeOffset = 0;

    /**
     * Plot size in pixels and tick width. These defaults hold only until updateDimensions runs in
     * setupView.
     */
    float plotHeight = 550;
    float plotWidth = 300;
    float xStep = 10;
    /**
     * Pixels per value unit on the y axis. init seeds it from scaleHeight or scaleWeight, and
     * computeValueRange replaces it before anything is drawn.
     */
    float yScale2 = 1;

    /**
     * Upper limits on yScale2: scaleHeight for height, scaleWeight for weight and head. Both are
     * read from dimensions in init.
     */
    float scaleHeight;
    float scaleWeight;
    float dukeLength;

    public GrowthGraphView(Context context) {
        super(context);
    }

    public GrowthGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the view's first layout, because setupView, started by the first
     * onSizeChanged, needs growthType and the static tables loaded here.
     */
    public void init(GrowthType type, GrowthScratch scratch) {
        paddingTop = getResources().getDimension(R.dimen.growth_graph_padding_top);
        paddingBottom = getResources().getDimension(R.dimen.growth_graph_padding_button);
        paddingRight = 0;
        paddingLeft = getResources().getDimension(R.dimen.growth_graph_padding_left);
        float axisWidth = getResources().getDimension(R.dimen.growth_line_stroke_width);
        float linewidth = getResources().getDimension(R.dimen.growth_line_stroke_width2);
        pointRadius = getResources().getDimension(R.dimen.growth_point_radius);
        currentAgeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_growth_current_age);
        // 10 dp and 2 dp converted to pixels for the current screen density.
        markerOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        strokeOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics());

        axisPaint.setColor(0xff969696);
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(axisWidth);

        dashedPaint.setColor(0xffA9EDFF);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(axisWidth);
        dashedPaint.setPathEffect(dashEffect);

        curvePaint.setColor(0xff6EE426);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(linewidth);

        gridPaint.setColor(0xffBBBBBB);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(axisWidth);

        fillPaint.setColor(0xffffffff);
        fillPaint.setStyle(Paint.Style.FILL);

        yTextPaint.setColor(0xff969696);
        yTextPaint.setTextSize(getResources().getDimension(R.dimen.growth_graph_y_textsize));
        yTextPaint.setAntiAlias(true);
        yNumOffset = getResources().getDimension(R.dimen.growth_graph_y_num_offset);

        alertPaint.setColor(0xfff6b108);
        alertPaint.setAntiAlias(true);
        alertPaint.setStyle(Paint.Style.STROKE);
        // The dash and the gap are both 4 dp, with a phase of 1 px.
        float mm3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
        alertPaint.setPathEffect(new DashPathEffect(new float[]{mm3, mm3, mm3, mm3}, 1));
        alertPaint.setStrokeWidth(axisWidth);
        alertPaint.setTextSize(getResources().getDimension(R.dimen.growth_graph_x_textsize));

        xTextPaint.setTextSize(getResources().getDimension(R.dimen.growth_graph_x_textsize));
        xTextPaint.setColor(0xff969696);
        xTextPaint.setAntiAlias(true);
        xNumOffset = getResources().getDimension(R.dimen.growth_graph_x_num_offset);

        titlePaint.setTextSize(getResources().getDimension(R.dimen.growth_graph_xy_textsize));
        titlePaint.setColor(0xff969696);
        titlePaint.setAntiAlias(true);
        yTitleOffset = getResources().getDimension(R.dimen.growth_graph_yTitle_offset);

        labelPaint.setTextSize(getResources().getDimension(R.dimen.growth_graph_x_textsize));
        labelPaint.setColor(0xff646464);
        labelPaint.setAntiAlias(true);

        lightLinePaint.setColor(0xfff2f2f2);
        lightLinePaint.setAntiAlias(true);
        lightLinePaint.setStrokeWidth(axisWidth);

        scaleHeight = getResources().getDimension(R.dimen.growth_scaleheight);
        scaleWeight = getResources().getDimension(R.dimen.growth_scaleweight);

        pathPaint.setColor(0xffD0FAFF);
        // setAlpha replaces only the alpha of the colour set above, giving 76 of 255, about 30
        // percent opacity.
        pathPaint.setAlpha(76);

        dukeLength = getResources().getDimension(R.dimen.growth_dukelength);

        loadData(getContext(), type);
        growthType = type;
        this.scratch = scratch;

        // A provisional scale; computeValueRange overwrites yScale2 during setupView before
        // anything is drawn.
        if (growthType == GrowthType.GHEIGHT_B
                || growthType == GrowthType.GHEIGHT_G) {
            yScale2 = scaleHeight;
        } else {
            yScale2 = scaleWeight;
        }
    }

    /**
     * This drops the static tables shared by every instance, so other views lose them until a
     * later init reloads them; lists they already hold stay intact. Paints, the scroll point and
     * the touch point become null, and drawing or touching this view afterwards would dereference
     * them. Call it only when the view is discarded. The icon bitmap is recycled.
     */
    public void unInit() {
        activePoints = null;
        mainPoints = null;
        lowerBoundPoints = null;
        upperBoundPoints = null;

        generalTimes = null;
        generalTitles = null;
        headTimes = null;
        headTitles = null;
        heightAvgPoints = null;
        heightNsd3Points = null;
        heightPsd3Points = null;
        weightAvgPoints = null;
        weightNsd3Points = null;
        weightPsd3Points = null;
        headAvgPoints = null;
        headNsd3Points = null;
        headPsd3Points = null;
        heightPoints = null;
        weightPoints = null;
        headPoints = null;

        if (curveY2 != null) {
            curveY2.clear();
            curveY2 = null;
        }
        if (curveX2 != null) {
            curveX2.clear();
            curveX2 = null;
        }
        if (curveY != null) {
            curveY.clear();
            curveY = null;
        }
        if (curveX != null) {
            curveX.clear();
            curveX = null;
        }
        if (currentAgeIcon != null) {
            currentAgeIcon.recycle();
            currentAgeIcon = null;
        }

        dashEffect = null;
        axisPaint = null;
        dashedPaint = null;
        curvePaint = null;
        fillPaint = null;
        yTextPaint = null;
        alertPaint = null;
        xTextPaint = null;
        titlePaint = null;
        gridPaint = null;

        scrollOffset = null;
        touchPoint = null;
        clipRect = null;
    }

    /**
     * The order matters. updateDimensions sets plotWidth, plotHeight and xStep, which
     * updateGraphSources needs for the scale and maxScroll. initialized is set only once the
     * curves are chosen, so onDraw never sees half-prepared state.
     */
    private void setupView() {
        updateDimensions();
        updateAxisPoints();
        updateGraphSources();
        initialized = true;
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
    }

    /**
     * Reports scrollability in both directions whatever the offset, so a parent that asks before
     * intercepting a horizontal drag leaves the drag to this view.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    /**
     * Gives the same answer as canScrollHorizontally.
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        return canScrollHorizontally(direction);
    }

    private void updateDimensions() {
        // paddingRight is 0 after init, so the plot runs to the right edge of the view.
        plotWidth = getWidth() - paddingRight - paddingLeft;
        plotHeight = getHeight() - paddingTop - paddingBottom;
        // Six tick widths fill the plot: a 990 px plot gives an xStep of 165.
        xStep = plotWidth / 6f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchPoint.x = event.getX();
            touchPoint.y = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Horizontal distance since the previous event. It is positive when dragging right,
            // which moves the content back toward offset 0.
            float diffX = event.getX() - touchPoint.x;
            scrollOffset.x += diffX;
            // The content cannot scroll past its start: tick 0 stays on or right of the y axis.
            scrollOffset.x = Math.min(scrollOffset.x, 0);
            // The leftward limit is the smaller of contentWidth and the distance by which all
            // ticks plus half a tick overhang the plot. With 54 ticks, xStep 50 and plotWidth 300,
            // that overhang is 53.5 × 50 − 300 = 2375 px, and a contentWidth of 475 then caps the
            // drag at 475 px.
            float maxX = Math.min(contentWidth, Math.max(0, (getTimes(growthType) == null ? 0 : getTimes(growthType).size() - 1 + 0.5f) * xStep - plotWidth));
            scrollOffset.x = Math.max(0 - maxX, scrollOffset.x);

            // Stored after clamping, so movement lost to a clamp is not replayed and dragging back
            // responds at once.
            touchPoint.x = event.getX();
            touchPoint.y = event.getY();
        }
        invalidate();
        return true;
    }

    private void updateAxisPoints() {
        // The origin is the plot's bottom-left corner, yAxisTop its top-left and xAxisEnd its
        // bottom-right.
        origin = new FloatPoint(paddingLeft, getHeight() - paddingBottom);
        yAxisTop = new FloatPoint(origin.x, paddingTop);
        xAxisEnd = new FloatPoint(getWidth() - paddingRight, origin.y);
    }

    /**
     * Value tick interval chosen by computeValueRange: 2 or 4 for height, 1 or 2 for the other
     * types.
     */
    float scaleStep2 = 2;

    /**
     * Fits the bounds and y scale for the current type. It takes each curve's last value as its
     * largest and its first as its smallest, so it relies on the reference curves rising with age.
     * It also needs mainPoints to be non-empty and a tick table with at least seven entries.
     */
    private void computeValueRange() {
        maxValue = mainPoints.get(mainPoints.size() - 1).value;
        minValue = mainPoints.get(0).value;

        if (lowerBoundPoints != null && lowerBoundPoints.size() > 0) {
            maxValue = Math.max(maxValue, lowerBoundPoints.get(lowerBoundPoints.size() - 1).value);
            minValue = Math.min(minValue, lowerBoundPoints.get(0).value);
        }

        if (upperBoundPoints != null && upperBoundPoints.size() > 0) {
            maxValue = Math.max(maxValue, upperBoundPoints.get(upperBoundPoints.size() - 1).value);
            minValue = Math.min(minValue, upperBoundPoints.get(0).value);
        }
        if (growthType == GrowthType.GHEIGHT_B
                || growthType == GrowthType.GHEIGHT_G) {
            //身高最大值取整后+10，最小值向下取整
            maxValue = ((int) (maxValue + 0.5)) / 10 * 10 + 10;
            // Example: a max of 123.6 rounds to 124, truncates to 120 and becomes 130. A min of
            // 45.8 truncates to 45 and then to 40.
            minValue = ((int) (minValue)) / 10 * 10;
        } else {
            // The other types work in tenths, so the same integer rounding lands on whole units. A
            // max of 18.37 becomes 183.7, then 184, 180, 190 and finally 19.0; a min of 2.1 ends
            // as 2.0.
            maxValue *= 10;
            minValue *= 10;
            maxValue = ((int) (maxValue + 0.5)) / 10 * 10 + 10;
            minValue = ((int) (minValue)) / 10 * 10;
            maxValue /= 10.0f;
            minValue /= 10.0f;
        }
        // The current age becomes a fractional tick index. birthday is in milliseconds, so both
        // times are reduced to seconds first.
        float currentAge = timeToIndex(System.currentTimeMillis() / 1000 - birthday / 1000, growthType);//计算当前月龄
        if (currentAge == -2f) {
            currentAge = Math.max(getTimes(growthType).size() - 1, 0);
        }

        //当前渲染数据的最大区间
        float maxRenderScope = Math.max(currentAge - 1, 1);
        // Example: at index 10.5 the content spans 9.5 ticks, which is 475 px with an xStep of 50.
        // A newborn still gets one tick.
        contentWidth = maxRenderScope * xStep;

        //动态拉平曲线范围计算
        long ageDiff = indexToTime(contentWidth / xStep + 6);
        // ageDiff is the time six ticks past the content's end, one plot width further on.
        // rangeDiff is the width of the ±3SD band at that age.
        float rangeDiff = valueForPSD3(getContext(), ageDiff, growthType) - valueForNSD3(getContext(), ageDiff, growthType);
        float baseLow = valueForNSD3(getContext(), 0, growthType);
        // maxRate is the larger of two spans. The first runs from the -3SD value at birth to +3SD
        // at tick 6, the first screen. The second runs from -3SD at the content's end to +3SD six
        // ticks later, the last screen.
        float maxRate = Math.max(valueForPSD3(getContext(), getTimes(growthType).get(6), growthType) - baseLow,
                valueForPSD3(getContext(), ageDiff, growthType) - valueForNSD3(getContext(), indexToTime(contentWidth / xStep), growthType));


        if (growthType == GrowthType.GHEIGHT_B
                || growthType == GrowthType.GHEIGHT_G) {
            scaleStep2 = 2;
            // The fitted scale makes the band take 58 percent of the plot height, never more than
            // scaleHeight, and shrinks further so that the maxRate span fits in 90 percent. For
            // example, a plotHeight of 500 and a rangeDiff of 40 give 7.25 px per unit.
            yScale2 = Math.min(scaleHeight, (plotHeight * 0.58f) / Math.max(rangeDiff, scaleStep2));//身高是58%
            if (maxRate > 0) {
                yScale2 = Math.min(yScale2, (plotHeight * 0.9f) / maxRate);
            }
            // A scale at or below half its maximum doubles the value tick interval.
            if (yScale2 <= scaleHeight / 2) {
                scaleStep2 *= 2;
            }
            // Height charts then draw with xStep/10 pixels per unit, for example 5 px per unit
            // with an xStep of 50. For height, the fitted scale above only affects scaleStep2.
            yScale2 = (xStep / 10);

        } else {
            scaleStep2 = 1f;
            yScale2 = scaleWeight;
            // Weight and head curves keep the fitted scale, bounded by scaleWeight and by 58 and
            // 90 percent of the plot height in the same way as height.
            yScale2 = Math.min(scaleWeight, (plotHeight * 0.58f) / Math.max(rangeDiff, scaleStep2));//体重是58%
            if (maxRate > 0) {
                yScale2 = Math.min(yScale2, (plotHeight * 0.9f) / maxRate);
            }
            if (yScale2 <= scaleWeight / 2) {
                scaleStep2 *= 2;
            }
        }
    }

    /**
     * Places the current age 5.4 ticks right of the y axis, near the right edge of a six-tick
     * plot. For ages below 5.4 ticks the offset stays at 0.
     */
    private void clampScroll() {
        if (initialized) {
            try {
                float currentAge = timeToIndex(System.currentTimeMillis() / 1000 - birthday / 1000, growthType);//计算当前月龄
                if (currentAge == -2 && getTimes(growthType) != null) {
                    currentAge = Math.max(getTimes(growthType).size() - 1, 0);
                }
                // Example: with an age index of 10 and an xStep of 50, the offset is (5.4 − 10) ×
                // 50 = −230 px. That lies within the −2375 px limit for 54 ticks and a plotWidth
                // of 300.
                scrollOffset.x = Math.max(Math.min(0, (5.3999996f - currentAge) * xStep), 0 - Math.max(0, (getTimes(growthType).size() - 1 + 0.5f) * xStep - plotWidth));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before setupView has measured the plot and chosen the curves.
        if (!initialized) {
            return;
        }
        drawCurves(canvas);
    }

    /**
     * Builds one closed outline and fills it, so only the band between the curves is painted. The
     * outline takes the visible run of the +3SD curve left to right, then the visible run of the
     * -3SD curve right to left.
     */
    private void drawCurves(Canvas canvas) {
        path.reset();
        if (clipRect == null) {
            clipRect = new Rect((int) yAxisTop.x, (int) yAxisTop.y, (int) xAxisEnd.x, (int) xAxisEnd.y);
        }
        toPixels(upperBoundPoints, curveX, curveY);
        toPixels(lowerBoundPoints, curveX2, curveY2);

        //第一条曲线在可视区域内的首尾点
        int minVisible = -1, maxVisible = -1;
        // Finds the first and last upper-curve points whose truncated pixel position falls inside
        // the plot. Rect.contains excludes the right and bottom edges.
        for (int i = 0; i < curveX.size(); ++i) {
            if (clipRect.contains(curveX.get(i).intValue(), curveY.get(i).intValue())) {
                minVisible = i;
                break;
            }
        }
        for (int i = curveX.size() - 1; i >= 0; --i) {
            if (clipRect.contains(curveX.get(i).intValue(), curveY.get(i).intValue())) {
                maxVisible = i;
                break;
            }
        }
        //两端各多取2个点
        minVisible = Math.max(0, minVisible - 2);
        // The two extra points let the outline run past the plot edges instead of stopping at the
        // last point inside. If no point is inside, the run becomes points 0 to 1; an empty list
        // draws nothing.
        maxVisible = Math.min(curveX.size() - 1, maxVisible + 2);
        boolean first = true;
        // The first point starts the outline and each later point extends it.
        for (int i = minVisible; i <= maxVisible; i++) {
            if (first) {
                path.moveTo(curveX.get(i), curveY.get(i));
                first = false;
            } else {
                path.lineTo(curveX.get(i), curveY.get(i));
            }

        }
        //第二条曲线倒序连接，闭合成区域
        minVisible = -1;
        maxVisible = -1;
        // The same search on the lower curve, which is then walked backward so that its right end
        // joins the upper curve's right end.
        for (int i = 0; i < curveX2.size(); ++i) {
            if (clipRect.contains(curveX2.get(i).intValue(), curveY2.get(i).intValue())) {
                minVisible = i;
                break;
            }
        }
        for (int i = curveX2.size() - 1; i >= 0; --i) {
            if (clipRect.contains(curveX2.get(i).intValue(), curveY2.get(i).intValue())) {
                maxVisible = i;
                break;
            }
        }
        //两端各多取2个点
        minVisible = Math.max(0, minVisible - 2);
        maxVisible = Math.min(curveX2.size() - 1, maxVisible + 2);
        // Connects from the upper curve's last point to the lower curve's right end and runs
        // leftward. Filling closes the outline back to its first point.
        for (int i = maxVisible; i >= minVisible; i--) {
            path.lineTo(curveX2.get(i), curveY2.get(i));
        }
        canvas.drawPath(path, pathPaint);
    }

    /**
     * A curve's points in pixels: a tick per xStep from the y axis, values up from minValue at
     * yScale2. A scroll moves them left, and lowers them by maxScroll per pixel.
     */
    private void toPixels(ArrayList<GrowthPoint> points, ArrayList<Float> xs, ArrayList<Float> ys) {
        xs.clear();
        ys.clear();
        for (GrowthPoint p : points) {
            // timeToIndex maps the age onto the tick table. A point midway between ticks 1 and 2
            // lands 1.5 × xStep from the axis, and points past the last tick all land on the last
            // tick.
            xs.add(origin.x + scrollOffset.x + timeToIndex(p.time, growthType) * xStep);
            ys.add(origin.y - (p.value - minValue + scrollOffset.x * maxScroll) * yScale2);
        }
    }

    /**
     * time秒为单位
     */
    private static float timeToIndex(long time, GrowthType type) {
        // Ages of zero or less sit at index 0.
        if (time <= 0)
            return 0;
        float result = 0.0f;
        ArrayList<Long> times = getTimes(type);
        if (times != null) {
            int index = 0;
            // Stops at the first tick that is not before the time; the code below then
            // interpolates between that tick and the previous one.
            while (index < times.size() && time > times.get(index)) {
                index++;
            }

            // Past the last tick the index clamps to the last one. A null table yields 0.
            if (index == times.size()) {
                result = (float) Math.max(times.size() - 1, 0);
            } else {
                // Index 0 means the time is at or before the first tick, which leaves the result
                // at 0.
                if (index != 0) {
                    // Example: 7862400 s lies between the general ticks 5270400 and 10454400, so
                    // l1 is 2592000, l2 is 5184000 and the result is 1.5.
                    float l1 = time - times.get(index - 1);
                    float l2 = times.get(index) - times.get(index - 1);
                    result = index - 1 + (l1 / l2);
                }
            }
        }

        return result;
    }

    /**
     * Works like timeToIndex but over a curve's own point times, giving a fractional position in
     * that list for the valueFor* interpolation. The points must be in ascending time order.
     */
    private static float timeToPointIndex(long time, ArrayList<GrowthPoint> points) {
        if (time <= 0 || points == null || points.isEmpty())
            return 0;
        float result = 0.0f;

        int index = 0;
        while (index < points.size() && time > points.get(index).time) {
            index++;
        }

        if (index == points.size()) {
            result = (float) Math.max(points.size() - 1, 0);
        } else {
            if (index != 0) {
                float l1 = time - points.get(index - 1).time;
                float l2 = points.get(index).time - points.get(index - 1).time;
                result = index - 1 + (l1 / l2);
            }
        }

        return result;
    }

    /**
     * The inverse of timeToIndex on the current type's ticks. The integer part, clamped into the
     * table, picks a tick, and the fraction moves toward the next tick. For example, index 1.5 on
     * the general table gives 5270400 + 0.5 × 5184000 = 7862400 s.
     */
    private long indexToTime(float index) {
        try {
            int p = Math.max(Math.min((int) index, getTimes(growthType).size() - 1), 0);
            long startTime = getTimes(growthType).get(p);
            // At a whole index, past the last tick or below zero, the picked tick itself is
            // returned.
            if (p < index && p != getTimes(growthType).size() - 1) {
                startTime = (long) (getTimes(growthType).get(p) + (getTimes(growthType).get(p + 1) - getTimes(growthType).get(p)) * (index - p));
            }
            return startTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each loader fills a static cache only while it is null. Repeated calls for the same type,
     * including one per valueFor* lookup, therefore read no resources once loaded.
     */
    private static void loadData(Context context, GrowthType type) {
        loadGeneralData(context, type);
        loadGrowthCurves(context, type);
    }

    /**
     * Head types get monthly ticks from birth to 36 months. Every other type gets ticks two months
     * apart up to 3 years, three months apart up to 6 years and half a year apart up to 17 years,
     * then a final tick at 18 years.
     */
    private static void loadGeneralData(Context context, GrowthType type) {
        if (type == GrowthType.GHEAD_B || type == GrowthType.GHEAD_G) {
            if (headTimes == null) {
                headTimes = new ArrayList<Long>(37);
                headTitles = new ArrayList<String>(37);

                // Each tick is added together with its title, so both lists keep matching indexes.
                // The head tick for month n is about n × MONTH_LENGTH.
                headTimes.add(0L);
                headTitles.add(context.getResources().getString(R.string.growth_come_into_the_world));

                headTimes.add(2628028L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 1));

                headTimes.add(5256057L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 2));

                headTimes.add(7884086L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 3));

                headTimes.add(10512115L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 4));

                headTimes.add(13140144L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 5));

                headTimes.add(15768172L);
                headTitles.add(context.getResources().getString(R.string.growth_half_year_old));

                headTimes.add(18396202L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 7));

                headTimes.add(21024230L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 8));

                headTimes.add(23652258L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 9));

                headTimes.add(26280288L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 10));

                headTimes.add(28908316L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 11));

                headTimes.add(31536344L);
                headTitles.add(context.getResources().getString(R.string.growth_some_year_old, 1));

                headTimes.add(34164372L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 13));

                headTimes.add(36792404L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 14));

                headTimes.add(39420432L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 15));

                headTimes.add(42048460L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 16));

                headTimes.add(44676488L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 17));

                headTimes.add(47304516L);
                headTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 1));

                headTimes.add(49932548L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 19));

                headTimes.add(52560576L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 20));

                headTimes.add(55188604L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 21));

                headTimes.add(57816632L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 22));

                headTimes.add(60444660L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 23));

                headTimes.add(63072688L);
                headTitles.add(context.getResources().getString(R.string.growth_some_year_old, 2));

                headTimes.add(65700720L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 25));

                headTimes.add(68328744L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 26));

                headTimes.add(70956776L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 27));

                headTimes.add(73584808L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 28));

                headTimes.add(76212832L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 29));

                headTimes.add(78840864L);
                headTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 2));

                headTimes.add(81468888L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 31));

                headTimes.add(84096920L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 32));

                headTimes.add(86724952L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 33));

                headTimes.add(89352976L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 34));

                headTimes.add(91981008L);
                headTitles.add(context.getResources().getString(R.string.growth_some_month_old, 35));

                headTimes.add(94609032L);
                headTitles.add(context.getResources().getString(R.string.growth_some_year_old, 3));
            }
        } else {
            if (generalTimes == null) {
                // The capacity is only a sizing hint; this table receives 54 ticks.
                generalTimes = new ArrayList<Long>(67);
                generalTitles = new ArrayList<String>(67);

                generalTimes.add(0L);
                generalTitles.add(context.getResources().getString(R.string.growth_come_into_the_world));

                generalTimes.add(5270400L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 2));

                generalTimes.add(10454400L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 4));

                generalTimes.add(15724800L);
                generalTitles.add(context.getResources().getString(R.string.growth_half_year_old));

                generalTimes.add(20908800L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 8));

                generalTimes.add(26265600L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 10));

                generalTimes.add(31536000L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 1));

                generalTimes.add(36720000L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 14));

                generalTimes.add(41990400L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 16));

                generalTimes.add(47260800L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 1));

                generalTimes.add(52617600L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 20));

                generalTimes.add(57801600L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 22));

                generalTimes.add(63072000L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 2));

                generalTimes.add(68342400L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 26));

                generalTimes.add(73612800L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 28));

                generalTimes.add(78883200L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 2));

                generalTimes.add(84067200L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 32));

                generalTimes.add(89510400L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 34));

                generalTimes.add(94608000L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 3));

                generalTimes.add(102493120L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 39));

                generalTimes.add(110377208L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 3));

                generalTimes.add(118261296L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 45));

                generalTimes.add(126145376L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 4));

                generalTimes.add(134029464L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 51));

                generalTimes.add(141913552L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 4));

                generalTimes.add(149797632L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 57));

                generalTimes.add(157681728L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 5));

                generalTimes.add(165565808L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 63));

                generalTimes.add(173449904L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 5));

                generalTimes.add(181333984L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_month_old, 69));

                generalTimes.add(189218064L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 6));

                generalTimes.add(204986240L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 6));

                generalTimes.add(220754416L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 7));

                generalTimes.add(236522592L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 7));

                generalTimes.add(252290752L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 8));

                generalTimes.add(268058928L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 8));

                generalTimes.add(283827104L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 9));

                generalTimes.add(299595264L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 9));

                generalTimes.add(315363456L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 10));

                generalTimes.add(331131616L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 10));

                generalTimes.add(346899808L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 11));

                generalTimes.add(362667968L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 11));

                generalTimes.add(378436128L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 12));

                generalTimes.add(394204320L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 12));

                generalTimes.add(409972480L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 13));

                generalTimes.add(425740672L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 13));

                generalTimes.add(441508832L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 14));

                generalTimes.add(457276992L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 14));

                generalTimes.add(473045184L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 15));

                generalTimes.add(488813344L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 15));

                generalTimes.add(504581504L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 16));

                generalTimes.add(520349696L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_and_half_year_old, 16));

                generalTimes.add(536117856L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 17));

                generalTimes.add(567654208L);
                generalTitles.add(context.getResources().getString(R.string.growth_some_year_old, 18));
            }
        }
    }

    /**
     * Turns one string array of values into points. The first times.length entries are timed by
     * the day table and the rest by the month table, so datas must list day entries first. With a
     * day table of {0, 15} and a month table of {1, 2}, entry 3 is timed at 2 × MONTH_LENGTH.
     */
    private static void parsePoints(ArrayList<GrowthPoint> points, String[] datas, int[] times, int[] months) {
        if (points == null || datas == null) {
            return;
        }
        if (times == null && months == null) {
            return;
        }
        try {
            GrowthPoint point = null;
            String tmp = null;
            int dayLen = 0;
            if (times != null) {
                dayLen = times.length;
            }
            for (int i = 0; i < datas.length; i++) {
                tmp = datas[i];
                // Empty entries are skipped but still use up their slot, so later entries keep
                // their own times.
                if (!TextUtils.isEmpty(tmp)) {
                    if (i >= dayLen) {
                        // With a null month table this line throws. Like a malformed number, the
                        // exception is caught below and ends the parse, keeping the points added
                        // so far.
                        point = new GrowthPoint(Float.valueOf(tmp), (long)((months[i - dayLen]) * MONTH_LENGTH));//按月记录数据
                        points.add(point);
                    } else if (times != null) {
                        point = new GrowthPoint(Float.valueOf(tmp), (long)(times[i] * DAY_LENGTH));//按天记录数据
                        points.add(point);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caches are keyed by measurement only: boy and girl tables share the same lists.
     * Loading the other type of a pair drops the cached lists and reads that type's tables.
     */
    private static void loadGrowthCurves(Context context, GrowthType type) {
        if ((type == GrowthType.GHEIGHT_B || type == GrowthType.GHEIGHT_G) && type != heightCurveType) {
            heightAvgPoints = null;
            heightNsd3Points = null;
            heightPsd3Points = null;
            heightCurveType = type;
        } else if ((type == GrowthType.GWEIGHT_B || type == GrowthType.GWEIGHT_G) && type != weightCurveType) {
            weightAvgPoints = null;
            weightNsd3Points = null;
            weightPsd3Points = null;
            weightCurveType = type;
        } else if ((type == GrowthType.GHEAD_B || type == GrowthType.GHEAD_G) && type != headCurveType) {
            headAvgPoints = null;
            headNsd3Points = null;
            headPsd3Points = null;
            headCurveType = type;
        }
        // Each branch fills only the lists that are still null. The day and month tables are read
        // while loading the first list and reused for the next ones; if the first list was already
        // loaded, each remaining list reads the tables again.
        if (type == GrowthType.GHEIGHT_B) {//男性身高
            int[] timesDay = null;
            int[] timesMonth = null;
            if (heightAvgPoints == null) {
                heightAvgPoints = new ArrayList<GrowthPoint>(67);
                parsePoints(heightAvgPoints, context.getResources().getStringArray(R.array.boy_height_pingjun),
                        timesDay = context.getResources().getIntArray(R.array.growth_time_day),
                        timesMonth = context.getResources().getIntArray(R.array.growth_time_month));
            }
            if (heightNsd3Points == null) {
                heightNsd3Points = new ArrayList<GrowthPoint>(67);
                parsePoints(heightNsd3Points, context.getResources().getStringArray(R.array.boy_height_nsd3),
                        timesDay == null ? context.getResources().getIntArray(R.array.growth_time_day) : timesDay,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_time_month) : timesMonth);
            }
            if (heightPsd3Points == null) {
                heightPsd3Points = new ArrayList<GrowthPoint>(67);
                parsePoints(heightPsd3Points, context.getResources().getStringArray(R.array.boy_height_psd3),
                        timesDay == null ? context.getResources().getIntArray(R.array.growth_time_day) : timesDay,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_time_month) : timesMonth);
            }


        } else if (type == GrowthType.GHEIGHT_G) {//女性身高
            int[] timesDay = null;
            int[] timesMonth = null;
            if (heightAvgPoints == null) {
                heightAvgPoints = new ArrayList<GrowthPoint>(67);
                parsePoints(heightAvgPoints, context.getResources().getStringArray(R.array.girl_height_pingjun),
                        timesDay = context.getResources().getIntArray(R.array.growth_time_day),
                        timesMonth = context.getResources().getIntArray(R.array.growth_time_month));
            }
            if (heightNsd3Points == null) {
                heightNsd3Points = new ArrayList<GrowthPoint>(67);
                parsePoints(heightNsd3Points, context.getResources().getStringArray(R.array.girl_height_nsd3),
                        timesDay == null ? context.getResources().getIntArray(R.array.growth_time_day) : timesDay,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_time_month) : timesMonth);
            }
            if (heightPsd3Points == null) {
                heightPsd3Points = new ArrayList<GrowthPoint>(67);
                parsePoints(heightPsd3Points, context.getResources().getStringArray(R.array.girl_height_psd3),
                        timesDay == null ? context.getResources().getIntArray(R.array.growth_time_day) : timesDay,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_time_month) : timesMonth);
            }


        } else if (type == GrowthType.GWEIGHT_B) {//男性体重
            int[] timesDay = null;
            int[] timesMonth = null;
            if (weightAvgPoints == null) {
                weightAvgPoints = new ArrayList<GrowthPoint>(67);
                parsePoints(weightAvgPoints, context.getResources().getStringArray(R.array.boy_weight_pingjun),
                        timesDay = context.getResources().getIntArray(R.array.growth_time_day),
                        timesMonth = context.getResources().getIntArray(R.array.growth_time_month));
            }
            if (weightNsd3Points == null) {
                weightNsd3Points = new ArrayList<GrowthPoint>(67);
                parsePoints(weightNsd3Points, context.getResources().getStringArray(R.array.boy_weight_nsd3),
                        timesDay == null ? context.getResources().getIntArray(R.array.growth_time_day) : timesDay,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_time_month) : timesMonth);
            }
            if (weightPsd3Points == null) {
                weightPsd3Points = new ArrayList<GrowthPoint>(67);
                parsePoints(weightPsd3Points, context.getResources().getStringArray(R.array.boy_weight_psd3),
                        timesDay == null ? context.getResources().getIntArray(R.array.growth_time_day) : timesDay,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_time_month) : timesMonth);
            }


        } else if (type == GrowthType.GWEIGHT_G) {//女性体重
            int[] timesDay = null;
            int[] timesMonth = null;
            if (weightAvgPoints == null) {
                weightAvgPoints = new ArrayList<GrowthPoint>(67);
                parsePoints(weightAvgPoints, context.getResources().getStringArray(R.array.girl_weight_pingjun),
                        timesDay = context.getResources().getIntArray(R.array.growth_time_day),
                        timesMonth = context.getResources().getIntArray(R.array.growth_time_month));
            }
            if (weightNsd3Points == null) {
                weightNsd3Points = new ArrayList<GrowthPoint>(67);
                parsePoints(weightNsd3Points, context.getResources().getStringArray(R.array.girl_weight_nsd3),
                        timesDay == null ? context.getResources().getIntArray(R.array.growth_time_day) : timesDay,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_time_month) : timesMonth);
            }
            if (weightPsd3Points == null) {
                weightPsd3Points = new ArrayList<GrowthPoint>(67);
                parsePoints(weightPsd3Points, context.getResources().getStringArray(R.array.girl_weight_psd3),
                        timesDay == null ? context.getResources().getIntArray(R.array.growth_time_day) : timesDay,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_time_month) : timesMonth);
            }


        } else if (type == GrowthType.GHEAD_B) {//男性头围
            // Head tables pass no day table, so parsePoints times every entry with the month
            // table.
            int[] timesMonth = null;
            if (headAvgPoints == null) {
                headAvgPoints = new ArrayList<GrowthPoint>(37);
                parsePoints(headAvgPoints, context.getResources().getStringArray(R.array.boy_headw_pingjun),
                        null,
                        timesMonth = context.getResources().getIntArray(R.array.growth_headw_time_month));
            }
            if (headNsd3Points == null) {
                headNsd3Points = new ArrayList<GrowthPoint>(37);
                parsePoints(headNsd3Points, context.getResources().getStringArray(R.array.boy_headw_nsd3),
                        null,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_headw_time_month) : timesMonth);
            }
            if (headPsd3Points == null) {
                headPsd3Points = new ArrayList<GrowthPoint>(37);
                parsePoints(headPsd3Points, context.getResources().getStringArray(R.array.boy_headw_psd3),
                        null,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_headw_time_month) : timesMonth);
            }


        } else if (type == GrowthType.GHEAD_G) {//女性头围
            int[] timesMonth = null;
            if (headAvgPoints == null) {
                headAvgPoints = new ArrayList<GrowthPoint>(37);
                parsePoints(headAvgPoints, context.getResources().getStringArray(R.array.girl_headw_pingjun),
                        null,
                        timesMonth = context.getResources().getIntArray(R.array.growth_headw_time_month));
            }
            if (headNsd3Points == null) {
                headNsd3Points = new ArrayList<GrowthPoint>(37);
                parsePoints(headNsd3Points, context.getResources().getStringArray(R.array.girl_headw_nsd3),
                        null,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_headw_time_month) : timesMonth);
            }
            if (headPsd3Points == null) {
                headPsd3Points = new ArrayList<GrowthPoint>(37);
                parsePoints(headPsd3Points, context.getResources().getStringArray(R.array.girl_headw_psd3),
                        null,
                        timesMonth == null ? context.getResources().getIntArray(R.array.growth_headw_time_month) : timesMonth);
            }


        }
    }

    /**
     * Points the working fields at the current type's lists, then fits the range.
     * computeValueRange must come first because maxScroll uses the yScale2 it sets.
     */
    private void updateGraphSources() {
        if (growthType == GrowthType.GHEIGHT_B
                || growthType == GrowthType.GHEIGHT_G) {
            activePoints = heightPoints;
            mainPoints = heightAvgPoints;
            lowerBoundPoints = heightNsd3Points;
            upperBoundPoints = heightPsd3Points;
            yTitle = getResources().getString(R.string.growth_graph_yTile_height);
        } else if (growthType == GrowthType.GWEIGHT_B
                || growthType == GrowthType.GWEIGHT_G) {
            activePoints = weightPoints;
            mainPoints = weightAvgPoints;
            lowerBoundPoints = weightNsd3Points;
            upperBoundPoints = weightPsd3Points;
            yTitle = getResources().getString(R.string.growth_graph_yTile_weight);
        } else if (growthType == GrowthType.GHEAD_B
                || growthType == GrowthType.GHEAD_G) {
            activePoints = headPoints;
            mainPoints = headAvgPoints;
            lowerBoundPoints = headNsd3Points;
            upperBoundPoints = headPsd3Points;
            yTitle = getResources().getString(R.string.growth_graph_yTile_head);
        }
        computeValueRange();
        // Spreads the part of the value range that does not fit plotHeight over the scrollable
        // width beyond the first six points. Example: a range of 90, a plotHeight of 500 and a
        // yScale2 of 6 leave 90 − 83.3 = 6.7 units; with 66 points and an xStep of 60, that is 6.7
        // / 3600, about 0.0019 units per pixel.
        maxScroll = (maxValue - minValue - plotHeight / yScale2) / ((mainPoints.size() - 6) * xStep);
        // A range that already fits gives a negative value, which is clamped to 0 so scrolling
        // never raises the curves.
        maxScroll = Math.max(maxScroll, 0);
    }

    /**
     * Head types get the head ticks; every other type, and null, gets the general ticks. Either
     * list is null before loadGeneralData fills it and after unInit.
     */
    public static ArrayList<Long> getTimes(GrowthType type) {
        if (type == GrowthType.GHEAD_B || type == GrowthType.GHEAD_G) {
            return headTimes;
        }
        return generalTimes;
    }

    /**
     * Titles parallel to getTimes for the same type.
     */
    public static ArrayList<String> getTimeTitles(GrowthType type) {
        if (type == GrowthType.GHEAD_B || type == GrowthType.GHEAD_G) {
            return headTitles;
        }
        return generalTitles;
    }

    /**
     * Keeps the caller's lists by reference and makes the one for the current type active.
     */
    public void updateGrowthData(ArrayList<GrowthPoint> heightPoints,
                                 ArrayList<GrowthPoint> weighPoints,
                                 ArrayList<GrowthPoint> headPoints) {
        this.heightPoints = heightPoints;
        this.weightPoints = weighPoints;
        this.headPoints = headPoints;

        if (growthType == GrowthType.GHEIGHT_B
                || growthType == GrowthType.GHEIGHT_G) {
            this.activePoints = this.heightPoints;
        } else if (growthType == GrowthType.GWEIGHT_B
                || growthType == GrowthType.GWEIGHT_G) {
            this.activePoints = this.weightPoints;
        } else if (growthType == GrowthType.GHEAD_B
                || growthType == GrowthType.GHEAD_G) {
            this.activePoints = this.headPoints;
        }

        // Only an offset still at 0 is re-placed by clampScroll, which does nothing before
        // setupView. An offset the user has dragged away from 0 is kept.
        if (scrollOffset.x == 0) {
            clampScroll();
        }

        if (initialized) {
            invalidate();
        }
    }

    /**
     * Returns the mean reference value at an age in seconds since birth, interpolated between the
     * mean curve's points. Because the type is loaded first, a call for the other sex of a
     * measurement replaces the shared cached lists.
     */
    public static float valueForNormal(Context context, long age, GrowthType type) {
        ArrayList<GrowthPoint> times = null;
        loadData(context, type);
        if (type == GrowthType.GHEIGHT_B
                || type == GrowthType.GHEIGHT_G) {
            times = heightAvgPoints;
        } else if (type == GrowthType.GWEIGHT_B
                || type == GrowthType.GWEIGHT_G) {
            times = weightAvgPoints;
        } else if (type == GrowthType.GHEAD_B
                || type == GrowthType.GHEAD_G) {
            times = headAvgPoints;
        }
        float range = 0;
        // An unrecognised type or an empty curve gives 0.
        if (times == null || times.isEmpty()) {
            return range;
        }
        // Example: index 3.5 takes point 3's value plus half the step to point 4. Ages past the
        // last point give the last value, and ages at or below 0 give the first.
        float index = timeToPointIndex(age, times);
        int time_db = (int) index;
        if (time_db >= 0) {
            time_db = Math.min(time_db, times.size() - 1);
            range = times.get(time_db).value;

            float rate = index - time_db;//获取月的小数部分
            if (rate != 0 && time_db < times.size() - 1) {
                range += (times.get(time_db + 1).value - range) * rate;
            }
        }
        return range;
    }

    /**
     * Uses the same interpolation as valueForNormal, over the -3SD curve.
     */
    public static float valueForNSD3(Context context, long age, GrowthType type) {
        ArrayList<GrowthPoint> times = null;
        loadData(context, type);
        if (type == GrowthType.GHEIGHT_B
                || type == GrowthType.GHEIGHT_G) {
            times = heightNsd3Points;
        } else if (type == GrowthType.GWEIGHT_B
                || type == GrowthType.GWEIGHT_G) {
            times = weightNsd3Points;
        } else if (type == GrowthType.GHEAD_B
                || type == GrowthType.GHEAD_G) {
            times = headNsd3Points;
        }
        float range = 0;
        if (times == null || times.isEmpty()) {
            return range;
        }
        float index = timeToPointIndex(age, times);
        int time_db = (int) index;
        if (time_db >= 0) {
            time_db = Math.min(time_db, times.size() - 1);
            range = times.get(time_db).value;

            float rate = index - time_db;//获取月的小数部分
            if (rate != 0 && time_db < times.size() - 1) {
                range += (times.get(time_db + 1).value - range) * rate;
            }
        }
        return range;
    }

    /**
     * Uses the same interpolation as valueForNormal, over the +3SD curve.
     */
    public static float valueForPSD3(Context context, long age, GrowthType type) {
        ArrayList<GrowthPoint> times = null;
        loadData(context, type);
        if (type == GrowthType.GHEIGHT_B
                || type == GrowthType.GHEIGHT_G) {
            times = heightPsd3Points;
        } else if (type == GrowthType.GWEIGHT_B
                || type == GrowthType.GWEIGHT_G) {
            times = weightPsd3Points;
        } else if (type == GrowthType.GHEAD_B
                || type == GrowthType.GHEAD_G) {
            times = headPsd3Points;
        }
        float range = 0;
        if (times == null || times.isEmpty()) {
            return range;
        }
        float index = timeToPointIndex(age, times);
        int time_db = (int) index;
        if (time_db >= 0) {
            time_db = Math.min(time_db, times.size() - 1);
            range = times.get(time_db).value;

            float rate = index - time_db;//获取月的小数部分
            if (rate != 0 && time_db < times.size() - 1) {
                range += (times.get(time_db + 1).value - range) * rate;
            }
        }
        return range;
    }

    /**
     * Returns the recordTime of the last active point, so it relies on the caller's list ending
     * with the latest record. It returns 0 when there is no such point.
     */
    public long getLastRecordTime() {
        if (activePoints == null || activePoints.isEmpty()) {
            return 0;
        }
        GrowthPoint p = activePoints.get(activePoints.size() - 1);
        if (p != null) {
            return p.recordTime;
        }
        return 0;
    }

    /**
     * Does nothing when the type is unchanged. Otherwise the offset returns to 0, the new type's
     * tables are loaded, curves and scale are recomputed, and clampScroll places the current age
     * again.
     */
    public void swithGraph(GrowthType type) {
        if (growthType != type) {
            this.growthType = type;
            scrollOffset.x = 0;
            scrollOffset.y = 0;
            loadData(getContext(), type);
            updateGraphSources();
            clampScroll();
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first sizing, coming from 0 × 0, sets up the view. Later size changes keep the
        // plot size, axes and scale computed then.
        if (oldw == 0 && oldh == 0) {
            setupView();
        }
    }

}
