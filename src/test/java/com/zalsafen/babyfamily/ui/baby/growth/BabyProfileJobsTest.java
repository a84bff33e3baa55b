/*
 * Drives the baby profile screens end to end under Robolectric against the stub server's Store,
 * checking both what the screens show and what the Store rows hold afterwards. setUp signs a user
 * in and gives them one baby; each test then opens that baby's zone from the home list and its
 * detail screen from the zone's cover before tapping through dialogs and child screens. The tests
 * cover editing the profile, resetting the invitation code, and deleting the baby with or without
 * handing the admin role over, with the membership's power deciding what is offered. The static
 * helpers zone, waitUntil, started, tapDialog and first are also called from GrowthJobsTest. Every
 * host made in setUp is stopped in tearDown.
 */
package com.zalsafen.babyfamily.ui.baby.growth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.weigan.loopview.LoopView;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyDetailInfoActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BloodSelcActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthRecordActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.RelativeEditNicknameActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 28-30: the baby's profile, resetting its invitation code, deleting it (handing the admin role over). */
@RunWith(RobolectricTestRunner.class)
public class BabyProfileJobsTest {
    private AppHost host;
    private Store store;
    /**
     * The user signed in by setUp; tests that need another user either sign in again or save a
     * token from store.login through UserInfoManager.
     */
    private Store.Row me;
    /**
     * The baby made in setUp, read back after each change to check what the server stored rather
     * than only what the screen shows.
     */
    private Store.Row baby;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        me = host.signIn("13800000280");
        // job28's first asserts expect this baby to show as 小米, 男 and 2019-01-01, so changing
        // these arguments changes what it must read back.
        baby = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The zone of a baby opened from its row of the home list, as a user does. */
    static MainActivity zone(AppHost host, String name) {
        // Starts the home screen with no intent and waits half a second so the home list is filled
        // before it is searched.
        MainActivity main = host.start(MainActivity.class, null);
        host.settle(main, 500);
        // The name is matched on some inner text view; the loop below climbs its parents to the
        // item_content_ll row, which is the view that gets clicked.
        View row = AppHost.withText(main.findViewById(R.id.smart_refresh_list_rv), name);
        while (row.getId() != R.id.item_content_ll) row = (View) row.getParent();
        row.performClick();
        host.settle(main, 500);
        return main;
    }

    /** The baby's detail screen, opened from the zone's cover. */
    private BabyDetailInfoActivity detail(MainActivity main) throws Exception {
        main.findViewById(R.id.home_baby_cover_iv).performClick();
        // The cast fails if the cover tap opened any screen other than the detail screen.
        BabyDetailInfoActivity detail = (BabyDetailInfoActivity) host.next();
        host.settle(detail, 0);
        return detail;
    }

    /** Settles until the condition holds (uploads run on threads settle does not watch). */
    static void waitUntil(AppHost host, Activity activity, BooleanSupplier done) {
        // The wait is capped at ten seconds of wall time and ends silently when the cap is
        // reached, so a condition that never holds shows up as a failing assert after the call.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.settle(activity, 100);
    }

    /** The screen the app started last, without starting it (requests to other apps are passed over); null if none. */
    static Intent started(AppHost host) {
        Intent intent;
        // Drains the application's started-activity queue, passing over intents with no component;
        // each intent it reads is consumed, so a second call only sees screens started after the
        // first one.
        while ((intent = shadowOf(host.app).getNextStartedActivity()) != null && intent.getComponent() == null) {
            // a permission request, answered by settle
        }
        return intent;
    }

    /** Taps a text of the dialog shown last. */
    static void tapDialog(String text) {
        // Needs a dialog to have been shown already, since the latest dialog is the one searched
        // for the text.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static String right(BabyDetailInfoActivity detail, int item) {
        // Each profile item layout holds its value in an item_right_tv child, so one item id is
        // enough to read any of the rows.
        return ((TextView) detail.findViewById(item).findViewById(R.id.item_right_tv)).getText().toString();
    }

    @Test
    public void job28_editsTheProfile_nameSexBlood_avatarUploaded_coverCopiedFromTheAlbum() throws Exception {
        BabyDetailInfoActivity detail = detail(zone(host, "小米"));
        assertEquals("小米", right(detail, R.id.func1_item_layout));
        assertEquals("男", right(detail, R.id.func2_item_layout));
        assertEquals("2019-01-01", right(detail, R.id.func3_item_layout));

        detail.findViewById(R.id.func1_item_layout).performClick();
        // The name editor is a separate screen; saving it must finish that screen and refresh the
        // detail row without reopening the detail screen.
        Activity name = host.next();
        assertTrue(name instanceof RelativeEditNicknameActivity);
        ((EditText) name.findViewById(R.id.input_et)).setText("米米");
        name.findViewById(R.id.txt_right_btn).performClick();
        host.settle(detail, 0);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isFinishing());
        assertEquals("米米", baby.s("baby_name"));
        assertEquals("米米", right(detail, R.id.func1_item_layout));

        detail.findViewById(R.id.func2_item_layout).performClick();
        // The sex picker is shown as a dialog that may appear only after a later settle, so the
        // test waits until its list view exists.
        waitUntil(host, detail, () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view) != null);
        View sex = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheel is turned through NumberPicker's non-public setValueInternal, so this call
        // relies on LoopView being a NumberPicker; index 1 is the second entry, which is then
        // expected to be saved as sex 2 and shown as 女.
        java.lang.reflect.Method turn = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        turn.invoke(first(sex, LoopView.class), 1, true);
        sex.findViewById(R.id.dialog_right_btn).performClick();
        host.settle(detail, 0);
        assertEquals("2", baby.s("sex"));
        assertEquals("女", right(detail, R.id.func2_item_layout));

        detail.findViewById(R.id.func4_item_layout).performClick();
        Activity blood = host.next();
        assertTrue(blood instanceof BloodSelcActivity);
        // The blood list is a recycler view; tapping the row text selects it, and the right button
        // saves and finishes the screen.
        AppHost.tap(blood.findViewById(R.id.recyclerView), "A型");
        blood.findViewById(R.id.txt_right_btn).performClick();
        host.settle(detail, 0);
        assertTrue(blood.isFinishing());
        assertEquals("A型", baby.s("blood"));
        assertEquals("A型", right(detail, R.id.func4_item_layout));
        // once AB is saved, the list marks only the AB row (B's name is part of AB's)
        host.settle(detail, 1000);
        detail.findViewById(R.id.func4_item_layout).performClick();
        Activity toAb = host.next();
        AppHost.tap(toAb.findViewById(R.id.recyclerView), "AB型");
        toAb.findViewById(R.id.txt_right_btn).performClick();
        host.settle(detail, 1000);
        detail.findViewById(R.id.func4_item_layout).performClick();
        RecyclerView bloods = host.next().findViewById(R.id.recyclerView);
        // Concatenates the text of every row whose select icon is visible, so the result equals
        // AB型 only when AB is the single marked row; a stray B mark would give B型AB型.
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < bloods.getChildCount(); i++) {
            View row = bloods.getChildAt(i);
            if (row.findViewById(R.id.item_select_status_iv).getVisibility() == View.VISIBLE) {
                marked.append(((TextView) row.findViewById(R.id.item_time_tv)).getText());
            }
        }
        assertEquals("AB型", marked.toString());

        // no height this month yet: it opens the growth record editor to add one (the baby bean
        // it is handed is no record); the saved height then shows
        assertEquals("", ((TextView) detail.findViewById(R.id.edit_func1_tv)).getText().toString());
        detail.findViewById(R.id.edit_func1_tv).performClick();
        Activity add = host.next();
        assertEquals("增加生长记录", ((TextView) add.findViewById(R.id.navigation_title_tv)).getText().toString());
        ((EditText) add.findViewById(R.id.growth_height_et)).setText("75");
        ((EditText) add.findViewById(R.id.growth_weight_et)).setText("9.5");
        ((EditText) add.findViewById(R.id.growth_head_size_et)).setText("45");
        add.findViewById(R.id.txt_right_btn).performClick();
        host.settle(detail, 0);
        assertEquals("75", ((TextView) detail.findViewById(R.id.edit_func1_tv)).getText().toString());
        assertEquals("9.5", ((TextView) detail.findViewById(R.id.edit2_func1_tv)).getText().toString());
        // Only one dynamic exists at this point, so the first value is the record just added.
        assertEquals("75", store.dynamics.values().iterator().next().s("height"));
        host.settle(detail, 1000); // a tap again right away is taken as a double tap
        detail.findViewById(R.id.edit_func1_tv).performClick();
        // With a height now present, the same tap leads to GrowthRecordActivity; the test reads
        // the started intent without starting that screen.
        assertEquals(GrowthRecordActivity.class.getName(), started(host).getComponent().getClassName());

        // the avatar from the phone's gallery goes to OSS (v1/set/security type 2)
        detail.findViewById(R.id.home_baby_icon_iv).performClick();
        tapDialog("从手机相册选择");
        // The gallery request is taken from the detail screen's for-result queue and answered with
        // one LocalMedia whose path and compressed path both name a small file written to the
        // cache.
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        File photo = new File(detail.getCacheDir(), "mimi.jpg");
        Files.write(photo.toPath(), "a photo of mimi".getBytes("UTF-8"));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        // The upload finishes off the settled threads, so the test polls until the avatar field is
        // no longer empty.
        waitUntil(host, detail, () -> !baby.s("avatar").isEmpty());
        assertTrue(ShadowToast.showedToast("头像上传成功"));
        assertTrue(baby.s("avatar"), baby.s("avatar").startsWith("/baby/"));
        // The object key is the avatar path without its leading slash, which is how the stub's
        // objects map is keyed.
        assertArrayEquals("a photo of mimi".getBytes("UTF-8"), host.server.objects.get(baby.s("avatar").substring(1)));

        // the cover from the baby's cloud album: the album answers the tapped photo (event 154),
        // which OSS copies into the covers
        host.server.objects.put("dynamic/1001.jpg", "an album photo".getBytes("UTF-8"));
        // The picture's url /dynamic/1001.jpg points at the object put just above, so the copy
        // into the covers has bytes to copy.
        store.addDynamic(baby, me, new Store.Row().with("type", 1).with("picture",
                Collections.singletonList(new Store.Row().with("url", "/dynamic/1001.jpg").with("video", false))));
        detail.findViewById(R.id.setcover_func_iv).performClick();
        tapDialog("宝宝云相册");
        // The album screen is started from the explicit intent that the sheet asked for.
        Activity album = host.start(started(host));
        assertEquals(2, album.getIntent().getIntExtra("key_int", 0));
        ((RecyclerView) album.findViewById(R.id.smart_refresh_list_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The cover keeps the album photo's file name 1001.jpg but moves under /cover/, with the
        // same bytes as the source object.
        waitUntil(host, detail, () -> !baby.s("cover").isEmpty());
        assertTrue(ShadowToast.showedToast("封面上传成功"));
        assertEquals("/cover/1001.jpg", baby.s("cover"));
        assertArrayEquals("an album photo".getBytes("UTF-8"), host.server.objects.get("cover/1001.jpg"));
        // the sheet the album was chosen from closes with the saved profile
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void job29_anAdminResetsTheInvitationCode() throws Exception {
        // The code is read before any tap so the asserts can show it was replaced, not just kept
        // at six characters.
        String old = baby.s("invitation_code");
        BabyDetailInfoActivity detail = detail(zone(host, "小米"));
        // The navigation button opens the sheet that offers the reset and delete actions.
        detail.findViewById(R.id.navigation_upload_btn).performClick();
        tapDialog("重置邀请码");
        tapDialog("确定");
        host.settle(detail, 0);
        assertEquals("重置邀请码成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(old, baby.s("invitation_code"));
        assertEquals(6, baby.s("invitation_code").length());
    }

    @Test
    public void adminOnly_byPower_aRelativeMayOnlyLook_anotherAdminMayResetTheCode() throws Exception {
        // This second sign-in becomes the session the app acts for, as the restricted screens
        // below show.
        Store.Row wife = host.signIn("13800000281");
        // Power 2 gives the signed-in user a relative's rights on this baby: the cover button is
        // hidden and the taps on the name and avatar below open nothing.
        Store.Row member = store.join(baby, wife, "2", "妈妈", 2);
        BabyDetailInfoActivity detail = detail(zone(host, "小米"));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.setcover_func_iv).getVisibility());
        detail.findViewById(R.id.func1_item_layout).performClick();
        detail.findViewById(R.id.home_baby_icon_iv).performClick();
        // A null here means neither the name tap nor the avatar tap started any explicit screen.
        assertNull(started(host));
        detail.findViewById(R.id.navigation_upload_btn).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull(AppHost.withText(sheet, "重置邀请码"));
        assertNotNull(AppHost.withText(sheet, "删除"));

        // power 3 is an admin too
        member.put("power", 3);
        String old = baby.s("invitation_code");
        // The zone and detail screens are opened again so they read the raised power.
        detail = detail(zone(host, "小米"));
        detail.findViewById(R.id.navigation_upload_btn).performClick();
        tapDialog("重置邀请码");
        tapDialog("确定");
        host.settle(detail, 0);
        assertNotEquals(old, baby.s("invitation_code"));
    }

    @Test
    public void job30_theOnlyAdminHandsTheRoleOver_thenTheBabyIsGoneFromTheirList() throws Exception {
        // addUser does not sign this user in, so the original user stays the session and is the
        // baby's only admin.
        Store.Row wife = store.addUser("13800000282", "123456");
        Store.Row member = store.join(baby, wife, "2", "妈妈", 2);
        MainActivity main = zone(host, "小米");
        BabyDetailInfoActivity detail = detail(main);
        detail.findViewById(R.id.navigation_upload_btn).performClick();
        tapDialog("删除");
        tapDialog("确定");
        host.settle(detail, 0);
        // Deleting as the only admin leads to the hand-over screen instead of deleting.
        Activity transfer = host.next();
        host.settle(transfer, 0);
        assertEquals("你是小米的唯一管理员，删除前，请将管理员身份转让给 一位亲友",
                ((TextView) transfer.findViewById(R.id.desc)).getText().toString());
        View list = transfer.findViewById(R.id.recyclerView);
        assertNotNull(AppHost.withText(list, "妈妈"));
        // The only other member is shown already selected, so confirming needs no tap on the list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.selc_func_iv).getVisibility());
        transfer.findViewById(R.id.txt_right_btn).performClick();
        host.settle(main, 500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(transfer.isFinishing() && detail.isFinishing());
        // After the hand-over the relative's membership is at power 4 and is the only one left for
        // this baby.
        assertEquals(4L, ((Number) member.get("power")).longValue());
        assertEquals(1, members(baby).size());
        // The home pager returns to its first page and the list no longer holds the baby.
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.home_view_pager)).getCurrentItem());
        assertNull(AppHost.withText(main.findViewById(R.id.smart_refresh_list_rv), "小米"));
    }

    private java.util.List<Store.Row> members(Store.Row b) {
        java.util.List<Store.Row> list = new java.util.ArrayList<>();
        // Keeps each membership whose baby_id matches that of b, in the store's iteration order.
        for (Store.Row m : store.members) if (m.s("baby_id").equals(b.s("baby_id"))) list.add(m);
        return list;
    }

    @Test
    public void delete_withoutAHandOver_aRelativeLeaves_theLastOneDeletesTheBaby() throws Exception {
        Store.Row wife = store.addUser("13800000283", "123456");
        store.join(baby, wife, "2", "妈妈", 2);
        store.addDynamic(baby, me, new Store.Row().with("content", "一条动态"));
        // The first pass acts as the relative and the second as the owner, whose membership is
        // then the last one.
        for (int i = 0; i < 2; i++) {
            // Saving a fresh login token switches which user the app acts for before the zone is
            // opened again.
            UserInfoManager.saveToken(store.login(i == 0 ? wife : me));
            BabyDetailInfoActivity detail = detail(zone(host, "小米"));
            detail.findViewById(R.id.navigation_upload_btn).performClick();
            tapDialog("删除");
            tapDialog("确定");
            host.settle(detail, 500);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertTrue(detail.isFinishing());
            // No hand-over screen opens in either pass: the relative is not an admin, and the
            // owner has no other member left.
            assertNull(started(host));
            if (i == 0) assertEquals(1, members(baby).size());
        }
        // Deleting the last membership also removes the baby and its dynamic from the Store.
        assertTrue(store.members.isEmpty() && store.babies.isEmpty() && store.dynamics.isEmpty());
    }

    static <T extends View> T first(View v, Class<T> type) {
        // Searches depth-first in pre-order, so v itself is checked before its children and the
        // first match in that order wins; null when none is of that type.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
