/*
 * Robolectric tests of the important-events diary: its list of recorded and suggested events, the
 * tag picker that leads to publishing, custom tags kept on the device, and the rights of a member
 * who may only look. The tests seed event dynamics in the server's store, open screens through
 * AppHost, and follow each started activity with host.next or the shadow's started intents.
 * Results that Robolectric does not route between activities are delivered by hand with
 * receiveResult. As in the album tests, host.settle must run after each action so that loads
 * finish before assertions.
 */
package com.zalsafen.babyfamily.ui.baby.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lib.common.util.EventBusUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.diary.DiaryTag;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.ui.baby.dynamic.activity.BabyDynamicDetailActivity;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 38: the important-events diary ("大事记") and its tags. */
@RunWith(RobolectricTestRunner.class)
public class DiaryJobsTest {
    private AppHost host;
    private Store store;
    private Store.Row me;
    private Store.Row baby;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        me = host.signIn("13800000380");
        baby = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A dynamic carrying a diary event, as publishing stores it. */
    private Store.Row event(int eventId, String name, int first, String content) {
        // An event_id of 0 marks a custom event with no icon; any other id gets the icon
        // "/diary/<id>.png". is_first 1 makes the list prefix "第一次".
        return store.addDynamic(baby, me, new Store.Row().with("event_id", eventId).with("event_name", name)
                .with("event_icon", eventId == 0 ? "" : "/diary/" + eventId + ".png").with("is_first", first)
                .with("content", content));
    }

    /** The diary list, from the zone's function grid. */
    private BabyImportantDiaryListActivity openDiary() throws Exception {
        MainActivity main = host.start(MainActivity.class, null);
        // Switches the main screen to this baby's zone; the 500 ms settle lets the function grid
        // load before the tap.
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        AppHost.tap(main.findViewById(R.id.home_baby_fun_rv), "大事记");
        return (BabyImportantDiaryListActivity) host.next();
    }

    private static String texts(Activity activity) {
        return AppHost.tree(activity.findViewById(R.id.recyclerView));
    }

    @Test
    public void job38_theDiary_thenASystemTagOrACustomOne_toPublish() throws Exception {
        event(1, "翻身", 1, "今天会翻身啦");
        event(0, "游泳", 0, "在家里的小泳池");
        // A dynamic without event fields must not appear in the diary.
        store.addDynamic(baby, me, new Store.Row().with("content", "普通的一天"));
        BabyImportantDiaryListActivity diary = openDiary();
        String shown = texts(diary);
        // The recorded rollover shows as "第一次翻身", and the custom event shows under its bare name
        // because is_first is 0.
        assertTrue(shown, shown.contains("\"第一次翻身\"") && shown.contains("今天会翻身啦")
                && shown.contains("\"游泳\"") && shown.contains("在家里的小泳池") && !shown.contains("普通的一天"));
        // Suggestions such as "第一次坐起来" appear too, but a recorded event is not repeated as a
        // suggestion, so "第一次翻身" occurs once.
        assertTrue(shown, shown.contains("\"第一次坐起来\"") && shown.indexOf("第一次翻身") == shown.lastIndexOf("第一次翻身"));

        // a system tag, not a first time
        AppHost.tap(diary.getWindow().getDecorView(), "添加");
        BabyAddImportantDiaryTagListActivity tags = (BabyAddImportantDiaryTagListActivity) host.next();
        assertEquals("添加大事记", ((TextView) tags.findViewById(R.id.navigation_title_tv)).getText().toString());
        CheckBox first = tags.findViewById(R.id.view_is_first_cb);
        // The first-time box starts checked; the click unchecks it, so the chosen tag is published
        // without the "第一次" prefix.
        assertTrue(first.isChecked());
        first.performClick();
        AppHost.tap(tags.findViewById(R.id.recyclerView), "旅行");
        // Picking a system tag closes the picker and passes tag 9 ("旅行") to the publish screen.
        assertTrue(tags.isFinishing());
        PublishDynamicActivity publish = (PublishDynamicActivity) host.next();
        DiaryTag tag = (DiaryTag) publish.getIntent().getSerializableExtra("key_bean_i");
        assertEquals(9, tag.getLabel_id());
        assertEquals("旅行", ((TextView) publish.findViewById(R.id.publish_diary_tag_text_tv)).getText().toString());

        // a custom tag, a first time: kept on the device for the next time
        AppHost.tap(diary.getWindow().getDecorView(), "添加");
        tags = (BabyAddImportantDiaryTagListActivity) host.next();
        AppHost.tap(tags.findViewById(R.id.recyclerView), "自定义");
        BabyCustomAddImportantDiaryActivity custom = (BabyCustomAddImportantDiaryActivity) host.next();
        ((EditText) custom.findViewById(R.id.search_input_et)).setText("学会拍手");
        AppHost.tap(custom.getWindow().getDecorView(), "保存");
        host.settle(custom, 0);
        assertTrue(custom.isFinishing());
        // The custom screen's result is passed to the picker by hand; with the box left checked,
        // the name gets the prefix and key_boolean is true.
        shadowOf(tags).receiveResult(custom.getIntent(), shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        host.settle(tags, 0);
        publish = (PublishDynamicActivity) host.next();
        assertEquals("第一次学会拍手", ((TextView) publish.findViewById(R.id.publish_diary_tag_text_tv)).getText().toString());
        assertTrue(publish.getIntent().getBooleanExtra("key_boolean", false));

        AppHost.tap(diary.getWindow().getDecorView(), "添加");
        tags = (BabyAddImportantDiaryTagListActivity) host.next();
        AppHost.tap(tags.findViewById(R.id.recyclerView), "自定义");
        custom = (BabyCustomAddImportantDiaryActivity) host.next();
        // The saved custom name now shows in the history of the next custom screen.
        assertNotNull(AppHost.withText(custom.findViewById(R.id.search_history_record_tl), "学会拍手"));
    }

    @Test
    public void aRecordedEventOpensItsDynamic_aSuggestedOneThePhotosToPublish_theListFollowsPublishing() throws Exception {
        Store.Row rolled = event(1, "翻身", 1, "今天会翻身啦");
        BabyImportantDiaryListActivity diary = openDiary();
        View list = diary.findViewById(R.id.recyclerView);
        AppHost.tap(list, "第一次翻身");
        Intent detail = shadowOf(host.app).getNextStartedActivity();
        assertEquals(BabyDynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A recorded event opens its own dynamic, identified by the dynamic's relation_id.
        assertEquals(rolled.s("relation_id"), detail.getStringExtra("key_string"));

        AppHost.tap(list, "第一次坐起来");
        // A suggested event instead opens the gallery for a result; the test answers with one real
        // file through PictureSelector's result format.
        Intent gallery = shadowOf(diary).getNextStartedActivityForResult().intent;
        File photo = new File(diary.getCacheDir(), "sitting.jpg");
        Files.write(photo.toPath(), "a photo".getBytes("UTF-8"));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(diary).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        Intent publish = null;
        // The publish screen is started after background work, so the test polls up to 100 times
        // every 50 ms.
        for (int i = 0; i < 100 && publish == null; i++) {
            host.settle(diary, 50);
            publish = shadowOf(host.app).getNextStartedActivity();
        }
        BabyDynamic dynamic = (BabyDynamic) publish.getSerializableExtra("key_bean");
        assertEquals(PublishDynamicActivity.class.getName(), publish.getComponent().getClassName());
        // The draft carries the suggestion's event id 2, its bare name, the first-time flag and
        // the one picked photo.
        assertEquals(2, dynamic.getEvent_id());
        assertEquals("坐起来", dynamic.getEvent_name());
        assertTrue(dynamic.isFirst());
        assertEquals(1, dynamic.getPicture().size());

        // published: the list loads again
        event(2, "坐起来", 1, "坐得稳稳的");
        // Event code 150 on the EventBus makes the list reload, which picks up the new event added
        // to the store.
        EventBus.getDefault().post(new EventBusUtils.Events<>(150));
        host.settle(diary, 0);
        assertTrue(texts(diary).contains("坐得稳稳的"));
    }

    @Test
    public void aLookerCannotAddToTheDiary() throws Exception {
        // The wife signs in, so she is the current user; she joins with the last argument 1, where
        // other members in these tests join with 2.
        Store.Row wife = host.signIn("13800000381");
        store.join(baby, wife, "2", "妈妈", 1);
        BabyImportantDiaryListActivity diary = openDiary();
        // Her add button is hidden, and tapping a suggestion only shows a toast and starts
        // nothing.
        assertEquals(View.INVISIBLE, diary.findViewById(R.id.txt_right_btn).getVisibility());
        AppHost.tap(diary.findViewById(R.id.recyclerView), "第一次翻身");
        assertEquals("您权限不够", ShadowToast.getTextOfLatestToast());
        assertNull(host.next());
    }

    @Test
    public void customTags_newestFirst_tenAtMost_shownShort_pickedWhole_cleared() throws Exception {
        List<String> kept = new ArrayList<>();
        for (int i = 1; i <= 10; i++) kept.add("标签" + i);
        // The longest tag is placed first so that its shortened chip can be checked.
        kept.set(0, "学会自己吃饭了");
        SPUtils.getInstance("search_history").put("search_result", new Gson().toJson(kept));
        BabyCustomAddImportantDiaryActivity custom = host.start(BabyCustomAddImportantDiaryActivity.class, null);
        View history = custom.findViewById(R.id.search_history_record_tl);
        // Chips show the first five characters followed by "…": "学会自己吃饭了" shows as "学会自己吃…".
        assertNotNull(AppHost.withText(history, "学会自己吃…"));

        ((EditText) custom.findViewById(R.id.search_input_et)).setText("第一次旅行");
        AppHost.tap(custom.getWindow().getDecorView(), "保存");
        host.settle(custom, 0);
        String stored = SPUtils.getInstance("search_history").getString("search_result");
        // A saved tag goes to the front and the list is capped at ten, so the oldest, 标签10, is
        // dropped.
        assertTrue(stored, stored.startsWith("[\"第一次旅行\",\"学会自己吃饭了\"") && !stored.contains("标签10"));

        custom = host.start(BabyCustomAddImportantDiaryActivity.class, null);
        AppHost.tap(custom.findViewById(R.id.search_history_record_tl), "学会自己吃…");
        // Tapping a shortened chip returns the full name as the result tag.
        assertEquals("学会自己吃饭了", ((DiaryTag) shadowOf(custom).getResultIntent().getSerializableExtra("key_bean")).getLabel_name());

        custom = host.start(BabyCustomAddImportantDiaryActivity.class, null);
        custom.findViewById(R.id.search_delete_history_btn).performClick();
        host.settle(custom, 0); // lets ButterKnife take clicks again (a static flag)
        // Clearing the history stores an empty JSON array and hides the history label.
        assertEquals("[]", SPUtils.getInstance("search_history").getString("search_result"));
        assertEquals(View.INVISIBLE, custom.findViewById(R.id.search_history_label_tv).getVisibility());
    }
}
