/*
 * Robolectric tests of the baby's cloud album: the album by month, one month's media, the media
 * detail, search, choosing an avatar, deletion rights, and the MD5 marks that link the phone's
 * gallery to uploaded media. Each test seeds the store of the host's server with dynamics through
 * publish, drives real activities through AppHost, and reads results from views, adapters, the
 * store, or the next started activity. A test must call host.settle after each action so that
 * queued work and loads finish before anything is asserted. setUp signs in a fresh user who owns a
 * baby born 2019-01-01, and tearDown stops the host.
 */
package com.zalsafen.babyfamily.ui.baby.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.blankj.utilcode.util.EncryptUtils;
import com.luck.picture.lib.tools.BabyMediaMD5Manager;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.BabyAlbumBean;
import com.zalsafen.babyfamily.data.bean.baby.album.PicGroupBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.album.activity.AlbumListActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.AlbumSearchActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.DiarySearchActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.BabyAlbumActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.MediaDetailActivity;
import com.zalsafen.babyfamily.ui.baby.album.adapter.AlbumListAdapter;
import com.zalsafen.babyfamily.ui.baby.album.adapter.PicGroupAdapter;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyDetailInfoActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.ui.main.adapter.BabyZoneInfoAdapter;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 25-27 and 66: the baby's cloud album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    private AppHost host;
    private Store store;
    private Store.Row me;
    private Store.Row baby;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        // The signed-in user owns every dynamic that publish creates unless a test passes another
        // user.
        me = host.signIn("13800000250");
        // The birthday 20190101 drives the ages the album prints, for example "1岁4个月" for May 2020
        // and "11个月30天" for 2019-12-31.
        baby = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * A dynamic recorded on day (yyyy-MM-dd) as publishing stores it: photos, or one video
     * (NAME.mp4, 65 s, its first frame NAME.jpg), uploaded to the OSS folder "dynamic" from the
     * phone's camera folder.
     */
    private Store.Row publish(Store.Row baby, Store.Row user, String day, String content, String... names) {
        List<Store.Row> media = new ArrayList<>();
        // Reassigned for each name, so the dynamic's type follows only the last name: ("a.jpg",
        // "b.jpg") gives type 1, ("c.mp4") gives type 2, and no names gives type 3, a text-only
        // dynamic.
        boolean video = false;
        for (String name : names) {
            video = name.endsWith(".mp4");
            // Object keys have no leading slash, while the media url has one; tests later compare
            // against both forms, for example "baby/a.jpg" against "/baby/a.jpg".
            host.server.objects.put("dynamic/" + name, name.getBytes());
            Store.Row m = new Store.Row().with("url", "/dynamic/" + name).with("video", video)
                    .with("md5", EncryptUtils.encryptMD5ToString("/sdcard/DCIM/Camera/" + name));
            if (video) {
                host.server.objects.put("dynamic/" + name + ".jpg", name.getBytes());
                m.with("cover", "/dynamic/" + name + ".jpg").with("duration", "65");
            }
            media.add(m);
        }
        // The time is 10:00 local time on the given day, in epoch seconds, so any date the app
        // formats in the same zone falls on that day.
        long time = LocalDate.parse(day).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        return store.addDynamic(baby, user, new Store.Row().with("type", media.isEmpty() ? 3 : video ? 2 : 1)
                .with("content", content).with("recording_time", time).with("picture", media));
    }

    private Store.Row publish(String day, String content, String... names) {
        return publish(baby, me, day, content, names);
    }

    /** The album, from the zone's function grid. */
    private BabyAlbumActivity openAlbum() throws Exception {
        MainActivity main = host.start(MainActivity.class, null);
        // Switches the main screen to the zone tab for this baby; the 500 ms settle lets the zone
        // and its function grid load before the tap.
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        AppHost.tap(main.findViewById(R.id.home_baby_fun_rv), "云相册");
        return (BabyAlbumActivity) host.next();
    }

    /** Taps a line of the dialog shown last (a sheet). */
    private void sheet(Activity activity, String line) {
        // The sheet's lines are found by their text in the latest dialog's decor view, so the line
        // must be on screen exactly as written.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), line);
        host.settle(activity, 0);
    }

    /** The texts of all rows of a list, scrolling through it. */
    private String rows(Activity activity, RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling first makes the row bound; findViewHolderForAdapterPosition returns null
            // for a position without a bound view.
            list.scrollToPosition(i);
            host.settle(activity, 0);
            out.append(AppHost.tree(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out.toString();
    }

    /** Types words into a search box and presses the keyboard's search key. */
    private void search(Activity activity, String words) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(words);
        // Fires the same editor action as the keyboard's search key, so the search runs without
        // any real input method.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(activity, 0);
    }

    /** Taps the cell at an adapter position of a list. */
    private void cell(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.settle(activity, 0);
        // Tapping a header row is allowed; whether anything opens depends on the adapter, as the
        // deletion test checks.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle(activity, 0);
    }

    @Test
    public void job25_theAlbumByMonth_aMonthsMedia_deleteOne_thenShootAPhotoToPublish() throws Exception {
        Store.Row may3 = publish("2020-05-03", "五月三日", "a.jpg", "b.jpg");
        publish("2020-05-20", "", "c.mp4");
        publish("2019-12-31", "", "d.jpg");
        BabyAlbumActivity album = openAlbum();
        RecyclerView albums = album.findViewById(R.id.recyclerView);
        String shown = rows(album, albums);
        // Photos a, b and d give 3, and c.mp4 is the only video; May holds 2 photos and 1 video.
        for (String text : new String[]{"所有照片", "共3张", "所有视频", "共1个", "2020年5月  1岁4个月", "2张照片，1个视频",
                "2019年12月  11个月30天", "1张照片"}) {
            assertTrue(text + " in\n" + shown, shown.contains("\"" + text + "\""));
        }
        // Returns to the top so that the May row is bound and can be found by the tap.
        albums.scrollToPosition(0);
        host.settle(album, 0);

        // a month: its media by day, newest first; the third is shown in the detail
        AppHost.tap(album.findViewById(R.id.recyclerView), "2020年5月  1岁4个月");
        AlbumListActivity month = (AlbumListActivity) host.next();
        RecyclerView grid = month.findViewById(R.id.smart_refresh_list_rv);
        shown = AppHost.tree(grid);
        // The 65 s duration prints as "1:05", so the video (05-20) sits between its day header and
        // the older day 05-03.
        assertTrue(shown, shown.indexOf("2020-05-20") < shown.indexOf("1:05") && shown.indexOf("1:05") < shown.indexOf("2020-05-03"));
        // Two day headers plus c.mp4, a.jpg and b.jpg give 5; position 4 is b.jpg, the third
        // medium, so the detail reads "3/3".
        assertEquals(5, grid.getAdapter().getItemCount());
        cell(month, grid, 4);
        MediaDetailActivity detail = (MediaDetailActivity) host.next();
        assertEquals("3/3", ((TextView) detail.findViewById(R.id.media_navigation_title_tv)).getText().toString());
        // Opens the dynamic that holds the shown medium; its content "五月三日" proves that the detail
        // refers to the 05-03 dynamic.
        detail.findViewById(R.id.media_navigation_msg_btn).performClick();
        assertTrue(AppHost.tree(host.next().getWindow().getDecorView()).contains("\"五月三日\""));

        // deleting it takes the photo out of its dynamic; the month shows what is left
        detail.findViewById(R.id.media_navigation_more_btn).performClick();
        host.settle(detail, 0);
        sheet(detail, "删除");
        // The 05-03 dynamic keeps its row in the store with one picture left; the test checks only
        // the picture list.
        assertEquals(1, ((List<?>) may3.get("picture")).size());
        // After deletion the detail now counts 2 media and still shows the last one, reading
        // "2/2".
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.media_navigation_title_tv)).getText().toString());
        host.settle(month, 0);
        // One medium fewer in the month, with both day headers still present, gives 4.
        assertEquals(4, grid.getAdapter().getItemCount());

        // shoot a photo: the camera writes it where it was asked to, and it goes to the publish screen
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Without a resolvable activity for ACTION_IMAGE_CAPTURE, nothing would be started for the
        // shot.
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        album.findViewById(R.id.navigation_right_btn).performClick();
        host.settle(album, 0);
        sheet(album, "拍摄");
        sheet(album, "拍照");
        Intent capture = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output Uri comes from the app's own content provider authority, not from a plain
        // file path.
        assertEquals("com.zalsafen.babyfamily.provider", ((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The private cameraPath field is the file the app asked the camera to write; the test
        // writes a real 40×30 JPEG there before delivering the result.
        Field path = BabyAlbumActivity.class.getDeclaredField("cameraPath");
        path.setAccessible(true);
        try (OutputStream out = new FileOutputStream((String) path.get(album))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Robolectric does not return results by itself, so RESULT_OK is delivered to the album by
        // hand.
        shadowOf(album).receiveResult(capture, Activity.RESULT_OK, null);
        host.settle(album, 0);
        PublishDynamicActivity publish = (PublishDynamicActivity) host.next();
        BabyDynamic dynamic = (BabyDynamic) publish.getIntent().getSerializableExtra("key_bean");
        assertEquals(1, dynamic.getType());
        // The publish screen receives a photo dynamic (type 1) whose local path is exactly the
        // camera file.
        assertEquals(path.get(album), dynamic.getPicture().get(0).getLocalPicPath());
    }

    @Test
    public void job26_searchTheAlbum_allKinds_textOnly_andTheAllPhotosAndVideosShortcuts() throws Exception {
        publish("2020-05-03", "小米学会翻身了", "a.jpg");
        publish("2020-05-04", "翻身以后会爬", "b.mp4");
        publish("2020-05-05", "今天翻身三次");
        publish("2020-05-06", "今天会坐", "c.jpg");
        BabyAlbumActivity album = openAlbum();
        album.findViewById(R.id.album_search_box_tv).performClick();
        AlbumSearchActivity search = (AlbumSearchActivity) host.next();
        search(search, "翻身");
        RecyclerView found = search.findViewById(R.id.album_search_record_rv);
        String shown = rows(search, found);
        // Both the photo and video dynamics and the text-only one match "翻身"; "今天会坐" does not.
        assertEquals(3, found.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("今天翻身三次") && shown.contains("翻身以后会爬") && shown.contains("小米学会翻身了"));
        search(search, "游泳");
        // A search with no match replaces the rows with the empty-list text.
        assertTrue(AppHost.tree(found).contains("没有找到相关记录"));

        // back to the options: all photos, all videos, text
        search.findViewById(R.id.tv_cleal_content).performClick();
        host.settle(search, 0);
        AppHost.tap(search.getWindow().getDecorView(), "照片");
        AlbumListActivity photos = (AlbumListActivity) host.next();
        assertEquals("所有照片", ((TextView) photos.findViewById(R.id.navigation_title_tv)).getText().toString());
        shown = rows(photos, photos.findViewById(R.id.smart_refresh_list_rv));
        // The all-photos list leaves out the video day 05-04.
        assertTrue(shown, shown.contains("2020-05-06") && shown.contains("2020-05-03") && !shown.contains("2020-05-04"));
        host.settle(search, 0);
        AppHost.tap(search.getWindow().getDecorView(), "视频");
        AlbumListActivity videos = (AlbumListActivity) host.next();
        shown = rows(videos, videos.findViewById(R.id.smart_refresh_list_rv));
        assertTrue(shown, shown.contains("2020-05-04") && shown.contains("1:05") && !shown.contains("2020-05-03"));
        host.settle(search, 0);
        AppHost.tap(search.getWindow().getDecorView(), "文字");
        DiarySearchActivity diary = (DiarySearchActivity) host.next();
        // The text search lists only text-only dynamics, so the two media dynamics that also
        // contain "翻身" are left out.
        search(diary, "翻身");
        found = diary.findViewById(R.id.album_search_record_rv);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(rows(diary, found).contains("今天翻身三次"));
    }

    /** The contents of the dynamics a search screen lists. */
    private static List<String> contents(Activity activity) {
        List<String> list = new ArrayList<>();
        RecyclerView found = activity.findViewById(R.id.album_search_record_rv);
        // Reads the adapter's data, not its views, so rows that were never bound count too.
        for (BabyDynamic d : ((BabyZoneInfoAdapter) found.getAdapter()).getData()) list.add(d.getContent());
        return list;
    }

    @Test
    public void searchByType_everyPageOfADiarySearchHoldsOnlyTexts_allKindsOtherwise() throws Exception {
        // Twenty-one text-only dynamics on 2020-01-01 to 2020-01-21, one more than the first page
        // holds.
        for (int i = 1; i <= 21; i++) publish(String.format("2020-01-%02d", i), "散步" + i);
        publish("2019-12-01", "散步看花", "a.jpg");
        // These screens are started directly, so the current baby is saved first instead of coming
        // from the zone.
        BabyInfoManager.saveBabyInfo(new BabyBean(baby.s("baby_id")));
        DiarySearchActivity diary = host.start(DiarySearchActivity.class, null);
        search(diary, "散步");
        // The first page ends at 20 items; loading more brings the 21st, 散步1, the oldest text.
        assertEquals(20, contents(diary).size());
        ((SmartRefreshLayout) diary.findViewById(R.id.refreshLayout)).autoLoadMore();
        host.settle(diary, 500);
        assertEquals(21, contents(diary).size());
        // The photo dynamic 散步看花 matches the words but is not text-only, so the diary search never
        // lists it.
        assertTrue(contents(diary).toString(), contents(diary).contains("散步1") && !contents(diary).contains("散步看花"));

        AlbumSearchActivity all = host.start(AlbumSearchActivity.class, null);
        search(all, "散步");
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoLoadMore();
        host.settle(all, 500);
        // The all-kinds search returns all 22; the 2019-12-01 photo dynamic is the oldest, so it
        // comes last at index 21.
        assertEquals(22, contents(all).size());
        assertEquals("散步看花", contents(all).get(21));
    }

    /** Settles until the condition holds (OSS copies run on threads settle does not watch). */
    private void waitUntil(Activity activity, BooleanSupplier done) {
        // Gives up after 10 s of wall time; the caller's following assertions then report the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.settle(activity, 100);
    }

    @Test
    public void job27_aPhotoOfTheAlbumBecomesTheBabysAvatar() throws Exception {
        publish("2020-05-03", "", "a.jpg");
        publish("2020-05-04", "", "b.mp4");
        BabyInfoManager.saveBabyInfo(new BabyBean(baby.s("baby_id")));
        BabyDetailInfoActivity detail = host.start(BabyDetailInfoActivity.class,
                new Intent().putExtra("key_bean", baby.s("baby_id")));
        // The avatar is tapped from the baby detail screen; one sheet line leads into the album's
        // photo list.
        detail.findViewById(R.id.home_baby_icon_iv).performClick();
        sheet(detail, "宝宝云相册");
        AlbumListActivity photos = (AlbumListActivity) host.next();
        assertEquals("所有照片", ((TextView) photos.findViewById(R.id.navigation_title_tv)).getText().toString());
        RecyclerView grid = photos.findViewById(R.id.smart_refresh_list_rv);
        // Only the 05-03 photo and its day header; the video dynamic is not offered as an avatar.
        assertEquals(2, grid.getAdapter().getItemCount()); // the day, the photo (no video)
        cell(photos, grid, 1);
        // Picking a photo closes the list at once; the upload happens afterwards on the detail
        // screen.
        assertTrue(photos.isFinishing());
        waitUntil(detail, () -> !baby.s("avatar").isEmpty());
        assertTrue(ShadowToast.showedToast("头像上传成功"));
        // The chosen object is copied into the folder "baby" under the same name and saved as the
        // avatar url.
        assertEquals("/baby/a.jpg", baby.s("avatar"));
        // The copied object carries the original object's bytes.
        assertArrayEquals("a.jpg".getBytes(), host.server.objects.get("baby/a.jpg"));
    }

    @Test
    public void albums_byMonthUnderTheirYear_newestMediaAsCover_whatOthersHidLeftOut() throws Exception {
        publish("2020-05-03", "", "a.jpg");
        publish("2020-05-20", "", "c.mp4");
        publish("2019-12-31", "", "d.jpg");
        Store.Row mum = store.addUser("13800000251", "123456");
        store.join(baby, mum, "2", "妈妈", 2);
        publish(baby, mum, "2020-04-01", "", "e.jpg");
        // With see_type 2 on mum's June dynamic, the signed-in user must not see it, so no June
        // month appears.
        publish(baby, mum, "2020-06-01", "", "f.jpg").put("see_type", 2);
        BabyInfoManager.saveBabyInfo(new BabyBean(baby.s("baby_id")));
        BabyAlbumActivity album = host.start(BabyAlbumActivity.class, null);
        List<String> shown = new ArrayList<>();
        for (BabyAlbumBean b : ((AlbumListAdapter) ((RecyclerView) album.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            // Strips the server address from the cover so only the object path is compared.
            shown.add(b.getTime() + " " + b.getTitle() + " " + b.getRemark() + " " + b.getCover().replace(host.server.url(), "") + " " + b.isVideo());
        }
        // Months come newest first, each under its year; May's cover is the newest medium, the
        // 05-20 video's first frame, so isVideo is true.
        assertEquals(Arrays.asList("2020年 2020年5月 1张照片，1个视频 babyfamily/dynamic/c.mp4.jpg true",
                "2020年 2020年4月 1张照片 babyfamily/dynamic/e.jpg false", "2019年 2019年12月 1张照片 babyfamily/dynamic/d.jpg false"), shown);
        String top = AppHost.tree(album.findViewById(R.id.album_top_rv));
        // The top counts stay 3 photos (a, e, d) and 1 video; the hidden June photo is not
        // counted.
        assertTrue(top, top.contains("\"共3张\"") && top.contains("\"共1个\""));

        // a month holds its own media only; mum's photo is not the user's own
        AlbumListActivity april = host.start(AlbumListActivity.class, new Intent().putExtra("key_string_ii", "2020-04"));
        RecyclerView grid = april.findViewById(R.id.smart_refresh_list_rv);
        assertEquals(2, grid.getAdapter().getItemCount());
        // April holds only mum's e.jpg after its header; isSelf tells the user's own media from
        // others'.
        assertTrue(!((PicGroupBean) ((PicGroupAdapter) grid.getAdapter()).getData().get(1)).getMedia().isSelf());
    }

    @Test
    public void deleting_onlyByTheAuthorOrAnAdmin_aDynamicLeftEmptyGoes_oneWithTextStays() throws Exception {
        Store.Row mine = publish("2020-04-03", "", "a.jpg");
        Store.Row grandma = store.addUser("13800000252", "123456");
        store.join(baby, grandma, "3", "奶奶", 2);
        Store.Row bare = publish(baby, grandma, "2020-05-05", "", "b.jpg");
        Store.Row told = publish(baby, grandma, "2020-05-06", "奶奶拍的", "c.jpg");
        // The session is switched to grandma, so she is the one deleting.
        UserInfoManager.saveToken(store.login(grandma));
        BabyInfoManager.saveBabyInfo(new BabyBean(baby.s("baby_id")));

        // another's photo: asked first, then refused
        AlbumListActivity april = host.start(AlbumListActivity.class, new Intent().putExtra("key_string_ii", "2020-04"));
        cell(april, april.findViewById(R.id.smart_refresh_list_rv), 0); // the day's header opens nothing
        // Tapping a header starts no activity.
        assertNull(host.next());
        cell(april, april.findViewById(R.id.smart_refresh_list_rv), 1);
        MediaDetailActivity detail = (MediaDetailActivity) host.next();
        detail.findViewById(R.id.media_navigation_more_btn).performClick();
        host.settle(detail, 0);
        sheet(detail, "删除");
        // Another member's photo needs a confirmation before the server refuses it with a toast.
        sheet(detail, "确定");
        assertEquals("没有权限删除这张照片", ShadowToast.getTextOfLatestToast());
        // The refused deletion leaves the user's photo in place.
        assertEquals(1, ((List<?>) mine.get("picture")).size());

        // her own, at once: the month's last one closes the detail, and the month is empty
        AlbumListActivity may = host.start(AlbumListActivity.class, new Intent().putExtra("key_string_ii", "2020-05"));
        RecyclerView grid = may.findViewById(R.id.smart_refresh_list_rv);
        cell(may, grid, 1);
        detail = (MediaDetailActivity) host.next();
        // Position 1 is the newest, c.jpg on 05-06, the first of grandma's two May photos.
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.media_navigation_title_tv)).getText().toString());
        for (int i = 0; i < 2; i++) {
            // The one-second settle lets the previous deletion and the reload of the detail finish
            // before the next tap.
            host.settle(detail, 1000);
            detail.findViewById(R.id.media_navigation_more_btn).performClick();
            host.settle(detail, 0);
            sheet(detail, "删除");
        }
        assertTrue(detail.isFinishing());
        // b.jpg's dynamic had no text, so removing its only photo removes the whole dynamic from
        // the store.
        assertTrue(!store.dynamics.containsKey(bare.s("relation_id")));
        // The dynamic with text stays, its type turning to 3, text-only, and its content kept.
        assertEquals(3, told.get("type"));
        assertEquals("奶奶拍的", told.s("content"));
        host.settle(may, 0);
        // After both deletions the May month shows its empty-album text.
        assertTrue(AppHost.tree(grid).contains("相册还没有照片哦~"));
    }

    /** The phone's media store: the photos the gallery lists (_data, mime_type, date_added). */
    public static class Photos extends ContentProvider {
        /**
         * Each row is (file path, MIME type, date added in seconds), matching the columns the
         * gallery asks for in that order.
         */
        final List<Object[]> rows = new ArrayList<>();

        File add(AppHost host, String name, String day) throws Exception {
            File file = new File(host.app.getExternalFilesDir(null), name);
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Sets the modification time to 10:00 on the day, so date_added (seconds) orders files
            // by day; new.jpg on 05-04 comes before up.jpg on 05-03.
            file.setLastModified(LocalDate.parse(day).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond() * 1000);
            rows.add(new Object[]{file.getPath(), "image/jpeg", file.lastModified() / 1000});
            return file;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images Uri returns rows; every other Uri gets an empty cursor with
            // the requested columns.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // Arrays.copyOf pads with nulls or cuts each row to the projection's length, so
                // values are matched by position, not by column name.
                for (Object[] row : rows) cursor.addRow(Arrays.copyOf(row, projection.length));
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // The other overrides refuse writes: insert returns null, and delete and update report
            // 0 rows.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    @Test
    public void job66_theAlbumsMd5sMarkWhatThePhoneHasUploaded_thenTheRestIsImported() throws Exception {
        Photos photos = new Photos();
        // Registering under MediaStore.AUTHORITY makes the gallery read these rows instead of the
        // device's media store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, photos);
        File up = photos.add(host, "up.jpg", "2020-05-03");
        photos.add(host, "new.jpg", "2020-05-04");
        host.server.objects.put("dynamic/up.jpg", "up".getBytes());
        // The uploaded dynamic's MD5 is taken over up.jpg's real path, so the gallery can match
        // that file.
        store.addDynamic(baby, me, new Store.Row().with("type", 1).with("picture", Arrays.asList(new Store.Row()
                .with("url", "/dynamic/up.jpg").with("video", false).with("md5", EncryptUtils.encryptMD5ToString(up.getPath())))));
        // the zone's baby becomes the current one (event 153): the album's MD5s are read
        BabyAlbumActivity album = openAlbum();
        // Opening the album loads the current baby's MD5s; they are kept in lower case.
        assertEquals(Collections.singleton(EncryptUtils.encryptMD5ToString(up.getPath()).toLowerCase()), BabyMediaMD5Manager.getMd5());

        album.findViewById(R.id.navigation_right_btn).performClick();
        host.settle(album, 0);
        sheet(album, "添加照片视频");
        Activity gallery = host.next();
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Cell 0 is the camera, cell 1 is new.jpg (newest) without the mark, and cell 2 is up.jpg
        // with it.
        assertTrue(!AppHost.tree(grid.getChildAt(1)).contains("已上传")); // the camera cell first, then the newest
        assertTrue(AppHost.tree(grid.getChildAt(2)).contains("\"已上传\""));
        // Selects new.jpg; the finish button then reads "完成(1/99)".
        grid.performItemClick(null, 1, 1);
        AppHost.tap(gallery.findViewById(android.R.id.content), "完成(1/99)");
        host.settle(gallery, 0);
        // The gallery's result is handed back to the album by hand, as Robolectric does not route
        // it.
        shadowOf(album).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        Activity publish = null;
        // Importing runs off the main looper, so the loop polls up to 100 times every 50 ms for
        // the publish screen.
        for (int i = 0; i < 100 && publish == null; i++) {
            host.settle(album, 50);
            publish = host.next();
        }
        BabyDynamic dynamic = (BabyDynamic) publish.getIntent().getSerializableExtra("key_bean");
        assertTrue(publish instanceof PublishDynamicActivity);
        assertTrue(dynamic.getPicture().get(0).getLocalPicPath().endsWith("/new.jpg"));
    }

    private static String md5(String name) {
        // Recomputes publish's MD5 for a camera file, in lower case to match the set
        // BabyMediaMD5Manager holds.
        return EncryptUtils.encryptMD5ToString("/sdcard/DCIM/Camera/" + name).toLowerCase();
    }

    @Test
    public void uploaded_theCurrentBabysMediaTheMemberSees_videosToo_notAnotherBabys() throws Exception {
        publish("2020-05-03", "", "a.jpg");
        publish("2020-05-04", "", "b.mp4");
        Store.Row mum = store.addUser("13800000253", "123456");
        store.join(baby, mum, "2", "妈妈", 2);
        // A dynamic hidden from the signed-in user (see_type 2) adds no MD5.
        publish(baby, mum, "2020-05-05", "", "c.jpg").put("see_type", 2);
        Store.Row doudou = store.addBaby(me, "豆豆", "2", "20200101", "1", "爸爸");
        publish(doudou, me, "2020-05-06", "", "d.jpg");
        MainActivity main = host.start(MainActivity.class, null);
        // Saving the current baby while the main screen is up triggers a new read of that baby's
        // MD5s.
        BabyInfoManager.saveBabyInfo(new BabyBean(baby.s("baby_id")));
        host.settle(main, 0);
        // Photos and videos count alike; mum's hidden c.jpg and the other baby's d.jpg are left
        // out.
        assertEquals(new HashSet<>(Arrays.asList(md5("a.jpg"), md5("b.mp4"))), BabyMediaMD5Manager.getMd5());
        BabyInfoManager.saveBabyInfo(new BabyBean(doudou.s("baby_id")));
        host.settle(main, 0);
        // Switching to 豆豆 replaces the set rather than adding to it.
        assertEquals(Collections.singleton(md5("d.jpg")), BabyMediaMD5Manager.getMd5());
    }
}
