/*
 * Checks the vaccine list, detail, add and custom-vaccine screens against the vaccine records in
 * the server's Store. The baby is born three months before today, so which schedule rows are done,
 * late or not yet due stays the same on any day the tests run. openList reaches the list from the
 * zone's grid, row scrolls the list one position at a time to read a row's texts, and pickDate
 * drives the DatePicker dialog a view opens. The power test joins a second user and lowers that
 * member's power in the store between opening a screen and saving, to see the server refuse.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.vaccine.activity.AddCustomVaccineActivity;
import com.zalsafen.babyfamily.ui.baby.vaccine.activity.AddVaccineActivity;
import com.zalsafen.babyfamily.ui.baby.vaccine.activity.VaccineDetailActivity;
import com.zalsafen.babyfamily.ui.baby.vaccine.activity.VaccineListActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 37: a baby's vaccine schedule and records. */
@RunWith(RobolectricTestRunner.class)
public class VaccineJobsTest {
    private AppHost host;
    private Store store;
    private Store.Row me;
    private Store.Row baby;
    /** Born three months ago: the first vaccines are late, the 3-month ones due, later ones not yet. */
    private final LocalDate born = LocalDate.now().minusMonths(3);

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        me = host.signIn("13800000370");
        // The birthday goes in as yyyyMMdd (BASIC_ISO_DATE), the same format the store uses for
        // vaccine_date.
        baby = store.addBaby(me, "小米", "1", born.format(DateTimeFormatter.BASIC_ISO_DATE), "1", "爸爸");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The vaccine list, from the zone's function grid. */
    private VaccineListActivity openList() throws Exception {
        MainActivity main = host.start(MainActivity.class, null);
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        AppHost.tap(main.findViewById(R.id.home_baby_fun_rv), "疫苗记录");
        // The cast fails the test if the grid tap started any other screen.
        return (VaccineListActivity) host.next();
    }

    private static View list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The texts of the list row whose name is text (scrolling to it), or null. */
    private String row(Activity activity, String text) {
        // Each position is scrolled to and settled because only laid-out positions have a view
        // holder; a null holder is skipped. The whole text tree of the first row containing text
        // is returned.
        RecyclerView list = (RecyclerView) list(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.settle(activity, 0);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppHost.withText(holder.itemView, text) != null) return AppHost.tree(holder.itemView);
        }
        return null;
    }

    /** Taps the list row whose name is text. */
    private void tapRow(Activity activity, String text) {
        // Scrolling through row first brings the row on screen so that the tap can find it; the
        // assert message names the missing text.
        assertNotNull(text, row(activity, text));
        AppHost.tap(list(activity), text);
    }

    /** The baby's record of a vaccine, or null. */
    private Store.Row record(String vaccineId) {
        // Matches both the vaccine id and this baby's id; the first match is returned.
        for (Store.Row r : store.vaccines) {
            if (r.s("vaccine_id").equals(vaccineId) && r.s("baby_id").equals(baby.s("baby_id"))) return r;
        }
        return null;
    }

    /** Picks a day in the date dialog the view opens. */
    private void pickDate(Activity activity, View opener, LocalDate day) {
        opener.performClick();
        host.settle(activity, 0);
        // The dialog is taken as the last one shown. DatePicker months are zero-based, so
        // 2020-05-06 becomes updateDate(2020, 4, 6).
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) first(dialog, DatePicker.class)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        AppHost.tap(dialog, "确定");
        host.settle(activity, 0);
    }

    /**
     * Depth-first search that returns v itself when it matches, the first matching descendant in
     * child order otherwise, or null.
     */
    static View first(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = first(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void job37_theSchedule_markDoneWithADate_remove() throws Exception {
        VaccineListActivity list = openList();
        assertEquals("接种信息列表", ((TextView) list.findViewById(R.id.navigation_title_tv)).getText().toString());
        String bcg = row(list, "卡介苗");
        assertTrue(bcg, bcg.contains("出生当天 第1剂") && bcg.contains(born.toString()) && bcg.contains("未接种"));
        assertTrue(row(list, "百白破疫苗").contains("3月龄 第1剂"));

        // done, a day after birth: saved when leaving the detail
        tapRow(list, "卡介苗");
        VaccineDetailActivity detail = (VaccineDetailActivity) host.next();
        assertEquals("卡介苗", ((TextView) detail.findViewById(R.id.navigation_title_tv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.desc_func1_tv)).getText().toString().startsWith("预防结核病"));
        // checkbox2 marks the vaccine as done; checkbox1 is the not-done choice.
        detail.findViewById(R.id.checkbox2).performClick();
        pickDate(detail, detail.findViewById(R.id.tv_time), born.plusDays(1));
        detail.findViewById(R.id.navigation_back_btn).performClick();
        host.settle(detail, 0);
        assertTrue(detail.isFinishing());
        // 卡介苗 is stored under vaccine_id "2".
        Store.Row done = record("2");
        assertEquals(1, done.get("status"));
        // Stored as yyyyMMdd, while the list shows yyyy-MM-dd, as LocalDate.toString gives.
        assertEquals(born.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE), done.s("vaccine_date"));
        host.settle(list, 0);
        bcg = row(list, "卡介苗");
        assertTrue(bcg, bcg.contains("已接种") && bcg.contains(born.plusDays(1).toString()));

        // removed from the list
        tapRow(list, "脊灰灭活疫苗");
        detail = (VaccineDetailActivity) host.next();
        AppHost.tap(detail.getWindow().getDecorView(), "删除");
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        host.settle(detail, 0);
        assertEquals("删除疫苗成功", ShadowToast.getTextOfLatestToast());
        // The record for vaccine 4 is kept with deleted set rather than removed.
        assertEquals(true, record("4").get("deleted"));
        host.settle(list, 0);
        assertNull(row(list, "脊灰灭活疫苗"));
    }

    @Test
    public void job37_addASpareVaccine_andACustomOne() throws Exception {
        VaccineListActivity list = openList();
        AppHost.tap(list.getWindow().getDecorView(), "添加");
        AddVaccineActivity add = (AddVaccineActivity) host.next();
        tapRow(add, "水痘疫苗");
        VaccineDetailActivity spare = (VaccineDetailActivity) host.next();
        spare.findViewById(R.id.checkbox2).performClick();
        AppHost.tap(spare.getWindow().getDecorView(), "保存");
        host.settle(spare, 0);
        assertEquals(1, record("106").get("status"));
        assertTrue(spare.isFinishing() && add.isFinishing());
        host.settle(list, 0);
        assertTrue(row(list, "水痘疫苗").contains("已接种"));

        AppHost.tap(list.getWindow().getDecorView(), "添加");
        add = (AddVaccineActivity) host.next();
        assertNull(row(add, "水痘疫苗"));
        AppHost.tap(add.getWindow().getDecorView(), "自定义");
        AddCustomVaccineActivity custom = (AddCustomVaccineActivity) host.next();
        ((EditText) custom.findViewById(R.id.name_func_tv)).setText("狂犬病疫苗");
        pickDate(custom, custom.findViewById(R.id.times_tv), LocalDate.now());
        ((EditText) custom.findViewById(R.id.desc_func1_tv)).setText("被猫抓伤后接种");
        AppHost.tap(custom.getWindow().getDecorView(), "保存");
        host.settle(custom, 0);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The custom record is the one appended last to store.vaccines.
        Store.Row saved = store.vaccines.get(store.vaccines.size() - 1);
        assertEquals("狂犬病疫苗", saved.s("vaccine_name"));
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), saved.s("vaccine_date"));
        assertEquals(0, saved.get("status"));
        assertTrue(custom.isFinishing() && add.isFinishing());
        host.settle(list, 0);
        assertTrue(row(list, "狂犬病疫苗").contains("自定义疫苗"));
        assertFalse(list.isFinishing());
    }

    @Test
    public void theListShowsDoneDueAndNotYet() throws Exception {
        // A done record for vaccine 2 that has an empty date, so 卡介苗 shows as done.
        store.vaccines.add(new Store.Row().with("record_id", "1").with("baby_id", baby.s("baby_id")).with("vaccine_id", "2")
                .with("status", 1).with("vaccine_date", ""));
        VaccineListActivity list = openList();
        // At three months 脊灰灭活疫苗 is overdue and A群流脑多糖疫苗 not yet due; only the overdue row has the
        // #pics marker in its text tree.
        String done = row(list, "卡介苗"), late = row(list, "脊灰灭活疫苗"), notYet = row(list, "A群流脑多糖疫苗");
        assertTrue(done, done.contains("已接种") && !done.contains("#pics"));
        assertTrue(late, late.contains("未接种") && late.contains("#pics"));
        assertTrue(notYet, notYet.contains("未接种") && !notYet.contains("#pics"));
    }

    @Test
    public void powerLimits_aLookerOnlyLooks_andTheServerRefusesWhenThePowerWasLowered() throws Exception {
        // The screens below are opened as this second user, joined to the baby with power 1.
        Store.Row wife = host.signIn("13800000371");
        Store.Row member = store.join(baby, wife, "2", "妈妈", 1);
        VaccineListActivity list = openList();
        // Power 1 hides the right button on both the list and the detail.
        assertEquals(View.GONE, list.findViewById(R.id.txt_right_btn).getVisibility());
        tapRow(list, "卡介苗");
        VaccineDetailActivity detail = (VaccineDetailActivity) host.next();
        assertEquals(View.GONE, detail.findViewById(R.id.txt_right_btn).getVisibility());
        detail.findViewById(R.id.checkbox2).performClick();
        // Leaving after the change stores nothing, because the change was made without edit power.
        detail.onBackPressed();
        host.settle(detail, 0);
        assertTrue(detail.isFinishing());
        assertTrue(store.vaccines.isEmpty());

        // the list was opened with power 2, since lowered to 1
        member.put("power", 2);
        list = openList();
        member.put("power", 1);
        tapRow(list, "卡介苗");
        detail = (VaccineDetailActivity) host.next();
        detail.findViewById(R.id.checkbox2).performClick();
        detail.onBackPressed();
        host.settle(detail, 0);
        assertEquals("疫苗修改失败", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the detail open and sets the choice back to checkbox1.
        assertFalse(detail.isFinishing());
        assertTrue(((android.widget.RadioButton) detail.findViewById(R.id.checkbox1)).isChecked());
        AppHost.tap(detail.getWindow().getDecorView(), "删除");
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.getWindow().getDecorView(), "确定");
        host.settle(detail, 0);
        assertEquals("删除疫苗失败", ShadowToast.getTextOfLatestToast());
        // A failed delete leaves the confirm dialog showing.
        assertTrue(confirm.isShowing());
        assertTrue(store.vaccines.isEmpty());
    }

    @Test
    public void aCustomVaccineNeedsANameADateAndAText_ofAtMost200() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("key_string", baby.s("baby_id"));
        AddCustomVaccineActivity custom = host.start(AddCustomVaccineActivity.class, new Intent().putExtras(extras));
        View save = custom.findViewById(R.id.txt_right_btn);
        String[] toasts = {"请输入疫苗名称", "疫苗时间不能为空", "疫苗描述不能为空"};
        for (int step = 0; step < 3; step++) {
            if (step == 1) ((EditText) custom.findViewById(R.id.name_func_tv)).setText("  狂犬病疫苗 ");
            if (step == 2) pickDate(custom, custom.findViewById(R.id.times_tv), LocalDate.of(2020, 5, 6));
            save.performClick();
            host.settle(custom, 0);
            assertEquals(toasts[step], ShadowToast.getTextOfLatestToast());
        }
        EditText desc = custom.findViewById(R.id.desc_func1_tv);
        // A string of 230 copies of 字, made from 230 zero chars.
        desc.setText(new String(new char[230]).replace('\0', '字'));
        assertEquals(200, desc.length());
        assertEquals("200/200", ((TextView) custom.findViewById(R.id.tv_text_count)).getText().toString());
        // Marked done, so the record is stored with status 1.
        custom.findViewById(R.id.checkbox2).performClick();
        save.performClick();
        host.settle(custom, 0);
        Store.Row saved = store.vaccines.get(0);
        assertEquals("狂犬病疫苗", saved.s("vaccine_name"));
        assertEquals("20200506", saved.s("vaccine_date"));
        assertEquals(1, saved.get("status"));
        assertEquals(200, saved.s("desc").length());
    }
}
