/*
 * Checks growth records and growth curves under Robolectric against the stub server's Store. setUp
 * signs in a user with one baby born 2019-01-01, whose curves are compared with the girls'
 * reference arrays. Records are seeded directly into the Store with record() or added through the
 * add screen, and the growth screen is opened from the zone's function grid. The list lives on
 * pager page 0 and the three charts on pages 1 to 3, found by fragment tag. Tests cover adding,
 * editing and deleting through the list, chart points and labels, input checks and out-of-band
 * messages, and what each power may change.
 */
package com.zalsafen.babyfamily.ui.baby.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthRecordActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 31 and 32: growth records (list, add, edit, delete) and growth curves. */
@RunWith(RobolectricTestRunner.class)
public class GrowthJobsTest {
    private AppHost host;
    private Store store;
    private Store.Row me;
    private Store.Row baby;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        me = host.signIn("13800000310");
        // The record ages asserted below, such as 0 days for 2019-01-01 and 出生当天, depend on this
        // birthday of 20190101.
        baby = store.addBaby(me, "小米", "2", "20190101", "2", "妈妈");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A growth record measured on day (yyyy-MM-dd), as v1/grow/add stores it. */
    private Store.Row record(Store.Row user, String day, String height, String weight, String head) {
        // The day is turned into epoch seconds at local noon; for example 2019-03-02 becomes noon
        // of that day in the system zone.
        long time = LocalDate.parse(day).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        // Category 2 is the value job31 sees stored for a record added through the screen, so
        // seeded records are listed alongside added ones.
        return store.addDynamic(baby, user, new Store.Row().with("category", 2).with("recording_time", time)
                .with("height", height).with("weight", weight).with("head_circum", head).with("explain", "各项指标都在正常范围内"));
    }

    /** The growth screen, opened from the zone's function grid. */
    private MainActivity main;

    /**
     * Also stores the zone's MainActivity in main, so the latest call's zone is the one job31
     * checks.
     */
    private GrowthRecordActivity growth() throws Exception {
        main = BabyProfileJobsTest.zone(host, "小米");
        AppHost.tap(main.findViewById(R.id.home_baby_fun_rv), "生长记录");
        GrowthRecordActivity growth = (GrowthRecordActivity) host.next();
        host.settle(growth, 0);
        return growth;
    }

    private static View list(Activity growth) {
        // The list is on the first page of the pager; the fragment's view must already exist, or
        // the call fails.
        return page(growth, 0).getView().findViewById(R.id.recyclerView);
    }

    private static Fragment page(Activity growth, int position) {
        // The tag follows FragmentPagerAdapter's android:switcher:<pager id>:<position> form, so a
        // page that was never created gives null.
        return ((FragmentActivity) growth).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.growth_record_pager_vp + ":" + position);
    }

    private Store.Row only() {
        // Fails unless exactly one dynamic exists, then returns it.
        assertEquals(1, store.dynamics.size());
        return store.dynamics.values().iterator().next();
    }

    @Test
    public void job31_addsEditsAndDeletesARecord_theZoneShowsIt() throws Exception {
        GrowthRecordActivity growth = growth();
        assertNotNull(AppHost.withText(list(growth), "还没有生长记录"));
        growth.findViewById(R.id.txt_right_btn).performClick();
        Activity add = host.next();
        assertEquals("增加生长记录", ((TextView) add.findViewById(R.id.navigation_title_tv)).getText().toString());
        // The date row opens a dialog holding a DatePicker, and its confirm button writes the
        // chosen date into growth_time_tv.
        add.findViewById(R.id.growth_time_ll).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from 0, so month 2 is March and the row shows 2019-03-04.
        BabyProfileJobsTest.first(picker, DatePicker.class).updateDate(2019, 2, 4);
        AppHost.tap(picker, "确定");
        assertEquals("2019-03-04", ((TextView) add.findViewById(R.id.growth_time_tv)).getText().toString());
        ((EditText) add.findViewById(R.id.growth_height_et)).setText("60.5");
        ((EditText) add.findViewById(R.id.growth_weight_et)).setText("6.2");
        ((EditText) add.findViewById(R.id.growth_head_size_et)).setText("39");
        add.findViewById(R.id.txt_right_btn).performClick();
        host.settle(growth, 500);
        assertTrue(add.isFinishing());
        Store.Row record = only();
        assertEquals(2L, ((Number) record.get("category")).longValue());
        assertEquals("60.5", record.s("height"));
        String row = AppHost.tree(list(growth));
        // The age is counted from the 2019-01-01 birthday: to 2019-03-01 is two months, plus three
        // days, which gives 2个月3天.
        assertTrue(row, row.contains("\"2019-03-04  2个月3天\"") && row.contains("\"60.5\"") && row.contains("\"各项指标都在正常范围内\""));
        String zone = AppHost.tree(main.findViewById(R.id.home_baby_info_list_rv));
        assertTrue(zone, zone.contains("身高：60.5") && zone.contains("体重：6.2") && zone.contains("头围：39"));

        // Tapping a row opens a dialog offering 编辑 and 删除.
        AppHost.tap(list(growth), "60.5");
        host.settle(growth, 0);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        Activity edit = host.next();
        assertEquals("修改生长记录", ((TextView) edit.findViewById(R.id.navigation_title_tv)).getText().toString());
        assertEquals("6.2", ((EditText) edit.findViewById(R.id.growth_weight_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.growth_weight_et)).setText("6.4");
        edit.findViewById(R.id.txt_right_btn).performClick();
        host.settle(growth, 500);
        assertEquals("6.4", only().s("weight"));
        assertNotNull(AppHost.withText(list(growth), "6.4"));

        AppHost.tap(list(growth), "6.4");
        host.settle(growth, 0);
        // Deleting asks once more, so a second dialog must be confirmed before the record leaves
        // the Store.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        host.settle(growth, 0);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        host.settle(growth, 500);
        assertTrue(store.dynamics.isEmpty());
        assertNotNull(AppHost.withText(list(growth), "还没有生长记录"));
    }

    @Test
    public void job32_curvesOfTheRecordsByAgeInDays_overTheGirlsReferenceBands() throws Exception {
        // The records are seeded out of date order; the chart line must list them sorted by age.
        record(me, "2019-07-01", "65.0", "7.3", "42.0");
        record(me, "2019-01-01", "49.5", "3.2", "34.0");
        record(me, "2019-03-02", "57.0", "5.1", "38.0");
        GrowthRecordActivity growth = growth();
        String[] titles = {"身高曲线", "体重曲线", "头围曲线"};
        String[] units = {"身高(cm)", "体重(kg)", "头围(cm)"};
        float[][] values = {{49.5f, 57f, 65f}, {3.2f, 5.1f, 7.3f}, {34f, 38f, 42f}};
        // the girls' medians at two months: after the 5 day points for height and weight
        float[] median = {Float.parseFloat(growth.getResources().getStringArray(R.array.girl_height_pingjun)[6]),
                Float.parseFloat(growth.getResources().getStringArray(R.array.girl_weight_pingjun)[6]),
                Float.parseFloat(growth.getResources().getStringArray(R.array.girl_headw_pingjun)[2])};
        // Tab t selects pager page t + 1, since page 0 is the record list.
        for (int t = 0; t < 3; t++) {
            AppHost.tap(growth.findViewById(R.id.growth_record_mi), titles[t]);
            host.settle(growth, 0);
            View page = page(growth, t + 1).getView();
            assertEquals(units[t], ((TextView) page.findViewById(R.id.growth_unit_tv)).getText().toString());
            LineChart chart = page.findViewById(R.id.baby_growth_chart);
            // The test reads data set 3 as the records' own line and data set 2, below, as the
            // median reference line.
            ILineDataSet line = chart.getData().getDataSetByIndex(3);
            assertEquals(3, line.getEntryCount());
            // Days from 2019-01-01: March 2 is 31 + 28 + 1 = 60, and July 1 is 31+28+31+30+31+30 =
            // 181.
            int[] ages = {0, 60, 181};
            for (int i = 0; i < 3; i++) {
                assertEquals(ages[i], line.getEntryForIndex(i).getX(), 0);
                assertEquals(values[t][i], line.getEntryForIndex(i).getY(), 0.001);
            }
            // each segment of a reference line ends on its next value the day before it
            ILineDataSet center = chart.getData().getDataSetByIndex(2);
            Entry twoMonths = null;
            for (int i = 0; i < center.getEntryCount(); i++) {
                // Keeps the last entry at x 59, the day before the two-month point at 60.
                if (center.getEntryForIndex(i).getX() == 59) twoMonths = center.getEntryForIndex(i);
            }
            assertEquals(median[t], twoMonths.getY(), 0.001);
        }
        LineChart head = page(growth, 3).getView().findViewById(R.id.baby_growth_chart);
        // The head-circumference chart's left axis is capped at 60.
        assertEquals(60, head.getAxisLeft().mAxisMaximum, 0);
        String[] labels = {"刚出生", "1个月", "2个月", "1岁", "1岁3个月", "1岁半", "18岁"};
        float[] days = {0, 30, 60, 360, 450, 540, 6480};
        // The labels count 30 days to a month and 360 to a year: 450 is 15 months, giving 1岁3个月,
        // and 6480 is 18 × 360.
        for (int i = 0; i < days.length; i++) assertEquals(labels[i], head.getXAxis().getFormattedLabel(days[i]));

        page(growth, 3).getView().findViewById(R.id.more_detail_tv).performClick();
        host.settle(growth, 0); // lets ButterKnife take clicks again (a static flag it resets by a post)
        Intent more = BabyProfileJobsTest.started(host);
        // The more-details link starts a screen carrying the server's h5/growth_curve page in its
        // key_string_i extra.
        assertEquals(host.server.url() + "h5/growth_curve", more.getStringExtra("key_string_i"));
    }

    @Test
    public void records_ageOfEach_outOfTheBandFlagged_wrongValuesRefused() throws Exception {
        record(me, "2019-01-01", "49.5", "3.2", "34.0");
        record(me, "2020-03-01", "80.0", "10.0", "45.0");
        GrowthRecordActivity growth = growth();
        growth.findViewById(R.id.txt_right_btn).performClick();
        Activity add = host.next();
        ((EditText) add.findViewById(R.id.growth_height_et)).setText("七十");
        ((EditText) add.findViewById(R.id.growth_weight_et)).setText("5");
        ((EditText) add.findViewById(R.id.growth_head_size_et)).setText("44");
        add.findViewById(R.id.txt_right_btn).performClick();
        host.settle(add, 0);
        assertEquals("请输入正确的身高", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.growth_height_et)).setText("74");
        ((TextView) add.findViewById(R.id.growth_time_tv)).setText("2018-12-31");
        add.findViewById(R.id.txt_right_btn).performClick();
        host.settle(add, 0);
        assertEquals("测量日期不能早于宝宝的生日", ShadowToast.getTextOfLatestToast());
        // The refused tries added nothing, so only the two seeded records remain.
        assertEquals(2, store.dynamics.size());
        ((TextView) add.findViewById(R.id.growth_time_tv)).setText("2020-01-01");
        add.findViewById(R.id.txt_right_btn).performClick();
        host.settle(growth, 500);
        assertTrue(add.isFinishing());

        // newest first, each with its age on the day measured; 5 kg at one year is under the band
        String rows = AppHost.tree(list(growth));
        // Both the order and the ages are checked: 2020-03-01 is 1岁2个月 and 2020-01-01 is exactly
        // 1岁, and the newer row comes first.
        assertTrue(rows, rows.indexOf("\"2020-03-01  1岁2个月\"") < rows.indexOf("\"2020-01-01  1岁\""));
        TextView low = (TextView) AppHost.withText(list(growth), "体重偏低，请关注宝宝的生长发育");
        // An out-of-band message is drawn in color_ff5a5f, while the normal message stays
        // color333333.
        assertEquals(growth.getResources().getColor(R.color.color_ff5a5f), low.getCurrentTextColor());
        assertEquals(growth.getResources().getColor(R.color.color333333),
                ((TextView) AppHost.withText(list(growth), "各项指标都在正常范围内")).getCurrentTextColor());
        // The message is also what the server stored as the explain of the 5 kg record.
        assertEquals("体重偏低，请关注宝宝的生长发育", store.dynamics.values().stream()
                .filter(d -> d.s("weight").equals("5")).findFirst().get().s("explain"));
        ((android.support.v7.widget.RecyclerView) list(growth)).scrollToPosition(2);
        host.settle(growth, 0);
        assertNotNull(AppHost.withText(list(growth), "2019-01-01  出生当天"));
    }

    @Test
    public void records_byPower_aViewerOnlyLooks_aRelativeChangesTheirOwn_anAdminAnyone() throws Exception {
        Store.Row wife = host.signIn("13800000311");
        // At power 1 the add button is hidden and tapping a record opens no dialog; the unchanged
        // latest dialog shows that.
        Store.Row member = store.join(baby, wife, "2", "妈妈", 1);
        record(me, "2019-03-02", "57.0", "5.1", "38.0");
        GrowthRecordActivity growth = growth();
        assertEquals(View.INVISIBLE, growth.findViewById(R.id.txt_right_btn).getVisibility());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        AppHost.withText(list(growth), "57.0").performClick();
        host.settle(growth, 0);
        assertEquals(before, ShadowDialog.getLatestDialog());

        // At power 2 the relative may add, and only their own 59.0 record opens the edit dialog,
        // not the owner's 57.0.
        member.put("power", 2);
        record(wife, "2019-04-02", "59.0", "5.6", "39.0");
        growth = growth();
        assertEquals(View.VISIBLE, growth.findViewById(R.id.txt_right_btn).getVisibility());
        before = ShadowDialog.getLatestDialog();
        AppHost.tap(list(growth), "57.0");
        host.settle(growth, 0);
        assertEquals(before, ShadowDialog.getLatestDialog());
        AppHost.tap(list(growth), "59.0");
        host.settle(growth, 0);
        assertNotNull(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑"));

        // the admin deletes the relative's record after a warning
        com.zalsafen.babyfamily.util.UserInfoManager.saveToken(store.login(me));
        growth = growth();
        AppHost.tap(list(growth), "59.0");
        host.settle(growth, 0);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        host.settle(growth, 0);
        View warning = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppHost.withText(warning, growth.getString(R.string.del_no_self_tip)));
        AppHost.tap(warning, "确定");
        host.settle(growth, 500);
        // Only the owner's 57.0 record is left, in the Store and in the list.
        assertEquals(1, store.dynamics.size());
        assertNull(AppHost.withText(list(growth), "59.0"));
    }
}
