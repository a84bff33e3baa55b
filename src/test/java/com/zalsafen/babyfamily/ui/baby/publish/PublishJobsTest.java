/*
 * Robolectric tests that drive the publishing screens by hand and then check what reached the stub
 * server's Store. setUp signs in one user who owns two babies and gives one of them extra
 * relatives. It also makes that user a relative of a third baby they may only look at. Each test
 * starts or reaches activities through host, uses host.settle to let queued work run, and uses the
 * Publishing helper as the device: it provides a fake gallery, taps choosers and pickers, and
 * delivers results and upload-service starts. Saving must be followed by runUploads and then a
 * wait, because the upload work runs on threads that settle does not watch.
 */
package com.zalsafen.babyfamily.ui.baby.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.diary.DiaryTag;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.diary.BabyAddImportantDiaryTagListActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.ui.my.coins.MyBabyCoinsActivity;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 20, 21 and 24: choosing what to publish, writing or editing a dynamic, and its place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishJobsTest {
    /**
     * Owns the running app and the stub server; every test reaches the server's Store through it,
     * and tearDown stops it.
     */
    private AppHost host;
    private Store store;
    /**
     * Built before any activity starts, because its constructor registers the fake media store
     * that the gallery screens query.
     */
    private Publishing device;
    private Store.Row me;
    private Store.Row xiaomi;
    private Store.Row dami;
    private Store.Row wife;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        device = new Publishing(host);
        me = host.signIn("13800000060");
        // 小米 is the baby with relatives (wife and a third user); 大米 has none, so it shows up only
        // as a sync or select target.
        xiaomi = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
        dami = store.addBaby(me, "大米", "2", "20170101", "1", "爸爸");
        wife = store.addUser("13800000061", "123456");
        // wife's userId is what the "who can see" choice of 妈妈 must store as see_id in job21.
        store.join(xiaomi, wife, "2", "妈妈", 2);
        store.join(xiaomi, store.addUser("13800000062", "123456"), "3", "奶奶", 1);
        // a baby I only look at: nothing may be published to it
        store.join(store.addBaby(wife, "邻居家", "1", "20180101", "2", "妈妈"), me, "7", "姑姑", 1);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Opens the main screen and posts a HomeFragmentSwitchEvent carrying the baby's id, then
     * settles 500 ms so the zone's list can load before the caller looks for items.
     */
    private MainActivity zoneOf(Store.Row baby) {
        MainActivity main = host.start(MainActivity.class, null);
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        return main;
    }

    /**
     * A successful save finishes the publish screen and queues UploadDynamicService starts;
     * runUploads delivers them, and without that call nothing is sent to the store. Callers still
     * poll afterwards because the upload itself runs off the main thread.
     */
    private void save(Activity publish) {
        click(publish, R.id.txt_right_btn);
        assertTrue(publish.isFinishing());
        device.runUploads();
    }

    /** The dynamics stored for a baby, oldest first. */
    private List<Store.Row> dynamicsOf(Store.Row baby) {
        List<Store.Row> list = new ArrayList<>();
        // Order is whatever store.dynamics.values() yields; the tests rely on it when they take
        // get(0) as the first published and get(1) as the second.
        for (Store.Row d : store.dynamics.values()) if (d.s("baby_id").equals(baby.s("baby_id"))) list.add(d);
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<Store.Row> media(Store.Row dynamic) {
        return (List<Store.Row>) dynamic.get("picture");
    }

    /** The bytes the server serves at a stored media path (the URL the app is given). */
    static byte[] served(AppHost host, String path) throws Exception {
        // The bucket name goes between the server URL and the path; paths begin with "/", so a
        // path is appended as is.
        try (InputStream in = new URL(host.server.url() + Store.OSS_BUCKET + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void job20_fromTheMainTab_aDiaryForTheBabyChosen() throws Exception {
        // Taps the third child of the bottom tab bar, which opens the publish chooser from the
        // main tab.
        MainActivity main = host.start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottom_tl)).getChildAt(2).performClick();
        host.settle(main, 0);
        device.choose("日记");
        // The select list must hold exactly 小米 and 大米; its count equals the listed names, so the
        // baby the user only looks at is left out.
        device.selectBaby(main, "大米", "小米", "大米");
        Activity publish = host.next();
        assertTrue(publish instanceof PublishDynamicActivity);
        // A new dynamic has nothing to delete, so the delete row is present but invisible; in
        // editing it is tapped.
        assertEquals(View.INVISIBLE, publish.findViewById(R.id.publish_del_record_rl).getVisibility());
        ((EditText) publish.findViewById(R.id.publish_input_et)).setText("会叫姐姐了");
        save(publish);
        device.waitUntil(main, () -> !store.dynamics.isEmpty());
        host.settle(main, 500);

        Store.Row stored = dynamicsOf(dami).get(0);
        assertEquals("会叫姐姐了", stored.s("content"));
        assertEquals("3", stored.s("type"));
        assertEquals("10", me.s("baby_coin")); // today's "publish a record" task
        // the home tab shows the chosen baby's zone with it
        assertEquals("大米", ((TextView) main.findViewById(R.id.home_baby_zone_name_tv)).getText().toString());
        RecyclerView zone = main.findViewById(R.id.home_baby_info_list_rv);
        // The first dynamic sits at adapter position 1; scrolling there first makes sure that view
        // holder is bound.
        zone.scrollToPosition(1);
        host.settle(main, 0);
        assertTrue(AppHost.tree(zone.findViewHolderForAdapterPosition(1).itemView).contains("会叫姐姐了"));
    }

    @Test
    public void job20_fromTheZoneButtonAndTheCoinsTask() throws Exception {
        MainActivity main = zoneOf(xiaomi);
        click(main, R.id.navigation_upload_btn);
        host.settle(main, 0);
        device.choose("大事记");
        // Only the started intent is read and no tag-list activity is created; key_int must be
        // 1111.
        Intent tags = shadowOf(host.app).getNextStartedActivity();
        assertEquals(BabyAddImportantDiaryTagListActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals(1111, tags.getIntExtra("key_int", 0));

        // the coins task "publish a record": a photo for the baby chosen, and its coins
        File photo = device.photo("park.jpg", 640, 480, "2020-05-01");
        Activity coins = host.start(MyBabyCoinsActivity.class, null);
        assertEquals("5", ((TextView) coins.findViewById(R.id.baby_coins_balance)).getText().toString());
        click(coins, R.id.mbcil_item2);
        host.settle(coins, 0);
        device.choose("照片/视频");
        device.selectBaby(coins, "小米", "小米", "大米");
        Activity picker = host.next();
        device.pick(picker, photo);
        // The coins screen sorts the picks on its own thread before it starts the publish screen,
        // which is why nextStarted polls instead of calling host.next once.
        Publishing.returnResult(picker, coins);
        save(device.nextStarted(coins));
        device.waitUntil(coins, () -> "15".equals(((TextView) coins.findViewById(R.id.baby_coins_balance)).getText().toString()));
        Store.Row stored = dynamicsOf(xiaomi).get(0);
        // With no time chosen, recording_time is the photo's date: photo() set the file time to
        // at("2020-05-01"), which is 10:00 of that day.
        assertEquals(Publishing.at("2020-05-01"), Long.parseLong(stored.s("recording_time")));
        assertEquals(1, media(stored).size());
    }

    @Test
    public void job21_writesADynamic_photosTagSyncWhoCanSeeAndTime_fromTheZone() throws Exception {
        File a = device.photo("a.jpg", 800, 600, "2020-05-01");
        File b = device.photo("b.jpg", 600, 800, "2020-05-02");
        // 原图 is stored before anything is picked, so the uploaded photo at the end must match b's
        // file byte for byte.
        device.quality("原图");
        MainActivity main = zoneOf(xiaomi);
        click(main, R.id.navigation_upload_btn);
        host.settle(main, 0);
        device.choose("日记");
        Activity publish = host.next();
        RecyclerView media = publish.findViewById(R.id.publish_media_set_rv);

        // photos: the add tile opens the gallery; the preview deletes the first one
        media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_pic_pv).performClick();
        host.settle(publish, 0);
        Activity picker = host.next();
        device.pick(picker, a, b);
        Publishing.returnResult(picker, publish);
        device.waitUntil(publish, () -> media.getAdapter().getItemCount() == 3); // 2 photos and the add tile
        // Position 0 is now a, the first picked; the preview's more button removes it, going from
        // "1/2" to "1/1", and after the result comes back 2 items remain: b and the add tile.
        media.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle(publish, 0);
        Activity preview = host.next();
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.media_navigation_title_tv)).getText().toString());
        click(preview, R.id.media_navigation_more_btn);
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.media_navigation_title_tv)).getText().toString());
        click(preview, R.id.media_navigation_back_btn);
        Publishing.returnResult(preview, publish);
        host.settle(publish, 0);
        assertEquals(2, media.getAdapter().getItemCount());

        // the diary tag, as the tag list answers
        click(publish, R.id.publish_diary_tag_ll);
        DiaryTag tag = new DiaryTag();
        tag.setLabel_id(7);
        tag.setLabel_name("去公园");
        // The tag list's answer is built by hand. label_id 7 becomes event_id "7", and key_boolean
        // true both puts "第一次" before the label and stores is_first "1".
        shadowOf(publish).receiveResult(shadowOf(host.app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("key_bean", tag).putExtra("key_boolean", true));
        assertEquals("第一次去公园", text(publish, R.id.publish_diary_tag_text_tv));

        // sync to the other baby I may publish to
        click(publish, R.id.publish_sync_to_rl);
        Activity sync = host.next();
        RecyclerView babies = sync.findViewById(R.id.smart_refresh_list_rv);
        // Only one baby is offered: of 小米, 大米 and the looked-at baby, 小米 is the baby being written
        // for and the third may not be published to.
        assertEquals(1, babies.getAdapter().getItemCount());
        AppHost.tap(babies, "大米");
        host.settle(sync, 0);
        click(sync, R.id.txt_right_btn);
        Publishing.returnResult(sync, publish);
        host.settle(publish, 0);
        assertEquals(1, ((RecyclerView) publish.findViewById(R.id.publish_sync_to_rv)).getAdapter().getItemCount());

        // who can see it: the relatives of 小米 (v1/relative/dynamic-lists); only 妈妈
        click(publish, R.id.publish_who_can_see_rl);
        Activity who = host.next();
        RecyclerView choices = who.findViewById(R.id.smart_refresh_list_rv);
        // Tapping the entry whose text contains 选择亲 unfolds 小米's relatives; 奶奶 must be listed, but
        // only 妈妈 is chosen, so the label counts 1.
        AppHost.tap(choices, "选择亲");
        host.settle(who, 0);
        assertTrue(AppHost.withText(choices, "奶奶") != null);
        AppHost.tap(choices, "妈妈");
        host.settle(who, 0);
        click(who, R.id.txt_right_btn);
        Publishing.returnResult(who, publish);
        host.settle(publish, 0);
        assertEquals("选择了1位亲", text(publish, R.id.publish_who_can_see_tv));

        // the record time: when the photos were taken
        click(publish, R.id.publish_time_rl);
        Activity time = host.next();
        assertEquals("2020-05-01", text(time, R.id.item_time_tv));
        // Choosing the photo time makes publish_time_tv show 2020-05-01.
        click(time, R.id.item_pic_time_rl);
        Publishing.returnResult(time, publish);
        host.settle(publish, 0);
        assertEquals("2020-05-01", text(publish, R.id.publish_time_tv));

        ((EditText) publish.findViewById(R.id.publish_input_et)).setText("第一次去公园");
        save(publish);
        // Syncing to 大米 makes one stored dynamic per baby, so the store reaches 2 rows.
        device.waitUntil(main, () -> store.dynamics.size() == 2);
        for (Store.Row baby : Arrays.asList(xiaomi, dami)) {
            Store.Row d = dynamicsOf(baby).get(0);
            assertEquals("第一次去公园", d.s("content"));
            assertEquals("1", d.s("type"));
            assertEquals("7", d.s("event_id"));
            assertEquals("1", d.s("is_first"));
            assertEquals("3", d.s("see_type"));
            assertEquals(wife.s("userId"), d.s("see_id"));
            // at() gives 10:00; taking 10 * 3600 s off gives 00:00 of 2020-05-01, the time these
            // rows must carry.
            assertEquals(Publishing.at("2020-05-01") - 10 * 3600, Long.parseLong(d.s("recording_time")));
            assertEquals(1, media(d).size());
            assertArrayEquals(Files.readAllBytes(b.toPath()), served(host, media(d).get(0).s("url")));
        }
    }

    /** Taps a view as a finger would, and lets what follows run. */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.settle(activity, 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void job21_editsThenDeletesADynamic_fromTheZone() throws Exception {
        // The server's objects are keyed without the leading "/" that the stored urls carry, so
        // both old pictures are there to be fetched.
        host.server.objects.put("dynamic/old1.jpg", new byte[]{1});
        host.server.objects.put("dynamic/old2.jpg", new byte[]{2});
        Store.Row old = store.addDynamic(xiaomi, me, new Store.Row().with("type", 1).with("content", "旧的")
                .with("picture", new ArrayList<>(Arrays.asList(new Store.Row().with("url", "/dynamic/old1.jpg"),
                        new Store.Row().with("url", "/dynamic/old2.jpg")))));
        File added = device.photo("new.jpg", 400, 300, "2020-06-02");
        MainActivity main = zoneOf(xiaomi);
        RecyclerView zone = main.findViewById(R.id.home_baby_info_list_rv);
        Activity publish = edit(main, zone);
        assertEquals("旧的", text(publish, R.id.publish_input_et));
        // An existing dynamic can't be synced to other babies, so the sync row is gone.
        assertEquals(View.GONE, publish.findViewById(R.id.publish_sync_to_rl).getVisibility());
        RecyclerView media = publish.findViewById(R.id.publish_media_set_rv);
        // Positions 0 and 1 hold the two old pictures and 2 holds the add tile; after one pick the
        // count becomes 4.
        media.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.media_pic_pv).performClick();
        Activity picker = host.next();
        device.pick(picker, added);
        Publishing.returnResult(picker, publish);
        device.waitUntil(publish, () -> media.getAdapter().getItemCount() == 4);
        // Deleting old1 in the preview leaves old2 and the new upload, so the saved list is old2
        // first, then a new "/dynamic/" path.
        media.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity preview = host.next();
        click(preview, R.id.media_navigation_more_btn);
        click(preview, R.id.media_navigation_back_btn);
        Publishing.returnResult(preview, publish);
        ((EditText) publish.findViewById(R.id.publish_input_et)).setText("新的");
        save(publish);
        // The edit updates the existing row in place (old's content changes and the store still
        // holds one dynamic) instead of adding a row.
        device.waitUntil(main, () -> "新的".equals(old.s("content")));
        assertEquals(1, store.dynamics.size());
        assertEquals("/dynamic/old2.jpg", media(old).get(0).s("url"));
        assertTrue(media(old).get(1).s("url").startsWith("/dynamic/"));
        assertEquals(2, media(old).size());
        host.settle(main, 500);
        assertTrue(AppHost.tree(zone.findViewHolderForAdapterPosition(1).itemView).contains("新的"));

        publish = edit(main, zone);
        // Deleting takes only a confirmation with 确定: the screen finishes and the store is empty
        // after one settle, with no runUploads or polling.
        click(publish, R.id.publish_del_record_rl);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        host.settle(publish, 0);
        assertTrue(publish.isFinishing());
        assertTrue(store.dynamics.isEmpty());
    }

    /** The zone's first dynamic, opened for editing from its pop-up. */
    private Activity edit(MainActivity main, RecyclerView zone) throws Exception {
        // The dynamic at position 1 is opened through its item_sns_btn pop-up and that pop-up's
        // to_edit_btn; the caller gets the publish screen started next.
        zone.scrollToPosition(1);
        host.settle(main, 0);
        zone.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_sns_btn).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.to_edit_btn).performClick();
        host.settle(main, 0);
        return host.next();
    }

    /** The device's geocoder: the city of any place is 广州市. */
    @Implements(Geocoder.class)
    public static class GuangzhouGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder lets the place list look up a city at all.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("广州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GuangzhouGeocoder.class)
    public void job24_picksTheCityASearchedPlaceOrNone() throws Exception {
        // GPS is switched on with a last known fix stamped now, so the place list has a position
        // to geocode.
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The publish screen is started directly, so the current baby is set to 小米 beforehand;
        // both saved dynamics land on it.
        BabyInfoManager.saveBabyInfo(new BabyBean(xiaomi.s("baby_id")));
        Activity publish = host.start(PublishDynamicActivity.class, null);

        // no location permission: only "hide the place"
        host.grant = false;
        click(publish, R.id.publish_location_rl);
        Activity place = host.next();
        host.settle(place, 0);
        assertEquals("需要先授予权限才能使用定位功能", ShadowToast.getTextOfLatestToast());
        // Without permission the list holds a single entry: the "hide the place" choice used at
        // the end.
        assertEquals(1, ((RecyclerView) place.findViewById(R.id.smart_refresh_list_rv)).getAdapter().getItemCount());
        // The denied list is closed by hand before permission is granted and the list is opened
        // again.
        place.finish();

        host.grant = true;
        click(publish, R.id.publish_location_rl);
        Activity nearby = host.next();
        RecyclerView list = nearby.findViewById(R.id.smart_refresh_list_rv);
        // The geocoded city appears only after further settles, so this polls for it instead of
        // checking once.
        device.waitUntil(nearby, () -> AppHost.withText(list, "广州市") != null);
        AppHost.tap(list, "广州市");
        host.settle(publish, 0);
        assertTrue(nearby.isFinishing());
        assertEquals("广州市", text(publish, R.id.publish_location_tv));

        click(publish, R.id.publish_location_rl);
        Activity again = host.next();
        device.waitUntil(again, () -> AppHost.withText(again.findViewById(R.id.smart_refresh_list_rv), "广州市") != null);
        click(again, R.id.navigation_right_btn); // the search icon
        Activity search = host.next();
        ((EditText) search.findViewById(R.id.search_location_et)).setText("天河公园");
        host.settle(search, 0);
        AppHost.tap(search.findViewById(R.id.search_location_rv), "天河公园");
        host.settle(publish, 0);
        // Choosing a search result closes both the search screen and the list under it, returning
        // straight to publish.
        assertTrue(search.isFinishing() && again.isFinishing());
        assertEquals("天河公园", text(publish, R.id.publish_location_tv));

        ((EditText) publish.findViewById(R.id.publish_input_et)).setText("去天河公园");
        save(publish);
        device.waitUntil(publish, () -> !store.dynamics.isEmpty());
        assertEquals("天河公园", dynamicsOf(xiaomi).get(0).s("position"));

        Activity hidden = host.start(PublishDynamicActivity.class, null);
        click(hidden, R.id.publish_location_rl);
        // The screen shows 不显示位置, but the saved dynamic's position must be an empty string.
        AppHost.tap(host.next().findViewById(R.id.smart_refresh_list_rv), "不显示位置");
        host.settle(hidden, 0);
        assertEquals("不显示位置", text(hidden, R.id.publish_location_tv));
        ((EditText) hidden.findViewById(R.id.publish_input_et)).setText("不说在哪");
        save(hidden);
        // Two rows for 小米 mean this second save landed; get(1) relies on dynamicsOf returning the
        // newer one second.
        device.waitUntil(hidden, () -> dynamicsOf(xiaomi).size() == 2);
        assertEquals("", dynamicsOf(xiaomi).get(1).s("position"));
    }
}
