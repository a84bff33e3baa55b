/*
 * Exercises a baby dynamic from the zone list and from its detail screen: likes, comments, replies
 * and deleting one's own comment, editing, saving a photo or a video to the phone, deleting, and
 * sharing. setUp signs in as the father who owns the baby, joins a second user as the mother with
 * power 2, and stores one picture dynamic by her with one comment. It then opens Main and switches
 * the home tab to the baby's zone by posting a HomeFragmentSwitchEvent. The helpers row, popup,
 * send and menu act on that zone row and the dialogs and popups it opens, settling after each tap
 * so the server's answers land before the asserts.
 */
package com.zalsafen.babyfamily.ui.baby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.dynamic.activity.BabyDynamicDetailActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Jobs 16, 17 and 18: reacting to a dynamic, its detail screen, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {
    private AppHost host;
    private Store store;
    private Store.Row me;
    private Store.Row wife;
    private Store.Row baby;
    private Store.Row dynamic;
    private MainActivity main;
    private RecyclerView zone;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        me = host.signIn("13800000050");
        baby = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
        wife = store.addUser("13800000051", "123456");
        store.join(baby, wife, "2", "妈妈", 2);
        dynamic = store.addDynamic(baby, wife, new Store.Row().with("type", 1).with("content", "第一次翻身")
                .with("picture", Collections.singletonList(new Store.Row().with("url", "/dynamic/1002/a.jpg"))));
        // comments returns the list kept in the row itself, so this adds straight to the server's
        // data.
        comments(dynamic).add(new Store.Row().with("comment_id", "c1").with("user_id", wife.s("userId"))
                .with("content", "宝宝真可爱").with("reply_to", ""));
        main = host.start(MainActivity.class, null);
        // The event carries only the baby id; 500 ms of settle lets the zone load its list.
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        zone = main.findViewById(R.id.home_baby_info_list_rv);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<Store.Row> comments(Store.Row dynamic) {
        // Unchecked: the row holds its comments as a plain object.
        return (List<Store.Row>) dynamic.get("comments");
    }

    private View row() {
        // The dynamic is the item at adapter position 1 of the zone list.
        return zone.findViewHolderForAdapterPosition(1).itemView;
    }

    /** Opens the row's popup and taps one of its buttons. */
    private void popup(int button) {
        row().findViewById(R.id.item_sns_btn).performClick();
        // The popup that the row's sns button has just opened.
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
        host.settle(main, 0);
    }

    private void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_comment_et)).setText(text);
        dialog.findViewById(R.id.send_comment_btn).performClick();
        host.settle(main, 0);
    }

    @Test
    public void job16_likesCommentsRepliesAndDeletesOwnComment_fromTheZone() throws Exception {
        popup(R.id.item_expression_2_iv);
        // Emoji 2 is stored as the string "2" on the first thumbs_up entry.
        assertEquals("2", ((List<Store.Row>) dynamic.get("thumbs_up")).get(0).s("emoji"));
        assertTrue(AppHost.tree(row()).contains("\"爸爸: \""));
        assertTrue(AppHost.tree(row()).contains("\"好开心\""));
        // the same emoji again takes the like back
        popup(R.id.item_expression_2_iv);
        assertTrue(((List<?>) dynamic.get("thumbs_up")).isEmpty());
        assertFalse(AppHost.tree(row()).contains("爸爸: "));

        popup(R.id.to_comment_btn);
        send("好可爱");
        // Tapping the mother's comment starts a reply to her, named in the dialog's tip.
        AppHost.tap(row(), "妈妈:宝宝真可爱");
        host.settle(main, 0);
        assertEquals("回复妈妈:", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_tv)).getText().toString());
        send("谢谢");
        // Three comments: hers, 好可爱, and the reply 谢谢, which carries her user id in reply_to.
        assertEquals(3, comments(dynamic).size());
        assertEquals(wife.s("userId"), comments(dynamic).get(2).s("reply_to"));
        assertTrue(AppHost.tree(row()).contains("爸爸 回复 妈妈:谢谢"));

        // Tapping one's own comment offers 删除 instead of a reply.
        AppHost.tap(row(), "爸爸:好可爱");
        host.settle(main, 0);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        host.settle(main, 0);
        // Only the own comment is gone; hers and the reply stay.
        assertEquals(2, comments(dynamic).size());
        assertFalse(AppHost.tree(row()).contains("爸爸:好可爱"));
    }

    /** Opens the detail screen's menu and taps one of its entries. */
    private void menu(Activity detail, String entry) {
        detail.findViewById(R.id.navigation_right_btn).performClick();
        host.settle(detail, 0);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        host.settle(detail, 0);
    }

    @Test
    public void job17_theDetail_commentEditSavePhotoAndDelete() throws Exception {
        byte[] photo = "the photo".getBytes("UTF-8");
        // Keyed as the picture url without its leading slash, so the photo can be fetched from the
        // server.
        host.server.objects.put("dynamic/1002/a.jpg", photo);
        row().performClick();
        Activity detail = host.next();
        assertTrue(detail instanceof BabyDynamicDetailActivity);
        View content = detail.findViewById(android.R.id.content);
        assertTrue(AppHost.tree(content).contains("第一次翻身") && AppHost.tree(content).contains("妈妈:宝宝真可爱"));

        ((EditText) detail.findViewById(R.id.input_comment_et)).setText("加油");
        detail.findViewById(R.id.send_comment_btn).performClick();
        host.settle(detail, 0);
        // The new comment follows the existing one, at index 1.
        assertEquals("加油", comments(dynamic).get(1).s("content"));
        assertTrue(AppHost.tree(content).contains("爸爸:加油"));

        menu(detail, "编辑");
        // Editing starts the publish screen; only the started intent is checked.
        assertEquals("com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity",
                shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());

        menu(detail, "保存图片到手机");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Polls up to 50 times at 50 ms; list() is null while DCIM/Camera does not exist yet.
        for (int i = 0; i < 50 && (camera.list() == null || camera.list().length == 0); i++) host.settle(detail, 50);
        assertArrayEquals(photo, Files.readAllBytes(camera.listFiles()[0].toPath()));

        // someone else's dynamic: the admin is asked first
        menu(detail, "删除");
        Dialog tip = ShadowDialog.getLatestDialog();
        AppHost.tap(tip.getWindow().getDecorView(), "确定");
        host.settle(main, 0);
        assertTrue(detail.isFinishing());
        // Confirming removes the dynamic from the store, closes the detail and drops its row from
        // the zone.
        assertTrue(store.dynamics.isEmpty());
        assertEquals(null, AppHost.withText(zone, "第一次翻身"));
    }

    @Test
    public void job18_sharesADynamic_fromTheZone() throws Exception {
        // SHARES is static and outlives a test, so it is emptied before counting.
        UMShareAPI.SHARES.clear();
        // The fifth expression button of the popup opens the share dialog.
        popup(R.id.item_expression_5_iv);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        host.settle(main, 0);
        assertEquals(1, UMShareAPI.SHARES.size());
        UMShareAPI.Shared shared = UMShareAPI.SHARES.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        // The title is built from the baby's name, 小米, followed by 的成长记录.
        assertEquals("小米的成长记录", shared.title);
        assertEquals("第一次翻身", shared.description);
        // The link is the server url, h5/dynamic- and the dynamic's relation_id; the image inserts
        // babyfamily before the picture url.
        assertEquals(host.server.url() + "h5/dynamic-" + dynamic.s("relation_id"), shared.url);
        assertEquals(host.server.url() + "babyfamily/dynamic/1002/a.jpg", shared.image);
        // The server counts the share, kept as a string.
        assertEquals("1", dynamic.s("shares"));
    }

    @Test
    public void job17_opensAVideoByItsId_andSavesItToThePhone() throws Exception {
        Store.Row video = store.addDynamic(baby, me, new Store.Row().with("type", 2).with("content", "会走路了")
                .with("picture", Collections.singletonList(new Store.Row().with("url", "/dynamic/1001/v.mp4")
                        .with("cover", "/dynamic/1001/v.jpg").with("video", true))));
        byte[] bytes = "the video".getBytes("UTF-8");
        host.server.objects.put("dynamic/1001/v.mp4", bytes);
        // Registered under MediaStore's authority, so the app's insert after saving lands in rows.
        MediaStoreOfTarget28 gallery = new MediaStoreOfTarget28();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        // as the album and the diary open it: the id, and category 1
        Intent intent = new Intent().putExtra("key_string", video.s("relation_id")).putExtra("key_int", 1);
        Activity detail = host.start(BabyDynamicDetailActivity.class, intent);
        assertTrue(AppHost.tree(detail.findViewById(android.R.id.content)).contains("会走路了"));
        menu(detail, "保存视频到手机");
        // The saved file keeps the last segment of the video url, v.mp4.
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/v.mp4");
        // the download runs on FileDownloader's own threads, in real time
        for (long end = System.currentTimeMillis() + 60000; gallery.rows.isEmpty() && System.currentTimeMillis() < end; ) {
            host.settle(detail, 50);
        }
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        // The inserted row's DATA column holds the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), gallery.rows.get(0).getAsString(MediaStore.Video.Media.DATA));
    }

    /**
     * The media store as Android shows it to an app of target SDK 28: it takes a saved file's row
     * with its path (_data), which Robolectric's own refuses.
     */
    static class MediaStoreOfTarget28 extends ContentProvider {
        /**
         * Every inserted ContentValues, in insert order.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Ids are 1-based: the first insert returns the uri with /1 appended.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries, types, deletes and updates are not served: each returns null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
