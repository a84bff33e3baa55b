/*
 * Robolectric tests of the message tab, where every message is made by the stub server in answer
 * to calls. setUp seeds a baby with a second relative and one dynamic, then posts as other users
 * through as(): a like and a comment from the wife, and a third user joining by the invitation
 * code. The asserts count these as three unread messages for the signed-in user, and MainActivity
 * starts only after them. The tests open the tab, find each category's row by its text with row(),
 * read its unread number, its red dot and the tab badge, and open each category's screen.
 */
package com.zalsafen.babyfamily.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.main.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * Jobs 42-45: the message tab with its unread badge, system notices, invitations, and the
 * messages about a baby's dynamics; the messages are made by the server from what relatives do.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private AppHost host;
    private Store store;
    private Store.Row me;
    private Store.Row wife;
    private Store.Row baby;
    private Store.Row dynamic;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        store = host.server.store;
        me = host.signIn("13800000042");
        baby = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
        wife = store.addUser("13800000043", "123456");
        store.join(baby, wife, "2", "妈妈", 2);
        dynamic = store.addDynamic(baby, me, new Store.Row().with("content", "第一次翻身"));
        // on the relatives' phones: a like and a comment, and a grandpa joining by the invitation code
        String id = dynamic.s("relation_id");
        as(wife, "v1/space/thumbs-up", "relation_id=" + id + "&emoji=2");
        as(wife, "v1/space/comment", "relation_id=" + id + "&content=" + "宝宝真可爱");
        // The invitation call needs only the code, not a baby id; in the message, the joined
        // user's name 用户0044 ends with the last four digits of the number.
        as(store.addUser("13800000044", "123456"), "v1/relative/invite", "invitation_code=" + baby.s("invitation_code"));
        // The activity starts after the three calls, so the badge and rows each test reads already
        // include their messages.
        main = host.start(MainActivity.class, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A call another user makes from their own phone. */
    private void as(Store.Row user, String path, String form) throws Exception {
        // Paths are appended to the server URL with no leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token from store.login makes the server act for that user, not for the one signed
        // into the app.
        c.setRequestProperty("token", store.login(user));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status. "\\A" makes the whole body
        // one token, and an empty body makes next() throw NoSuchElementException.
        try (InputStream in = c.getInputStream()) {
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(answer, answer.contains("\"code\":200"));
        }
    }

    /** The message tab, with its rows. */
    private View messageTab() {
        ((ViewGroup) main.findViewById(R.id.bottom_tl)).getChildAt(3).performClick();
        host.settle(main, 0);
        // The tab's fragment is found by its type among the fragment manager's fragments; if there
        // is none, the method fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no message tab");
    }

    /** The row of the list holding text. */
    private static View row(View list, String text) {
        View v = AppHost.withText(list, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + AppHost.tree(list));
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    private static String unread(View row) {
        TextView count = row.findViewById(R.id.tv_noread_count);
        // A hidden count reads as "", the same as having no unread messages.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static boolean dot(View row) {
        return row.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE;
    }

    /** The message tab's badge: the unread count, or "dot", or "". */
    private String badge() {
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_tl)).getChildAt(3);
        // Child 1 is the count and child 2 is the dot; a shown count takes priority, so "dot"
        // means only the dot is up.
        if (tab.getChildAt(1).getVisibility() == View.VISIBLE) return ((TextView) tab.getChildAt(1)).getText().toString();
        return tab.getChildAt(2).getVisibility() == View.VISIBLE ? "dot" : "";
    }

    @Test
    public void job42_categoriesWithTheirLatestMessage_andTheBadge() {
        assertEquals("3", badge()); // a like, a comment, an invitation accepted
        View list = messageTab();
        View system = row(list, "系统消息");
        assertTrue(dot(system));
        // System notices show a dot with no number and do not add to the badge's 3.
        assertEquals("", unread(system));
        View invites = row(list, "邀请消息");
        assertTrue(AppHost.tree(invites).contains("用户0044接受了邀请，加入了小米的亲友团"));
        assertEquals("1", unread(invites));
        View zone = row(list, "小米");
        assertTrue(AppHost.tree(zone).contains("妈妈评论了你的动态：宝宝真可爱"));
        // The 2 is the wife's like and comment on the dynamic.
        assertEquals("2", unread(zone));
    }

    @Test
    public void job43_systemNotices_andOneInDetail() throws Exception {
        row(messageTab(), "系统消息").performClick();
        Activity notices = host.next();
        assertTrue(notices instanceof SystemMessageActivity);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The first page holds twenty notices, with the welcome notice on top.
        assertEquals(20, list.getAdapter().getItemCount());
        String first = AppHost.tree(list.getChildAt(0));
        assertTrue(first, first.contains("欢迎使用") && first.contains("2020-01-02 10:00"));
        list.getChildAt(0).performClick();
        Activity detail = host.next();
        assertTrue(detail instanceof SystemMessageDetailActivity);
        assertEquals("系统消息 1：记录宝宝成长的每一天。", ((TextView) detail.findViewById(R.id.tv_item_desc)).getText().toString());
        // After the list and one detail have been opened, the store counts 25 notices as read, not
        // just the 20 rows listed.
        assertEquals(25, me.get("notices_read"));
    }

    @Test
    public void job44_anInvitationOpensThatBabysZone() throws Exception {
        row(messageTab(), "邀请消息").performClick();
        Activity invites = host.next();
        assertTrue(invites instanceof InviteMessageActivity);
        View list = invites.findViewById(R.id.recyclerView);
        assertTrue(AppHost.tree(list).contains(LocalDate.now().toString())); // the day's header
        // Messages are kept in the order of the setup calls (like, comment, invitation), so index
        // 2 is the invitation, marked read once its list is shown.
        assertEquals(true, ((List<Store.Row>) me.get("messages")).get(2).get("read"));
        row(list, "用户0044接受了邀请，加入了小米的亲友团").performClick();
        host.settle(main, 500);
        // The click closes the invitation list and returns to the first page, showing that baby's
        // zone.
        assertTrue(invites.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("小米", ((TextView) main.findViewById(R.id.home_baby_zone_name_tv)).getText().toString());
    }

    @Test
    public void job45_aBabysDynamicMessages_withTheirReactions() throws Exception {
        row(messageTab(), "小米").performClick();
        Activity dynamics = host.next();
        assertTrue(dynamics instanceof DynamicMsgListActivity);
        assertEquals("小米的动态", ((TextView) dynamics.findViewById(R.id.navigation_title_tv)).getText().toString());
        RecyclerView list = dynamics.findViewById(R.id.smart_refresh_list_rv);
        View item = list.getChildAt(0);
        assertTrue(AppHost.tree(item), AppHost.tree(item).contains("第一次翻身") && AppHost.tree(item).contains("妈妈:宝宝真可爱"));

        // a reply to the comment, as in the zone (job 16)
        AppHost.tap(item, "妈妈:宝宝真可爱");
        host.settle(dynamics, 0);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comment_et)).setText("谢谢");
        input.findViewById(R.id.send_comment_btn).performClick();
        host.settle(dynamics, 0);
        List<Store.Row> comments = (List<Store.Row>) dynamic.get("comments");
        // The reply becomes the dynamic's second comment, at index 1, aimed at the wife's user id
        // because her comment was the one tapped.
        assertEquals(wife.s("userId"), comments.get(1).s("reply_to"));
        assertTrue(AppHost.tree(list.getChildAt(0)).contains("爸爸 回复 妈妈:谢谢"));
        // a reaction on one's own dynamic tells nobody
        assertEquals(3, ((List<?>) me.get("messages")).size());
        assertEquals(1, ((List<?>) wife.get("messages")).size()); // the invitation
    }

    @Test
    public void unreadCounts_dropOnceEachKindIsListed() throws Exception {
        View list = messageTab();
        row(list, "小米").performClick();
        host.next();
        host.settle(main, 0);
        // Listing the baby's dynamic messages clears the like and the comment, so 3 drops to 1 and
        // only the invitation is left.
        assertEquals("1", badge());
        assertEquals("", unread(row(list, "小米")));
        assertEquals("1", unread(row(list, "邀请消息")));

        row(list, "邀请消息").performClick();
        host.next();
        host.settle(main, 0);
        assertEquals("dot", badge()); // only the system notices are left
        assertEquals("", unread(row(list, "邀请消息")));

        row(list, "系统消息").performClick();
        host.next();
        host.settle(main, 0);
        // With the notices opened too, the badge is empty and the system row loses its dot.
        assertEquals("", badge());
        assertFalse(dot(row(list, "系统消息")));

    }
}
