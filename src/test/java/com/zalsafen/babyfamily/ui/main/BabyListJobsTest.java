/*
 * Checks the home tab's baby list in MainActivity: it shows only the signed-in user's babies,
 * opens a chosen baby in the zone page, and pins or unpins a baby. Each test signs in through
 * host.signIn, seeds babies in the stub server's Store, starts MainActivity directly and settles
 * it so the list loads. Rows are found by the name they show. The helpers walk the view tree from
 * that text to the row, or to the pin action its swipe reveals. Results are read both from the
 * screen and from the Store's membership row for that user and baby.
 */
package com.zalsafen.babyfamily.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Jobs 10 and 11: the home tab's baby list. */
@RunWith(RobolectricTestRunner.class)
public class BabyListJobsTest {
    private AppHost host;
    private Store store;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The row that shows a baby's name, as the list draws it. */
    private static View row(MainActivity main, String name) {
        View list = main.findViewById(R.id.smart_refresh_list_rv);
        View nameView = AppHost.withText(list, name);
        // When the name is missing, the failure message includes the list's view tree as text.
        assertNotNull(name + " in\n" + AppHost.tree(list), nameView);
        View v = nameView;
        while (v.getId() != R.id.item_content_ll) v = (View) v.getParent();
        return v;
    }

    @Test
    public void job10_listsMyBabies_andOpensOneInTheZone() throws Exception {
        Store.Row me = host.signIn("13800000010");
        store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
        Store.Row doudou = store.addBaby(me, "豆豆", "2", "20200301", "2", "妈妈");
        // A baby belonging to another user must not appear in this user's list.
        store.addBaby(store.addUser("13800000011", "123456"), "别人家", "1", "20200101", "1", "爸爸");
        MainActivity main = host.start(MainActivity.class, null);
        host.settle(main, 500);

        View list = main.findViewById(R.id.smart_refresh_list_rv);
        assertNotNull(AppHost.withText(list, "小米"));
        assertEquals(null, AppHost.withText(list, "别人家"));
        row(main, "豆豆").performClick();
        host.settle(main, 500);

        ViewPager pager = main.findViewById(R.id.home_view_pager);
        // Opening a baby moves the pager to page 1, the baby zone.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("豆豆", ((TextView) main.findViewById(R.id.home_baby_zone_name_tv)).getText().toString());
        // The opened baby is saved as the current one.
        assertEquals(doudou.s("baby_id"), BabyInfoManager.getBabyInfo().getBaby_id());
        // The server counts the visit: after one open, the member row's visit_num reads "1".
        assertEquals("1", store.member(doudou.s("baby_id"), me).s("visit_num"));
    }

    @Test
    public void job11_pinsAndUnpinsABaby_fromTheSwipedRow() throws Exception {
        Store.Row me = host.signIn("13800000012");
        store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
        Store.Row doudou = store.addBaby(me, "豆豆", "2", "20200301", "2", "妈妈");
        MainActivity main = host.start(MainActivity.class, null);
        host.settle(main, 500);
        RecyclerView list = main.findViewById(R.id.smart_refresh_list_rv);
        // Before any pin, "小米", added first, heads the list.
        assertEquals("小米", name(list, 0));

        pinButton(main, "豆豆").performClick();
        host.settle(main, 500);
        // Pinning sets is_top to "1" on the server and moves "豆豆" to the top of the list.
        assertEquals("1", store.member(doudou.s("baby_id"), me).s("is_top"));
        assertEquals("豆豆", name(list, 0));
        assertEquals("取消置顶", pinButton(main, "豆豆").getText().toString());

        pinButton(main, "豆豆").performClick();
        host.settle(main, 500);
        // Unpinning sets is_top back to "0", and the list returns to its earlier order.
        assertEquals("0", store.member(doudou.s("baby_id"), me).s("is_top"));
        assertEquals("小米", name(list, 0));
        assertEquals("置顶", pinButton(main, "豆豆").getText().toString());
    }

    /** The name shown in the list's row at a data position (the header is row 0). */
    private static String name(RecyclerView list, int position) {
        // Adds one to skip the header: data position 0 is adapter position 1.
        View row = list.findViewHolderForAdapterPosition(position + 1).itemView;
        return ((TextView) row.findViewById(R.id.nick_name_tv)).getText().toString();
    }

    /** The pin action that swiping a baby's row reveals. */
    private static TextView pinButton(MainActivity main, String name) {
        // The pin action is not inside the row content; it sits two levels up, in the parent that
        // also holds the swipeable row.
        return ((View) row(main, name).getParent().getParent()).findViewById(R.id.item_set_top_tv);
    }
}
