/*
 * Draws one growth chart, for height, weight or head circumference, chosen by the "key_int"
 * argument. It plots three reference curves (an average and an upper and lower bound) plus the
 * baby's own recorded points. The reference curves come from string-array resources picked by the
 * baby's sex and are interpolated to one entry per day. init must run before initView, because
 * initChart sets zoom and axis limits by mChartType. setViewsValue then loads the time arrays,
 * builds the reference curves, wraps them in four data sets in a fixed order, sets the unit label
 * and asks the presenter for points. onGrowthPointList swaps the recorded points into the fourth
 * set, and events 147 to 149 repeat the request.
 */
package com.zalsafen.babyfamily.ui.baby.growth.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.growth.GrowthPoint;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.baby.growth.fragment.logic.GrowthPointListPresenter;
import com.zalsafen.babyfamily.ui.baby.growth.fragment.logic.IGrowthPointContract;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names GrowthPointListPresenter as the presenter class; getData chooses which of
 * its list requests to make for the current chart type.
 */
@Presenter(GrowthPointListPresenter.class)
public class GrowthChartFragment extends BaseFragment<IGrowthPointContract.IPresenter>
        implements IGrowthPointContract.IView {
    /**
     * Holds the binding made in initView; it is the object that can later clear the bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.more_detail_tv)
    TextView mMoreDetailTv;
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.baby_growth_chart)
    LineChart mBabyGrowthChart;
    @BindView(R.id.growth_unit_tv)
    TextView mGrowthUnitTv;

    /**
     * These values match the pager position passed as "key_int". Every switch below handles any
     * other value the same way as HEIGHT_CHART_TYPE.
     */
    private static final int HEIGHT_CHART_TYPE = 1;
    private static final int WEIGHT_CHART_TYPE = 2;
    private static final int HEAD_CHART_TYPE = 3;

    /**
     * Set once in init from the arguments; it drives the zoom, axis range, reference arrays, unit
     * label and data request.
     */
    private int mChartType;

    /**
     * Colour constants for the bound lines, the average line, the fill under the bound curves and
     * the recorded line.
     */
    private static final int BORDER_LINE_COLOR = Color.parseColor("#77e59eca");
    private static final int AVG_LINE_COLOR = Color.parseColor("#DDe59eca");
    private static final int FILL_COLOR = Color.parseColor("#EEEEEE");
    private static final int GROWTH_LINE_COLOR = Color.parseColor("#EC4969");

    /**
     * 身高和体重的横坐标时间点(天)
     */
    int[] dayArgs;
    /**
     * 头围的横坐标时间点(月)
     */
    int[] headwArgs;
    /**
     * Month time points for height and weight, which follow the day points. createPointSet
     * multiplies each one by 30 to turn it into days.
     */
    int[] monthArgs;
    /**
     * 全部横坐标时间点(天)
     */
    List<Integer> mAllDayArgs;
    /**
     * The reference lists start empty and are replaced by initAuthorityValue. valuesLine is
     * replaced on each onGrowthPointList.
     */
    ArrayList<Entry> valuesTop = new ArrayList<>();//上边界值列表
    ArrayList<Entry> valuesBottom = new ArrayList<>();//下边界值列表
    ArrayList<Entry> valuesCenter = new ArrayList<>();//平均值列表
    ArrayList<Entry> valuesLine = new ArrayList<>();//实际生长数据列表

    /**
     * Kept so updateChartData can set new values. It re-reads them from the chart by index, in the
     * order initChartData added them.
     */
    LineDataSet mTopSet;
    LineDataSet mBottomSet;
    LineDataSet mCenterSet;
    LineDataSet mLineSet;

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_baby_growth_chart;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void init() {
        // Needs an arguments bundle; if one is absent this throws. A missing key gives 0, which
        // every switch treats as height.
        mChartType = getArguments().getInt("key_int");
    }

    @Override
    public void initView() {
        // Views must be bound before initChart touches mBabyGrowthChart.
        unbinder = ButterKnife.bind(this, mRootView);
        initChart();
    }

    @Override
    public void setViewsValue() {
        // These arrays must be loaded before initAuthorityValue, which passes them to
        // createPointSet.
        dayArgs = mContext.getResources().getIntArray(R.array.growth_time_day);
        monthArgs = mContext.getResources().getIntArray(R.array.growth_time_month);
        headwArgs = mContext.getResources().getIntArray(R.array.growth_headw_time_month);
        // Collects the day points first, then the month points at 30 days per month; for example,
        // month 3 becomes day 90.
        mAllDayArgs = new ArrayList<>();
        for (int i = 0; i < dayArgs.length; i++) {
            mAllDayArgs.add(dayArgs[i]);
        }
        for (int i = 0; i < monthArgs.length; i++) {
            mAllDayArgs.add(30 * monthArgs[i]);
        }
        // Order matters: first the reference lists, then the data sets that wrap them, then the
        // label. Only after that comes the request whose answer updates those sets.
        initAuthorityValue();
        initChartData();
        initLabel();
        getData();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClickDispatch(View target) {

    }

    /**
     * Asks the presenter for the recorded points of the current measure; doEvents also calls this
     * again.
     */
    private void getData() {
        switch (mChartType) {
            case WEIGHT_CHART_TYPE:
                getPresenter().getGrowthWeightList();
                break;
            case HEAD_CHART_TYPE:
                getPresenter().getHeadWList();
                break;
            case HEIGHT_CHART_TYPE:
            default:
                getPresenter().getGrowthHeightList();
                break;
        }
    }

    /**
     * Sets the unit label above the y axis: kg for weight, cm for height and head.
     */
    private void initLabel() {
        switch (mChartType) {
            case WEIGHT_CHART_TYPE:
                mGrowthUnitTv.setText("体重(kg)");
                break;
            case HEAD_CHART_TYPE:
                mGrowthUnitTv.setText("头围(cm)");
                break;
            case HEIGHT_CHART_TYPE:
            default:
                mGrowthUnitTv.setText("身高(cm)");
                break;
        }
    }

    /**
     * Turns recorded points into chart entries in list order, copying x and y as they are.
     */
    private ArrayList<Entry> avgPointData(List<GrowthPoint> pointLists) {
        // A lone point is copied one x step to the right at the same y, so the line set has two
        // points. The caller's list gains that added point.
        if (pointLists != null && pointLists.size() == 1) {
            pointLists.add(new GrowthPoint(pointLists.get(0).getX() + 1, pointLists.get(0).getY()));
        }
        int count = pointLists.size();
        ArrayList<Entry> values = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int x1 = 0;
            float y1 = 0;
            x1 = pointLists.get(i).getX();
            y1 = pointLists.get(i).getY();
            float y2;
            int x2;
            if (i <= count - 2) {
                y2 = pointLists.get(i + 1).getY();
                x2 = pointLists.get(i + 1).getX();
            } else {
                y2 = y1;
                x2 = x1;
            }
            Entry entry = new Entry(x1, y1);
            values.add(entry);
        }
        return values;
    }

    /**
     * 设置需要隐藏坐标轴的前面部分
     */
    private ArrayList<Entry> createHidePointData(List<GrowthPoint> pointLists) {
        if (pointLists == null || pointLists.size() == 0) {
            return new ArrayList<>();
        }
        pointLists.add(0, new GrowthPoint(0, 0));
        ArrayList<Entry> values = new ArrayList<>();
        int x2 = pointLists.get(0).getX();
        float y2 = pointLists.get(0).getY();
        int x1 = 0;
        float y1 = 0;
        float stepV = (y2 - y1) / (x2 - x1);
        for (int i = x1; i < x2; i++) {
            Entry entry = new Entry(i + x1, (i + 1) * stepV + y1);
            values.add(entry);
        }
        return values;
    }

    /**
     * Sex "2" selects the girl arrays; any other value, including null, selects the boy arrays.
     */
    private void initAuthorityValue() {
        if (!"2".equals(BabyInfoManager.getBabyInfo().sex)) {
            initAuthorityBoyValue();
        } else {
            initAuthorityGirlValue();
        }
    }

    /**
     * For each type, the "_pingjun" array fills valuesCenter, "_psd3" fills valuesTop and "_nsd3"
     * fills valuesBottom, all on the same time points.
     */
    private void initAuthorityBoyValue() {
        switch (mChartType) {
            case WEIGHT_CHART_TYPE:
                valuesCenter = createPointSet(mContext.getResources().getStringArray(R.array.boy_weight_pingjun),
                        dayArgs, monthArgs);
                valuesTop = createPointSet(mContext.getResources().getStringArray(R.array.boy_weight_psd3),
                        dayArgs, monthArgs);
                valuesBottom = createPointSet(mContext.getResources().getStringArray(R.array.boy_weight_nsd3),
                        dayArgs, monthArgs);
                break;
            case HEAD_CHART_TYPE:
                // Head charts pass no day points, so every value is placed on a headwArgs month.
                valuesCenter = createPointSet(mContext.getResources().getStringArray(R.array.boy_headw_pingjun),
                        new int[]{}, headwArgs);
                valuesTop = createPointSet(mContext.getResources().getStringArray(R.array.boy_headw_psd3),
                        new int[]{}, headwArgs);
                valuesBottom = createPointSet(mContext.getResources().getStringArray(R.array.boy_headw_nsd3),
                        new int[]{}, headwArgs);
                break;
            case HEIGHT_CHART_TYPE:
            default:
                valuesCenter = createPointSet(mContext.getResources().getStringArray(R.array.boy_height_pingjun),
                        dayArgs, monthArgs);
                valuesTop = createPointSet(mContext.getResources().getStringArray(R.array.boy_height_psd3),
                        dayArgs, monthArgs);
                valuesBottom = createPointSet(mContext.getResources().getStringArray(R.array.boy_height_nsd3),
                        dayArgs, monthArgs);
                break;
        }
    }

    private void initAuthorityGirlValue() {
        switch (mChartType) {
            case WEIGHT_CHART_TYPE:
                valuesCenter = createPointSet(mContext.getResources().getStringArray(R.array.girl_weight_pingjun),
                        dayArgs, monthArgs);
                valuesTop = createPointSet(mContext.getResources().getStringArray(R.array.girl_weight_psd3),
                        dayArgs, monthArgs);
                valuesBottom = createPointSet(mContext.getResources().getStringArray(R.array.girl_weight_nsd3),
                        dayArgs, monthArgs);
                break;
            case HEAD_CHART_TYPE:
                valuesCenter = createPointSet(mContext.getResources().getStringArray(R.array.girl_headw_pingjun),
                        new int[]{}, headwArgs);
                valuesTop = createPointSet(mContext.getResources().getStringArray(R.array.girl_headw_psd3),
                        new int[]{}, headwArgs);
                valuesBottom = createPointSet(mContext.getResources().getStringArray(R.array.girl_headw_nsd3),
                        new int[]{}, headwArgs);
                break;
            case HEIGHT_CHART_TYPE:
            default:
                valuesCenter = createPointSet(mContext.getResources().getStringArray(R.array.girl_height_pingjun),
                        dayArgs, monthArgs);
                valuesTop = createPointSet(mContext.getResources().getStringArray(R.array.girl_height_psd3),
                        dayArgs, monthArgs);
                valuesBottom = createPointSet(mContext.getResources().getStringArray(R.array.girl_height_nsd3),
                        dayArgs, monthArgs);
                break;
        }
    }

    /**
     * Builds a reference curve with one entry per whole day. Values are paired by index with time
     * points: the first dayArgs.length values sit on dayArgs days, and the rest sit on monthArgs
     * months times 30. Each value is joined to the next by a straight line, sampled at each day
     * from its own x up to but not including the next x. monthArgs must not be empty, and more
     * values than dayArgs.length plus monthArgs.length would index past monthArgs.
     */
    private ArrayList<Entry> createPointSet(String[] ydValues, int[] dayArgs, int[] monthArgs) {
        // Sets only the initial capacity, sized to the last month in days; the list grows if
        // needed.
        ArrayList<Entry> values = new ArrayList<>(monthArgs[monthArgs.length - 1] * 30);
        int dayLen = dayArgs.length;
        for (int i = 0; i < ydValues.length; i++) {
            int x1 = 0;
            float y1 = 0;
            int x2 = 0;
            float y2 = 0;
            int leftD = 0;
            float stepV = 0;
            // An index i past the day points maps to month index i - dayLen.
            if (i >= dayLen) {
                int value = i - dayLen;
                y1 = Float.parseFloat(ydValues[i]);
                x1 = monthArgs[value];

                if (i <= ydValues.length - 2) {
                    y2 = Float.parseFloat(ydValues[i + 1]);
                } else {
                    y2 = y1;
                }
                if (value <= monthArgs.length - 2) {
                    x2 = monthArgs[value + 1];
                } else {
                    x2 = x1;
                }
                // Months become days here, after x2 has been read, so the step below is per day.
                // For example, months 3 and 4 at 6.0 and 6.5 give x1 90, x2 120, leftD 30 and
                // stepV 0.5/30, about 0.0167.
                x1 = x1 * 30;
                x2 = x2 * 30;
                // For the last value, x2 equals x1, so leftD is 0, stepV is 0/0 (NaN) and no entry
                // is emitted.
                leftD = x2 - x1;
                //计算完整直线
                stepV = (y2 - y1) / leftD;
            } else {
                y1 = Float.parseFloat(ydValues[i]);
                x1 = dayArgs[i];

                if (i <= ydValues.length - 2) {
                    y2 = Float.parseFloat(ydValues[i + 1]);
                } else {
                    y2 = y1;
                }
                // The last day point has no next day point, so x2 equals x1 and it adds no
                // entries; entries resume at the first month point.
                if (i <= dayArgs.length - 2) {
                    x2 = dayArgs[i + 1];
                } else {
                    x2 = x1;
                }
                leftD = x2 - x1;
                //计算完整直线
                stepV = (y2 - y1) / leftD;
            }
            // Entry j lies at day x1 + j with value y1 + (j + 1) * stepV, so each sample is one
            // step ahead. For example, x1 0, x2 7, y1 3.3 and y2 3.5 give days 0 to 6 values from
            // about 3.33 up to 3.5.
            for (int j = 0; j < leftD; j++) {
                Entry afterAvg = new Entry(j + x1, (j + 1) * stepV + y1);
                values.add(afterAvg);
            }
        }
        return values;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Opens a web page titled with the chart name at mDesUrl. mDesUrl stays null until
     * onJumpUrlResult delivers a non-empty link.
     */
    @OnClick({R.id.more_detail_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_detail_tv:
                HtmlAct.show(mContext, "生长曲线", mDesUrl);
                break;
        }
    }

    /**
     * Holds the link for the description page. onJumpUrlResult writes it, and the more-detail
     * click reads it.
     */
    private String mDesUrl;

    /**
     * Scale gestures and double-tap zoom are turned off, so the zoom chosen below by chart type is
     * the only magnification.
     */
    private void initChart() {
        mBabyGrowthChart.setBackgroundColor(Color.WHITE);
        mBabyGrowthChart.setDrawBorders(false);
        mBabyGrowthChart.getDescription().setEnabled(false);
        mBabyGrowthChart.setScaleXEnabled(false);
        mBabyGrowthChart.setScaleYEnabled(false);
        mBabyGrowthChart.setDrawGridBackground(false);//不绘制网格背景
        mBabyGrowthChart.setDoubleTapToZoomEnabled(false);
        switch (mChartType) {
            case WEIGHT_CHART_TYPE:
                // zoom applies x and y factors around chart point (0, 0). Weight and height use 17
                // on x, and head uses 3.
                mBabyGrowthChart.zoom(17f, 1.2f, 0f, 0f);
                break;
            case HEAD_CHART_TYPE:
                mBabyGrowthChart.zoom(3, 1.1f, 0f, 0f);
                break;
            case HEIGHT_CHART_TYPE:
            default:
                mBabyGrowthChart.zoom(17f, 2.0f, 0f, 0f);
                break;
        }

        // With the legend hidden, the set labels do not appear on screen.
        mBabyGrowthChart.getLegend().setEnabled(false);
        XAxis xAxis = mBabyGrowthChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for label steps of at least one day, which suits the formatter below because it
        // labels only whole x values.
        xAxis.setGranularity(1f);
        // x starts at day 0, the point the formatter labels as birth.
        xAxis.setAxisMinimum(0);
        xAxis.setGridColor(getResources().getColor(R.color.color_aaaaaa));
        xAxis.setAxisLineColor(getResources().getColor(R.color.color_aaaaaa));//x轴坐标线的颜色
        xAxis.setDrawAxisLine(true);//设置是否绘制底部坐标线
        // Turns an x value in days into an age label. Day 0 is birth. Whole years show as years,
        // six-month marks use "半", and other ages show as years and months or months alone.
        // Fractional x values and values from 1 to 29 days get no label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int intVal = (int) value;
                //只取值等于整数x的点
                boolean needShow = intVal == value;
                // 6480 is 18 × 12 × 30 days. It is labelled as 18 years directly, before the
                // whole-number check.
                if (value == 6480) {
                    return 18 + "岁";
                }
                if (needShow) {
                    if (intVal == 0) {
                        return "刚出生";
                    }
                    //转化为月份
                    int valueM = intVal / 30;
                    // Worked cases: 540 days is 18 months, so year 1 and month 6 give "1岁半"; 390
                    // days is 13 months, giving "1岁1个月"; 720 days gives "2岁".
                    int year = valueM / 12;//完整年份数
                    int month = valueM % 12;
                    if (year > 0) {
                        // month is already below 12, so halfYear equals month.
                        int halfYear = month % 12;
                        if (halfYear == 6) {
                            return year + "岁半";
                        }
                        if (halfYear == 0) {
                            return year + "岁";
                        }
                        return year + "岁" + month + "个月";
                    }
                    if (month > 0) {
                        return month + "个月";
                    }
                }
                return "";
            }
        });
        xAxis.setEnabled(true);

        // axis range
        YAxis yAxis = mBabyGrowthChart.getAxisLeft();
        // Every type starts the y axis at 0; only head charts also cap it at 60.
        switch (mChartType) {
            case WEIGHT_CHART_TYPE:
                yAxis.setAxisMinimum(0);
                break;
            case HEAD_CHART_TYPE:
                yAxis.setAxisMaximum(60);
                yAxis.setAxisMinimum(0);
                break;
            case HEIGHT_CHART_TYPE:
            default:
                yAxis.setAxisMinimum(0);
                break;
        }
        yAxis.setGridColor(getResources().getColor(R.color.color_aaaaaa));//左边轴刻度网格线颜色
        yAxis.setAxisLineColor(getResources().getColor(R.color.color_aaaaaa));
        // Shows only whole-number y labels; fractional grid values get an empty label.
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int intVal = (int) value;
                if (intVal == value) {
                    return intVal + "";
                }
                return "";
            }
        });
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawZeroLine(true);
        yAxis.setDrawGridLines(true);

        // Only the left axis is drawn, and all four data sets depend on it.
        mBabyGrowthChart.getAxisRight().setEnabled(false);
    }

    /**
     * Wraps the four lists in data sets and hands them to the chart. updateChartData relies on
     * their order (top, bottom, center, recorded) when it fetches them by index 0 to 3.
     */
    private void initChartData() {
        // The bounds and the average use cubic Bézier smoothing with no circles and highlight
        // colour 0. The recorded line is straight and has circles.
        mTopSet = new LineDataSet(valuesTop, "上边界");
        mTopSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mTopSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mTopSet.setDrawCircles(false);
        mTopSet.setColor(BORDER_LINE_COLOR);
        mTopSet.setHighLightColor(0);
        mTopSet.setLineWidth(1f);
        // Its fill formatter returns 0, so the area under this curve is filled down to y 0 with
        // FILL_COLOR at alpha 100.
        mTopSet.setFillAlpha(100);
        mTopSet.setDrawFilled(true);
        mTopSet.setFillColor(FILL_COLOR);
        mTopSet.setDrawCircleHole(false);
        mTopSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return 0;
            }
        });

        // The lower bound gets the same border colour and the same fill down to 0 as the upper
        // one.
        mBottomSet = new LineDataSet(valuesBottom, "");
        mBottomSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mBottomSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mBottomSet.setDrawCircles(false);
        mBottomSet.setColor(BORDER_LINE_COLOR);
        mBottomSet.setHighLightColor(0);
        mBottomSet.setColor(BORDER_LINE_COLOR);
        mBottomSet.setLineWidth(1f);
        mBottomSet.setFillAlpha(100);
        mBottomSet.setDrawFilled(true);
        mBottomSet.setFillColor(FILL_COLOR);
        mBottomSet.setDrawCircleHole(false);
        mBottomSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return 0;
            }
        });

        // The average line is not filled, so its fill formatter has no effect while fill is off.
        mCenterSet = new LineDataSet(valuesCenter, "");
        mCenterSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mCenterSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mCenterSet.setDrawCircles(false);
        mCenterSet.setColor(AVG_LINE_COLOR);
        mCenterSet.setHighLightColor(0);
        mCenterSet.setLineWidth(1f);
        mCenterSet.setDrawFilled(false);
        mCenterSet.setDrawCircleHole(false);
        mCenterSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return 0;
            }
        });

        // valuesLine is still empty at this point; onGrowthPointList supplies its points later.
        mLineSet = new LineDataSet(valuesLine, "");
        mLineSet.setMode(LineDataSet.Mode.LINEAR);
        mLineSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mLineSet.setDrawCircles(true);
        mLineSet.setCircleColor(mContext.getResources().getColor(R.color.color_ff5a5f));
        mLineSet.setCircleRadius(3f);

        mLineSet.setColor(GROWTH_LINE_COLOR);
        mLineSet.setHighLightColor(GROWTH_LINE_COLOR);
        mLineSet.setLineWidth(2f);
        mLineSet.setDrawFilled(false);
        mLineSet.setDrawCircleHole(true);
        mLineSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return 0;
            }
        });
        // The order of these adds fixes the indices that updateChartData reads back.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mTopSet);
        dataSets.add(mBottomSet);
        dataSets.add(mCenterSet);
        dataSets.add(mLineSet);

        LineData data = new LineData(dataSets);
        // Value labels are off for every set, so no numbers are drawn at the points.
        data.setDrawValues(false);
        mBabyGrowthChart.setData(data);
    }

    /**
     * Puts the current lists into the chart's existing sets instead of building new ones. It does
     * nothing unless the chart has data with at least four sets, as initChartData creates.
     */
    private void updateChartData() {
        if (mBabyGrowthChart.getData() != null &&
                ((LineData) mBabyGrowthChart.getData()).getDataSetCount() > 3) {
            mTopSet = (LineDataSet) ((LineData) mBabyGrowthChart.getData()).getDataSetByIndex(0);
            mBottomSet = (LineDataSet) ((LineData) mBabyGrowthChart.getData()).getDataSetByIndex(1);
            mCenterSet = (LineDataSet) ((LineData) mBabyGrowthChart.getData()).getDataSetByIndex(2);
            mLineSet = (LineDataSet) ((LineData) mBabyGrowthChart.getData()).getDataSetByIndex(3);
            // setValues replaces each set's entries. notifyDataChanged then recomputes the data
            // bounds, and notifyDataSetChanged makes the chart recompute its axes from them.
            mTopSet.setValues(valuesTop);
            mBottomSet.setValues(valuesBottom);
            mCenterSet.setValues(valuesCenter);
            mLineSet.setValues(valuesLine);
            ((LineData) mBabyGrowthChart.getData()).notifyDataChanged();
            mBabyGrowthChart.notifyDataSetChanged();
        }
    }

    /**
     * A null response is ignored. Otherwise the recorded points replace valuesLine and the chart
     * is refreshed the same way for every chart type.
     */
    @Override
    public void onGrowthPointList(ApiListResp<GrowthPoint> resp) {
        if (resp != null) {
            // avgPointData may add a point to the response's own list when that list holds a
            // single point.
            valuesLine = avgPointData(resp.getLists());
            switch (mChartType) {
                case WEIGHT_CHART_TYPE:
                    updateChartData();
                    break;
                case HEAD_CHART_TYPE:
                    updateChartData();
                    break;
                case HEIGHT_CHART_TYPE:
                default:
                    updateChartData();
                    break;
            }
        }
    }

    @Override
    public void onJumpUrlResult(String data) {
        // An empty or null link is ignored, so an earlier link is kept.
        if (!TextUtils.isEmpty(data)) {
            mDesUrl = data;
        }
    }

    /**
     * The base class handles the event first.
     */
    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        // Commands 147, 148 and 149 make the chart request its points again; any other command
        // does nothing here.
        switch (event.cmd) {
            case 147:
            case 148:
            case 149:
                getData();
                break;
            default:
                break;
        }
    }
}
