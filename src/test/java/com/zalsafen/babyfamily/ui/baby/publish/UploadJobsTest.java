/*
 * Drives the app under Robolectric and checks what the server's Store holds after gallery picks
 * are published and uploaded. Each test gets a fresh AppHost in setUp, which signs in one user who
 * owns one baby, and tearDown stops that host. The Publishing helper supplies the photo and video
 * files and the picker results, and its runUploads drives the queued uploads while waitUntil polls
 * the Store. The uploaded helper publishes one photo through PublishDynamicActivity and returns
 * the bytes the server serves back. The NATIVE graphics mode lets BitmapFactory decode real
 * pixels, which the cover and quality checks measure.
 */
package com.zalsafen.babyfamily.ui.baby.publish;

import static com.zalsafen.babyfamily.ui.baby.publish.PublishJobsTest.media;
import static com.zalsafen.babyfamily.ui.baby.publish.PublishJobsTest.served;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.data.event.upload.UploadProgressEvent;
import com.zalsafen.babyfamily.ui.baby.publish.activity.GroupDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.UploadRecordActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

/** Jobs 22 and 23: gallery picks published by day, and the upload in the background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadJobsTest {
    /**
     * Recreated for every test in setUp; the Store whose rows the assertions read is reached
     * through it.
     */
    private AppHost host;
    private Store store;
    private Publishing device;
    /**
     * The baby created in setUp; its baby_id is what the zone switch and the publish screen are
     * given.
     */
    private Store.Row baby;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        device = new Publishing(host);
        // The user row that signIn returns is handed to addBaby, so the new baby belongs to the
        // account now signed in.
        baby = store.addBaby(host.signIn("13800000070"), "小米", "1", "20190101", "1", "爸爸");
    }

    @After
    public void tearDown() {
        // Releases what this test's AppHost started.
        host.stop();
    }

    /**
     * Decoding lets the tests compare pixel sizes instead of bytes; BitmapFactory returns null for
     * bytes it cannot decode, and the getWidth calls that follow would then fail.
     */
    private static Bitmap image(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Four picks, three dated 2020-05-01 and one 2020-06-02, should give three rows in date order:
     * the two May photos together, the May video alone, then the June photo.
     */
    @Test
    public void job22_galleryPicksGroupedByDay_editedAndPublishedTogether() throws Exception {
        File a = device.photo("a.jpg", 800, 600, "2020-05-01");
        File b = device.photo("b.jpg", 600, 800, "2020-05-01");
        File c = device.photo("c.jpg", 400, 300, "2020-06-02");
        File video = device.video("v.mp4", 65, "2020-05-01");
        // 原图 keeps the bytes as they are, which the byte-for-byte checks at the end rely on.
        device.quality("原图");
        MainActivity main = host.start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottom_tl)).getChildAt(2).performClick();
        host.settle(main, 0);
        // Opens the gallery picker, and selectBaby sets the baby the picks are published for.
        device.choose("照片/视频");
        device.selectBaby(main, "小米", "小米");
        Activity picker = host.next();
        // The picks are handed over out of date order, so the grouping has to sort by day rather
        // than keep the pick order.
        device.pick(picker, c, video, a, b);
        Publishing.returnResult(picker, main);

        // the photos of a day together, each video alone, the days in order
        Activity group = device.nextStarted(main);
        assertTrue(group instanceof GroupDynamicActivity);
        RecyclerView days = group.findViewById(R.id.smart_refresh_list_rv);
        // Four picks make three rows, because the video gets a row of its own even though it
        // shares a day with a and b.
        assertEquals(3, days.getAdapter().getItemCount());
        // Both May rows show the same date heading; one is the photo row and the other is the
        // video row.
        String[] shown = {"2020年05月01日", "2020年05月01日", "2020年06月02日"};
        for (int i = 0; i < 3; i++) {
            // Each row is scrolled into view and settled before it is read, because
            // findViewHolderForAdapterPosition returns null for positions that are not laid out.
            days.scrollToPosition(i);
            host.settle(group, 0);
            assertTrue(AppHost.tree(days.findViewHolderForAdapterPosition(i).itemView).contains(shown[i]));
        }
        // the first photo of the day is taken out in the preview
        days.scrollToPosition(0);
        host.settle(group, 0);
        // Opens the first photo of the May row (a) in the preview; the more and back buttons there
        // remove it, so only b is published for that day.
        RecyclerView photos = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_layout_rv);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity preview = host.next();
        preview.findViewById(R.id.media_navigation_more_btn).performClick();
        preview.findViewById(R.id.media_navigation_back_btn).performClick();
        Publishing.returnResult(preview, group);
        host.settle(group, 0);
        days.scrollToPosition(2);
        host.settle(group, 0);
        // Tapping the June row opens PublishDynamicActivity for that row alone, and returnResult
        // brings the typed text back into the row.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        host.settle(group, 0);
        Activity edit = host.next();
        assertTrue(edit instanceof PublishDynamicActivity);
        ((EditText) edit.findViewById(R.id.publish_input_et)).setText("六月的");
        edit.findViewById(R.id.txt_right_btn).performClick();
        Publishing.returnResult(edit, group);
        host.settle(group, 0);
        assertTrue(AppHost.tree(days.findViewHolderForAdapterPosition(2).itemView).contains("六月的"));

        // Publishes every row at once; runUploads drives the uploads, and the store should end
        // with one dynamic per row.
        group.findViewById(R.id.txt_right_btn).performClick();
        host.settle(group, 0);
        device.runUploads();
        device.waitUntil(main, () -> store.dynamics.size() == 3);
        // The order of the map's values is taken as publish order: the May photos, then the video,
        // then June.
        List<Store.Row> stored = new ArrayList<>(store.dynamics.values());
        Store.Row day = stored.get(0);
        // Type "1" is the photo row; the video row below has type "2".
        assertEquals("1", day.s("type"));
        // Publishing.at turns the day into the numeric recording_time the server keeps.
        assertEquals(Publishing.at("2020-05-01"), Long.parseLong(day.s("recording_time")));
        assertEquals(1, media(day).size());
        // Only b is left in the May row, and at 原图 quality the server serves exactly its bytes.
        assertArrayEquals(Files.readAllBytes(b.toPath()), served(host, media(day).get(0).s("url")));
        Store.Row film = stored.get(1);
        assertEquals("2", film.s("type"));
        // 65 is the duration passed to device.video.
        assertEquals("65", media(film).get(0).s("duration"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), served(host, media(film).get(0).s("url")));
        // The cover is uploaded as its own file next to the video and is fetched through its own
        // url.
        Bitmap cover = image(served(host, media(film).get(0).s("cover")));
        assertEquals(64, cover.getWidth()); // its first frame
        assertEquals("六月的", stored.get(2).s("content"));
        assertEquals(Publishing.at("2020-06-02"), Long.parseLong(stored.get(2).s("recording_time")));
    }

    /** The progress the upload reports, in percent. */
    public static class Progress {
        /**
         * Holds every reported total in arrival order, filled on the main thread by EventBus.
         */
        final List<Integer> seen = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onProgress(UploadProgressEvent event) {
            seen.add((int) event.getTotalProgress());
        }
    }

    /**
     * The photo is deleted before it uploads, so the first attempt fails and nothing is stored.
     * After the file is restored, 重试 retries the same record, which succeeds, appears in the zone
     * list and is kept in the upload records screen.
     */
    @Test
    public void job23_uploadsInTheBackground_failsRetriesAndKeepsRecords() throws Exception {
        File photo = device.photo("a.jpg", 800, 600, "2020-05-01");
        byte[] bytes = Files.readAllBytes(photo.toPath());
        device.quality("原图");
        MainActivity main = host.start(MainActivity.class, null);
        // Switches MainActivity to this baby's zone before its upload button is used.
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        main.findViewById(R.id.navigation_upload_btn).performClick();
        host.settle(main, 0);
        device.choose("照片/视频");
        Activity picker = host.next();
        device.pick(picker, photo);
        Publishing.returnResult(picker, main);
        Activity publish = device.nextStarted(main);
        ((EditText) publish.findViewById(R.id.publish_input_et)).setText("五一");
        // Registered before the first attempt so that events from both attempts are collected.
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);

        // the photo is gone by the time it uploads
        assertTrue(photo.delete());
        publish.findViewById(R.id.txt_right_btn).performClick();
        host.settle(publish, 0);
        device.runUploads();
        RecyclerView zone = main.findViewById(R.id.home_baby_info_list_rv);
        TextView status = main.findViewById(R.id.upload_status_tv);
        // The status bar counts failed records, and the store stays empty because no dynamic was
        // created.
        device.waitUntil(main, () -> "1条记录上传失败".equals(status.getText().toString()));
        assertTrue(store.dynamics.isEmpty());

        // The same bytes are written back to the same path, so the retry finds the file the record
        // still names.
        Files.write(photo.toPath(), bytes);
        AppHost.tap(zone, "重试");
        host.settle(main, 0);
        device.runUploads();
        device.waitUntil(main, () -> "1条记录上传成功".equals(status.getText().toString()));
        // The last total seen belongs to the successful retry.
        assertEquals(100, (int) progress.seen.get(progress.seen.size() - 1));
        Store.Row stored = store.dynamics.values().iterator().next();
        assertEquals("五一", stored.s("content"));
        assertArrayEquals(bytes, served(host, media(stored).get(0).s("url")));
        host.settle(main, 500);
        // The new dynamic is expected at position 1 of the zone list.
        zone.scrollToPosition(1);
        host.settle(main, 0);
        assertTrue(AppHost.tree(zone.findViewHolderForAdapterPosition(1).itemView).contains("五一"));

        zone.scrollToPosition(0);
        host.settle(main, 0);
        // The status bar opens UploadRecordActivity, whose list keeps the record's result, text
        // and recording day.
        main.findViewById(R.id.upload_status_bar).performClick();
        Activity records = host.next();
        assertTrue(records instanceof UploadRecordActivity);
        String record = AppHost.tree(records.findViewById(R.id.smart_refresh_list_rv));
        assertTrue(record, record.contains("上传成功") && record.contains("五一") && record.contains("2020-05-01"));
    }

    /** Publishes one photo picked in the gallery and answers the bytes the server keeps of it. */
    private byte[] uploaded(File photo) throws Exception {
        // Saved first so the publish screen started next has this baby as its current one.
        BabyInfoManager.saveBabyInfo(new BabyBean(baby.s("baby_id")));
        Activity publish = host.start(PublishDynamicActivity.class, null);
        RecyclerView media = publish.findViewById(R.id.publish_media_set_rv);
        // The wait for two items below shows that the picked photo was added next to the tile at
        // position 0 that opens the picker.
        media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_pic_pv).performClick();
        Activity picker = host.next();
        device.pick(picker, photo);
        Publishing.returnResult(picker, publish);
        device.waitUntil(publish, () -> media.getAdapter().getItemCount() == 2);
        // The count before publishing lets the new row be found by index, even when this helper
        // runs several times in one test.
        int before = store.dynamics.size();
        publish.findViewById(R.id.txt_right_btn).performClick();
        host.settle(publish, 0);
        device.runUploads();
        device.waitUntil(publish, () -> store.dynamics.size() > before);
        // Relies on store.dynamics keeping insertion order, so the row at index before is the one
        // just published.
        Store.Row stored = new ArrayList<>(store.dynamics.values()).get(before);
        return served(host, media(stored).get(0).s("url"));
    }

    /**
     * The 3000x2000 source is scaled to 1620x1080 by default and to 1080x720 at 高清, keeping 3:2
     * with the short side at 1080 or 720. At 原图 the bytes are unchanged.
     */
    @Test
    public void photosAreCompressedAsTheQualityChosen_superHdByDefault() throws Exception {
        File photo = device.photo("big.jpg", 3000, 2000, "2020-05-01");
        Bitmap superHd = image(uploaded(photo)); // nothing chosen yet
        assertEquals(1620, superHd.getWidth());
        assertEquals(1080, superHd.getHeight());
        // The same file is published again, so only the quality setting differs between the
        // uploads.
        device.quality("高清");
        Bitmap hd = image(uploaded(photo));
        assertEquals(1080, hd.getWidth());
        assertEquals(720, hd.getHeight());
        device.quality("原图");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), uploaded(photo));
    }
}
