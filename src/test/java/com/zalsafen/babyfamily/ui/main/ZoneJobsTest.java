/*
 * Robolectric tests run MainActivity and the screens it opens against a stub server whose Store
 * each test fills directly. setUp signs in a user and gives them a baby born on 20190101. Each
 * test then adds dynamics through dynamic(), opens the zone by posting a HomeFragmentSwitchEvent,
 * and reads list rows through row(), which scrolls to a position before reading its holder's
 * texts. The tests cover the zone's day rows with their load-more footer and month and year
 * groups, one year's list paged by swipes, the three-step onboarding guide, and what another
 * relative may see. Every test gets a fresh AppHost, which tearDown stops.
 */
package com.zalsafen.babyfamily.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.AddBabyBean;
import com.zalsafen.babyfamily.ui.baby.AddBabyJobsTest;
import com.zalsafen.babyfamily.ui.baby.dynamic.activity.BabyDayDynamicListActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Jobs 14, 15 and 19: the baby zone, one month or year of it, and its onboarding guide. */
@RunWith(RobolectricTestRunner.class)
public class ZoneJobsTest {
    private AppHost host;
    private Store store;
    private Store.Row me;
    private Store.Row baby;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        me = host.signIn("13800000040");
        // Every age in job14 is counted from the birthday 20190101: 2019-04-06 is 3 months 5 days
        // after it, 2019-01-13 is 12 days after it, 2018-12-25 is 7 days before it, and 2020-03-01
        // is 1 year 2 months after it.
        baby = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A text dynamic recorded on day (yyyy-MM-dd), as publishing stores it. */
    static Store.Row dynamic(Store store, Store.Row baby, Store.Row user, String day, String content) {
        // The time is ten in the morning of that day in the system zone, as epoch seconds, so
        // reading it back in that zone gives the day passed in; a string not in yyyy-MM-dd form
        // throws DateTimeParseException.
        long time = LocalDate.parse(day).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        return store.addDynamic(baby, user, new Store.Row().with("content", content).with("recording_time", time));
    }

    /** The texts of the row at an adapter position, once the list has scrolled to it. */
    private String row(Activity activity, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the list scrolls and settles first; a null would end the test with a
        // NullPointerException.
        list.scrollToPosition(position);
        host.settle(activity, 0);
        return AppHost.tree(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private MainActivity openZone() {
        MainActivity main = host.start(MainActivity.class, null);
        // The event carries the seeded baby's id, and the tests read that baby's zone only after
        // the settle below.
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        return main;
    }

    @Test
    public void job14_theZone_daysWithAgesAndCounts_loadMore_monthAndYearGroups() throws Exception {
        String today = LocalDate.now().toString();
        dynamic(store, baby, me, today, "今天第一条");
        dynamic(store, baby, me, today, "今天第二条");
        // Eighteen dynamics on one day plus today's two fill the first page of 20 exactly, so the
        // four older dynamics appear only after load more.
        for (int i = 0; i < 18; i++) dynamic(store, baby, me, "2020-03-01", "2020年的一天" + i);
        dynamic(store, baby, me, "2019-04-06", "三个多月");
        dynamic(store, baby, me, "2019-01-13", "十二天");
        dynamic(store, baby, me, "2019-01-01", "出生了");
        dynamic(store, baby, me, "2018-12-25", "快出生了");
        MainActivity main = openZone();

        assertEquals("小米", ((TextView) main.findViewById(R.id.home_baby_zone_name_tv)).getText().toString());
        // The age depends on today's date, so only its form is checked, such as 1岁 or 1岁2个月.
        assertTrue(((TextView) main.findViewById(R.id.home_baby_zone_des_tv)).getText().toString().matches("\\d+岁(\\d+个月)?"));
        assertEquals("邀请妈妈", ((TextView) main.findViewById(R.id.invitation_reatives_tv)).getText().toString());
        assertNotNull(AppHost.withText(main.findViewById(R.id.home_baby_fun_rv), "1位亲"));

        RecyclerView list = main.findViewById(R.id.home_baby_info_list_rv);
        String first = row(main, list, 1);
        assertTrue(first, first.contains(today) && first.contains(",共有2条记录") && first.contains("今天第二条"));
        // Position 2 holds today's other dynamic; only the first row of a day carries the date and
        // the count.
        assertTrue(first, !row(main, list, 2).contains(today));
        String year2020 = row(main, list, 3);
        assertTrue(year2020, year2020.contains("2020-03-01") && year2020.contains("1岁2个月,共有18条记录"));
        assertEquals(22, list.getAdapter().getItemCount()); // header, 20 dynamics, footer

        // the footer: load more (the next page), then the month and year groups
        list.scrollToPosition(21);
        // The footer must be bound before its load-more button can be found and clicked.
        host.settle(main, 0);
        main.findViewById(R.id.baby_zone_load_more_btn).performClick();
        host.settle(main, 500);
        // 26 is the header, all 24 dynamics and the footer, so the second page held just the four
        // older ones.
        assertEquals(26, list.getAdapter().getItemCount());
        assertTrue(row(main, list, 21).contains("3个月5天,共有1条记录"));
        assertTrue(row(main, list, 22).contains("12天,共有1条记录"));
        assertTrue(row(main, list, 23).contains("出生当天,共有1条记录"));
        assertTrue(row(main, list, 24).contains("出生前7天,共有1条记录"));
        String footer = row(main, list, 25);
        // Once nothing is left to load, the load-more part is gone, but the footer row stays to
        // hold the groups.
        assertEquals(View.GONE, main.findViewById(R.id.baby_zone_load_more_rl).getVisibility());
        LocalDate now = LocalDate.now();
        // getMonthValue gives an int, so March is written 3月, not 03月.
        String month = now.getYear() + "年" + now.getMonthValue() + "月";
        for (String group : new String[]{month, "共2条", "2020年", "共18条", "2019年", "共3条", "2018年", "共1条"}) {
            assertTrue(group + " in " + footer, footer.contains(group));
        }
        // The groups run newest first: the current month comes before 2020, and 2019 before 2018.
        assertTrue(footer.indexOf(month) < footer.indexOf("2020年") && footer.indexOf("2019年") < footer.indexOf("2018年"));
    }

    /** A finger drawn up the refresh layout, at the end of its list. */
    private void swipeUp(Activity activity, SmartRefreshLayout layout) {
        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle(activity, 0);
        // This is a drag from y 400 to y 100 over 10 ms, 300 pixels upward with the list already
        // at its end.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        host.settle(activity, 500);
    }

    @Test
    public void job15_oneYearOfTheZone_pageByPage() throws Exception {
        // i % 9 spreads the 45 dynamics over months 1 to 9, five in each, and a single digit keeps
        // "2020-0" plus the month a valid date; the 2019 dynamic adds a second year group to the
        // footer.
        for (int i = 0; i < 45; i++) dynamic(store, baby, me, "2020-0" + (1 + i % 9) + "-10", "2020年" + i);
        dynamic(store, baby, me, "2019-05-01", "2019年的");
        MainActivity main = openZone();
        RecyclerView zone = main.findViewById(R.id.home_baby_info_list_rv);
        // The footer is the last adapter position, so it is scrolled into view before a year in it
        // is tapped.
        zone.scrollToPosition(zone.getAdapter().getItemCount() - 1);
        host.settle(main, 0);
        AppHost.tap(main.findViewById(R.id.baby_zone_foot_rv), "2020年");
        Activity year = host.next();
        assertTrue(year instanceof BabyDayDynamicListActivity);
        assertEquals("2020年", ((TextView) year.findViewById(R.id.navigation_title_tv)).getText().toString());
        RecyclerView list = year.findViewById(R.id.smart_refresh_list_rv);
        // The first page shows twenty of the 45 dynamics, one row each, with no header row.
        assertEquals(20, list.getAdapter().getItemCount());
        String first = row(year, list, 0);
        // September is the newest month, and its day holds five dynamics: i = 8, 17, 26, 35 and
        // 44.
        assertTrue(first, first.contains("2020-09-10") && first.contains(",共有5条记录"));

        SmartRefreshLayout refresh = year.findViewById(R.id.refreshLayout);
        // Each swipe adds one page, from 20 to 40 and then the last 5 to reach 45; the third swipe
        // finds nothing more.
        swipeUp(year, refresh);
        assertEquals(40, list.getAdapter().getItemCount());
        swipeUp(year, refresh);
        assertEquals(45, list.getAdapter().getItemCount());
        // i = 0 falls on 2020-01-10, the oldest day, so it shows in the last row.
        assertTrue(row(year, list, 44).contains("\"2020年0\""));
        swipeUp(year, refresh);
        assertEquals(45, list.getAdapter().getItemCount());
    }

    /** The activity the app started last, by class name, without starting it. */
    private String started() {
        // getNextStartedActivity removes the intent it returns, so one call per guide step reads
        // only what that step started; it returns null when nothing was started.
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Where a view lies on the screen. */
    private static Rect bounds(View v) {
        // Screen coordinates let views with different parents, such as the guide overlay and the
        // list, be compared.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The window gains focus, as Android tells it: a message on the main looper. */
    private void focus(Activity activity) {
        // Posting the callback instead of calling it makes it run after the messages already
        // queued on the main looper; the settle then runs it.
        new Handler(Looper.getMainLooper()).post(() -> activity.onWindowFocusChanged(true));
        host.settle(activity, 0);
    }

    @Test
    public void job19_theGuideAfterTheFirstBaby_importInvitePublish_thenNoMore() throws Exception {
        // as BabyInfoActivity leaves things after adding the first baby
        PreferencesUtils.getInstance().putGuide("guide_steps" + baby.s("baby_id"), 0);
        // These extras mark this start as the one after the first baby was added, and carry that
        // baby's id.
        AddBabyBean added = new AddBabyBean();
        added.baby_id = baby.s("baby_id");
        Bundle extras = new Bundle();
        extras.putBoolean("key_first_add_baby", true);
        extras.putSerializable("key_bean", added);
        MainActivity main = host.start(MainActivity.class, new Intent().putExtras(extras));
        // These are the activities started by the guide's three steps, in order.
        String[] opened = {"com.luck.picture.lib.PictureSelectorActivity",
                "com.zalsafen.babyfamily.ui.baby.growth.activity.InviteFuncActivity",
                "com.zalsafen.babyfamily.ui.baby.publish.activity.SelectPublishWayActivity"};
        for (int step = 0; step < 3; step++) {
            // Each step begins with the window gaining focus, and the guide is then looked up in
            // the whole decor view.
            focus(main);
            View guide = AddBabyJobsTest.guide(main.getWindow().getDecorView());
            assertNotNull("step " + step, guide);
            if (step == 1) {
                // the invite step's copy of the button covers the real one; its hint stays on screen
                View real = main.findViewById(R.id.home_baby_info_list_rv).findViewById(R.id.invitation_reatives_tv);
                View copy = guide.findViewById(R.id.invitation_reatives_tv);
                assertEquals(bounds(real), bounds(copy));
                View label = (View) copy.getParent();
                assertTrue(label.getLeft() >= 0 && label.getRight() <= guide.getWidth());
                AppHost.screenshot(main, "job19-invite-guide"); // drawn under -Drobolectric.graphicsMode=NATIVE
            }
            guide.performClick();
            host.settle(main, 0);
            assertEquals(opened[step], started());
        }
        // After the three steps, the value stored under guide_steps plus the baby id is -1.
        assertEquals(-1, PreferencesUtils.getInstance().getGuide("guide_steps" + baby.s("baby_id"), 0));
        focus(main);
        assertEquals(null, AddBabyJobsTest.guide(main.getWindow().getDecorView()));
    }

    @Test
    public void zone_showsARelativeWhatTheyMaySee_andWhatTheirPowerAllows() throws Exception {
        String today = LocalDate.now().toString();
        // The second signIn is the session the zone opens with, so the list holds only what she
        // may see.
        Store.Row wife = host.signIn("13800000041");
        store.join(baby, wife, "2", "妈妈", 1);
        dynamic(store, baby, me, today, "大家都能看");
        // see_type 2 keeps a dynamic to its author. see_type 3 keeps it to the users in the
        // comma-separated see_id, which includes the wife only in the first of the two such
        // dynamics.
        dynamic(store, baby, me, today, "只有我能看").with("see_type", 2);
        dynamic(store, baby, me, today, "只给妈妈看").with("see_type", 3).with("see_id", "1," + wife.s("userId"));
        dynamic(store, baby, me, today, "给别人看").with("see_type", 3).with("see_id", "1");
        MainActivity main = openZone();
        RecyclerView list = main.findViewById(R.id.home_baby_info_list_rv);
        assertEquals(4, list.getAdapter().getItemCount()); // header, 2 dynamics, footer
        // The newest dynamic she may see leads the day, with a count of 2 and not 4.
        assertTrue(row(main, list, 1).contains("只给妈妈看") && row(main, list, 1).contains("共有2条记录"));
        assertTrue(row(main, list, 2).contains("大家都能看"));
        // power 1 only looks: no upload button, no invite bar; two relatives now
        assertEquals(View.INVISIBLE, main.findViewById(R.id.navigation_upload_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.invitation_bar_ll).getVisibility());
        assertNotNull(AppHost.withText(main.findViewById(R.id.home_baby_fun_rv), "2位亲"));
    }
}
