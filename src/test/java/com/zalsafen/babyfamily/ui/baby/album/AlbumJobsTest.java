package com.zalsafen.babyfamily.ui.baby.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.EncryptUtils;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.album.activity.AlbumListActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.AlbumSearchActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.DiarySearchActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.BabyAlbumActivity;
import com.zalsafen.babyfamily.ui.baby.album.activity.MediaDetailActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.ui.main.adapter.BabyZoneInfoAdapter;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        me = host.signIn("13800000250");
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
    static Store.Row publish(AppHost host, Store.Row baby, Store.Row user, String day, String content, String... names) {
        List<Store.Row> media = new ArrayList<>();
        boolean video = false;
        for (String name : names) {
            video = name.endsWith(".mp4");
            host.server.objects.put("dynamic/" + name, name.getBytes());
            Store.Row m = new Store.Row().with("url", "/dynamic/" + name).with("video", video)
                    .with("md5", EncryptUtils.encryptMD5ToString("/sdcard/DCIM/Camera/" + name));
            if (video) {
                host.server.objects.put("dynamic/" + name + ".jpg", name.getBytes());
                m.with("cover", "/dynamic/" + name + ".jpg").with("duration", "65");
            }
            media.add(m);
        }
        long time = LocalDate.parse(day).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        return host.server.store.addDynamic(baby, user, new Store.Row().with("type", media.isEmpty() ? 3 : video ? 2 : 1)
                .with("content", content).with("recording_time", time).with("picture", media));
    }

    private Store.Row publish(String day, String content, String... names) {
        return publish(host, baby, me, day, content, names);
    }

    /** The album, from the zone's function grid. */
    private BabyAlbumActivity openAlbum() throws Exception {
        MainActivity main = host.start(MainActivity.class, null);
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        AppHost.tap(main.findViewById(R.id.home_baby_fun_rv), "云相册");
        return (BabyAlbumActivity) host.next();
    }

    /** Taps a line of the dialog shown last (a sheet). */
    private void sheet(Activity activity, String line) {
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), line);
        host.settle(activity, 0);
    }

    /** The texts of all rows of a list, scrolling through it. */
    private String rows(Activity activity, RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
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
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(activity, 0);
    }

    /** Taps the cell at an adapter position of a list. */
    private void cell(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.settle(activity, 0);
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
        for (String text : new String[]{"所有照片", "共3张", "所有视频", "共1个", "2020年5月  1岁4个月", "2张照片，1个视频",
                "2019年12月  11个月30天", "1张照片"}) {
            assertTrue(text + " in\n" + shown, shown.contains("\"" + text + "\""));
        }
        albums.scrollToPosition(0);
        host.settle(album, 0);

        // a month: its media by day, newest first; the third is shown in the detail
        AppHost.tap(album.findViewById(R.id.recyclerView), "2020年5月  1岁4个月");
        AlbumListActivity month = (AlbumListActivity) host.next();
        RecyclerView grid = month.findViewById(R.id.smart_refresh_list_rv);
        shown = AppHost.tree(grid);
        assertTrue(shown, shown.indexOf("2020-05-20") < shown.indexOf("1:05") && shown.indexOf("1:05") < shown.indexOf("2020-05-03"));
        assertEquals(5, grid.getAdapter().getItemCount());
        cell(month, grid, 4);
        MediaDetailActivity detail = (MediaDetailActivity) host.next();
        assertEquals("3/3", ((TextView) detail.findViewById(R.id.media_navigation_title_tv)).getText().toString());

        // deleting it takes the photo out of its dynamic; the month shows what is left
        detail.findViewById(R.id.media_navigation_more_btn).performClick();
        host.settle(detail, 0);
        sheet(detail, "删除");
        assertEquals(1, ((List<?>) may3.get("picture")).size());
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.media_navigation_title_tv)).getText().toString());
        host.settle(month, 0);
        assertEquals(4, grid.getAdapter().getItemCount());

        // shoot a photo: the camera writes it where it was asked to, and it goes to the publish screen
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        album.findViewById(R.id.navigation_right_btn).performClick();
        host.settle(album, 0);
        sheet(album, "拍摄");
        sheet(album, "拍照");
        Intent capture = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("com.zalsafen.babyfamily.provider", ((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        Field path = BabyAlbumActivity.class.getDeclaredField("cameraPath");
        path.setAccessible(true);
        try (OutputStream out = new FileOutputStream((String) path.get(album))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(album).receiveResult(capture, Activity.RESULT_OK, null);
        host.settle(album, 0);
        PublishDynamicActivity publish = (PublishDynamicActivity) host.next();
        BabyDynamic dynamic = (BabyDynamic) publish.getIntent().getSerializableExtra("key_bean");
        assertEquals(1, dynamic.getType());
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
        assertEquals(3, found.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("今天翻身三次") && shown.contains("翻身以后会爬") && shown.contains("小米学会翻身了"));
        search(search, "游泳");
        assertTrue(AppHost.tree(found).contains("没有找到相关记录"));

        // back to the options: all photos, all videos, text
        search.findViewById(R.id.tv_cleal_content).performClick();
        host.settle(search, 0);
        AppHost.tap(search.getWindow().getDecorView(), "照片");
        AlbumListActivity photos = (AlbumListActivity) host.next();
        assertEquals("所有照片", ((TextView) photos.findViewById(R.id.navigation_title_tv)).getText().toString());
        shown = rows(photos, photos.findViewById(R.id.smart_refresh_list_rv));
        assertTrue(shown, shown.contains("2020-05-06") && shown.contains("2020-05-03") && !shown.contains("2020-05-04"));
        host.settle(search, 0);
        AppHost.tap(search.getWindow().getDecorView(), "视频");
        AlbumListActivity videos = (AlbumListActivity) host.next();
        shown = rows(videos, videos.findViewById(R.id.smart_refresh_list_rv));
        assertTrue(shown, shown.contains("2020-05-04") && shown.contains("1:05") && !shown.contains("2020-05-03"));
        host.settle(search, 0);
        AppHost.tap(search.getWindow().getDecorView(), "文字");
        DiarySearchActivity diary = (DiarySearchActivity) host.next();
        search(diary, "翻身");
        found = diary.findViewById(R.id.album_search_record_rv);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(rows(diary, found).contains("今天翻身三次"));
    }

    /** The contents of the dynamics a search screen lists. */
    private static List<String> contents(Activity activity) {
        List<String> list = new ArrayList<>();
        RecyclerView found = activity.findViewById(R.id.album_search_record_rv);
        for (BabyDynamic d : ((BabyZoneInfoAdapter) found.getAdapter()).getData()) list.add(d.getContent());
        return list;
    }

    @Test
    public void searchByType_everyPageOfADiarySearchHoldsOnlyTexts_allKindsOtherwise() throws Exception {
        for (int i = 1; i <= 21; i++) publish(String.format("2020-01-%02d", i), "散步" + i);
        publish("2019-12-01", "散步看花", "a.jpg");
        BabyInfoManager.saveBabyInfo(new BabyBean(baby.s("baby_id")));
        DiarySearchActivity diary = host.start(DiarySearchActivity.class, null);
        search(diary, "散步");
        assertEquals(20, contents(diary).size());
        ((SmartRefreshLayout) diary.findViewById(R.id.refreshLayout)).autoLoadMore();
        host.settle(diary, 500);
        assertEquals(21, contents(diary).size());
        assertTrue(contents(diary).toString(), contents(diary).contains("散步1") && !contents(diary).contains("散步看花"));

        AlbumSearchActivity all = host.start(AlbumSearchActivity.class, null);
        search(all, "散步");
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoLoadMore();
        host.settle(all, 500);
        assertEquals(22, contents(all).size());
        assertEquals("散步看花", contents(all).get(21));
    }
}
