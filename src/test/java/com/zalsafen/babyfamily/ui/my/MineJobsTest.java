/*
 * Robolectric tests of the mine tab and the screens behind it, run against the stub server's
 * Store, with helpers from Steps for waits, wheels, dialogs and photos. setUp clears
 * UserInfoManager's saved user before signing in, so the tab shows only this test's user. Edits
 * made in PersonalInfoActivity and its child screens are checked in three places: the user's Store
 * row, the text the screen shows, and any toast; a child screen's result is handed back through
 * Steps.returnResult. Other tests pick an avatar from the camera or from a baby's album, send
 * feedback through the H5 page's JavaScript bridge, and check the logged-out tab and the nickname
 * input's rules.
 */
package com.zalsafen.babyfamily.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import com.lib.baseui.util.HtmlJumps;
import com.weigan.loopview.LoopView;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.baby.album.activity.AlbumListActivity;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.ui.my.feedback.SuggestActivity;
import com.zalsafen.babyfamily.ui.my.personal.activity.BabySelectActivity;
import com.zalsafen.babyfamily.ui.my.personal.activity.PersonalInfoActivity;
import com.zalsafen.babyfamily.ui.my.personal.activity.UserInfoEditNicknameActivity;
import com.zalsafen.babyfamily.ui.my.personal.activity.UserInfoEditSignActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 46-48: the "mine" tab, personal info, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private AppHost host;
    private Store.Row me;

    @Before
    public void setUp() {
        host = new AppHost();
        // It is cleared before the sign-in, so nothing saved by an earlier test is read in its
        // place.
        UserInfoManager.cleanUserInfo();
        me = host.signIn("13800000001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The tab "mine" of MainActivity. */
    private Activity mineTab() throws Exception {
        MainActivity main = host.start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottom_tl)).getChildAt(4).performClick();
        // Child 4 of the bottom bar is the mine tab.
        host.settle(main, 0);
        return main;
    }

    @Test
    public void job46_mineTab_showsTheProfile_andOpensPersonalInfo() throws Exception {
        // These are set on the Store row before the tab opens, so the tab's load reads them.
        me.put("nickname", "豆豆妈");
        me.put("special_sign", "慢慢长大");
        host.server.store.addBaby(me, "豆豆", "2", "20200101", "2", "妈妈");
        Activity main = mineTab();
        assertEquals("豆豆妈", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // The part before the dot joins the baby's name with the role 妈妈 given in addBaby; what
        // follows the dot is not checked.
        assertTrue(((TextView) main.findViewById(R.id.tv_age)).getText().toString().startsWith("豆豆的妈妈 · "));
        // Loading the tab also fills UserInfoManager with the profile.
        assertEquals("豆豆妈", UserInfoManager.getUserInfo().getNickname());

        main.findViewById(R.id.ll_personal).performClick();
        PersonalInfoActivity info = (PersonalInfoActivity) host.next();
        assertEquals("豆豆妈", info.piil_nickname.tv_right.getText().toString());
        assertEquals("慢慢长大", info.piil_sign.tv_right.getText().toString());
    }

    @Test
    public void job47_personalInfo_editsNicknameSignSexBirthdayAndArea() throws Exception {
        PersonalInfoActivity info = host.start(PersonalInfoActivity.class, null);

        info.piil_nickname.performClick();
        Activity nick = host.next();
        // This is a new user's nickname, before any edit.
        assertEquals("用户0001", ((EditText) nick.findViewById(R.id.input_et)).getText().toString());
        ((EditText) nick.findViewById(R.id.input_et)).setText("豆 豆爸");
        nick.findViewById(R.id.txt_right_btn).performClick();
        // The wait ends once the screen finishes after saving; the row then holds 豆豆爸, with the
        // space inside 豆 豆爸 removed.
        Steps.waitUntil(host, nick, nick::isFinishing);
        assertEquals("豆豆爸", me.s("nickname"));
        // The finished screen's result is handed back to info by hand, and that is what updates
        // the row shown there.
        Steps.returnResult(nick, info);
        assertEquals("豆豆爸", info.piil_nickname.tv_right.getText().toString());

        info.piil_sign.performClick();
        Activity sign = host.next();
        assertTrue(sign instanceof UserInfoEditSignActivity);
        ((EditText) sign.findViewById(R.id.input_et)).setText(" 记录每一天 ");
        sign.findViewById(R.id.txt_right_btn).performClick();
        Steps.waitUntil(host, sign, sign::isFinishing);
        // Only spaces around the sign were typed, and both are gone.
        assertEquals("记录每一天", me.s("special_sign"));
        Steps.returnResult(sign, info);

        info.piil_sex.performClick();
        Steps.waitUntil(host, info, () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view) != null);
        View sexDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // One turn moves the wheel to its second entry, which is saved as "2" and shown as 女.
        Steps.turn(Steps.first(sexDialog, LoopView.class), 1);
        sexDialog.findViewById(R.id.dialog_right_btn).performClick();
        Steps.waitUntil(host, info, () -> "2".equals(me.s("sex")));
        assertEquals("2", me.s("sex"));
        assertEquals("女", info.piil_sex.getTvRight());

        info.piil_birthday.performClick();
        View dateDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months start at 0, so 4 is May and the date set is 1990-05-20.
        Steps.first(dateDialog, DatePicker.class).updateDate(1990, 4, 20);
        Steps.find(dateDialog, "确定").performClick();
        Steps.waitUntil(host, info, () -> !me.s("birthday").isEmpty());
        // The birthday is stored in seconds, hence the factor of 1000 for Date.
        Date birthday = new Date(Long.parseLong(me.s("birthday")) * 1000);
        assertEquals("1990-05-20", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birthday));
        assertEquals("1990-05-20", info.piil_birthday.getTvRight());

        // province, city and area wheels: 广东省 / 深圳市 / 南山区
        info.piil_area.performClick();
        Steps.waitUntil(host, info, () -> ShadowDialog.getLatestDialog().findViewById(R.id.options1) != null);
        View areaDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker areas = areaDialog.findViewById(R.id.options3);
        // Each wait makes sure the area wheel has been refilled for the new choice before the next
        // wheel turns. Three turns of the first wheel reach 广东省, whose first area is 越秀区; one turn
        // of the second reaches 深圳市, whose first area is 福田区; one turn of the third picks 南山区.
        Steps.turn(areaDialog.findViewById(R.id.options1), 3);
        Steps.waitUntil(host, info, () -> "越秀区".equals(areas.getDisplayedValues()[0]));
        Steps.turn(areaDialog.findViewById(R.id.options2), 1);
        Steps.waitUntil(host, info, () -> "福田区".equals(areas.getDisplayedValues()[0]));
        Steps.turn(areas, 1);
        areaDialog.findViewById(R.id.dialog_tv_confirm).performClick();
        Steps.waitUntil(host, info, () -> !me.s("city_code").isEmpty());
        // city_code holds the chosen area's code, while city keeps only the province and city,
        // without 南山区.
        assertEquals("440305", me.s("city_code"));
        assertEquals("广东省 深圳市", me.s("city"));
        assertEquals("广东省 深圳市", info.piil_area.getTvRight());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job47_sexDialog_showingWhenTheScreenIsBuiltAgain() throws Exception {
        // The activity is built with Robolectric directly rather than host.start, so the test
        // holds the controller that recreate needs.
        ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        host.settle(screen.get(), 0);
        screen.get().piil_sex.performClick();
        host.settle(screen.get(), 0);
        Steps.waitUntil(host, screen.get(), () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view) != null);
        // as on a rotation, or a process restored, the screen and its dialogs are built again
        screen.recreate();
        host.settle(screen.get(), 0);
        // it is not brought back without its wheel and buttons: the user opens it again
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        // After recreate, screen.get() returns a new activity, so each later call reads it again
        // instead of keeping the one that showed the dialog.
        screen.get().piil_sex.performClick();
        host.settle(screen.get(), 0);
        Steps.waitUntil(host, screen.get(), () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view) != null);
        View sexDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Steps.turn(Steps.first(sexDialog, LoopView.class), 1);
        sexDialog.findViewById(R.id.dialog_right_btn).performClick();
        Steps.waitUntil(host, screen.get(), () -> "2".equals(me.s("sex")));
        assertEquals("女", screen.get().piil_sex.getTvRight());
    }

    @Test
    public void job47_avatar_fromTheCamera_andFromABabysAlbum() throws Exception {
        Store.Row baby = host.server.store.addBaby(me, "小米", "1", "20200101", "1", "爸爸");
        PersonalInfoActivity info = host.start(PersonalInfoActivity.class, null);
        info.sil_head.performClick();
        Steps.dialogText("拍照").performClick();
        Steps.takePhoto(host, info);
        // The new avatar path starts with /avatar/, and the stored object sits under the same path
        // without its leading slash.
        Steps.waitUntil(host, info, () -> me.s("avatar").startsWith("/avatar/"));
        assertTrue(host.server.objects.containsKey(me.s("avatar").substring(1)));

        // a photo of the baby's cloud album becomes the avatar by a copy on the OSS side
        host.server.objects.put("dynamic/1588000000000.jpg", new byte[]{1, 2, 3});
        host.server.store.addDynamic(baby, me, new Store.Row().with("type", 1).with("picture",
                Collections.singletonList(new Store.Row().with("url", "/dynamic/1588000000000.jpg").with("video", false))));
        host.settle(info, 1000);
        info.sil_head.performClick();
        Steps.dialogText("宝宝云相册").performClick();
        Activity select = host.next();
        assertTrue(select instanceof BabySelectActivity);
        Steps.row(select.findViewById(R.id.recyclerView), "小米").performClick();
        Activity album = host.next();
        assertTrue(album instanceof AlbumListActivity);
        assertEquals(1, album.getIntent().getIntExtra("key_int", 0));
        ((RecyclerView) album.findViewById(R.id.smart_refresh_list_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The copy keeps the photo's file name and places it under avatar/.
        Steps.waitUntil(host, info, () -> me.s("avatar").equals("/avatar/1588000000000.jpg"));
        assertEquals("/avatar/1588000000000.jpg", me.s("avatar"));
        assertTrue(host.server.objects.containsKey("avatar/1588000000000.jpg"));
        // Choosing the photo also finishes the baby choice screen.
        assertTrue(select.isFinishing());
    }

    @Test
    public void job48_feedback_throughTheH5FormAndItsBridge() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.cml_feedback).performClick();
        SuggestActivity suggest = (SuggestActivity) host.next();
        WebView web = suggest.findViewById(R.id.base_html_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The stub server serves the feedback page, so its HTML can be fetched and checked for the
        // bridge calls.
        assertEquals(host.server.url() + "h5/feed_back", url);
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        assertTrue(page.contains("android.choosePic()") && page.contains("android.submitFeedback("));

        // what the page's buttons call
        HtmlJumps bridge = (HtmlJumps) shadowOf(web).getJavascriptInterface("android");
        bridge.choosePic();
        Steps.waitUntil(host, suggest, () -> Steps.dialogText("拍照") != null);
        Steps.dialogText("拍照").performClick();
        Steps.takePhoto(host, suggest);
        // The chosen photo reaches the page as evaluated JavaScript naming imgSrc, and the wait
        // ends when the last script evaluated carries it.
        Steps.waitUntil(host, suggest, () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("imgSrc"));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The photo URL is taken from between the first and last single quotes of that script.
        String photo = js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''));
        assertTrue(photo, photo.matches("https://media-bucket.example/feedback/\\d+\\.jpg"));
        // Removing the bucket's base URL leaves the object key: feedback/, then digits, then .jpg.
        String key = photo.substring("https://media-bucket.example/".length());
        assertTrue(host.server.objects.containsKey(key));

        bridge.submitFeedback("相册打不开", photo, "13800000009");
        Steps.waitUntil(host, suggest, suggest::isFinishing);
        @SuppressWarnings("unchecked")
        Store.Row sent = ((List<Store.Row>) me.get("feedbacks")).get(0);
        assertEquals("相册打不开", sent.s("content"));
        // The server keeps the photo as a path, "/" plus the key, not the full URL that was sent.
        assertEquals("/" + key, sent.s("photo"));
        assertEquals("13800000009", sent.s("phone"));
        assertTrue(ShadowToast.showedToast("提交成功"));
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void rules_mineTabWithoutLogin_opensLoginOnly() throws Exception {
        UserInfoManager.cleanToken();
        Activity main = mineTab();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        main.findViewById(R.id.cml_set).performClick();
        assertTrue(host.next() instanceof LoginActivity);
    }

    @Test
    public void rules_nickname_spacesDropped_emptyRefused_fifteenAtMost() throws Exception {
        Intent extras = new Intent().putExtra("nickname", "豆豆");
        Activity nick = host.start(UserInfoEditNicknameActivity.class, extras);
        EditText input = nick.findViewById(R.id.input_et);
        // A lone space is dropped as it is typed, leaving the field empty, and saving an empty
        // nickname is refused with a toast.
        input.setText(" ");
        assertEquals("", input.getText().toString());
        nick.findViewById(R.id.txt_right_btn).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // a 16th character typed inside a full nickname
        input.setText("一二三四五六七八九十一二三四五");
        // With the cursor at 3, 六 goes inside a full 15, giving 16 characters; the text is cut
        // back to 15 by dropping the last 五.
        input.setSelection(3);
        input.getText().insert(input.getSelectionEnd(), "六");
        assertEquals("一二三六四五六七八九十一二三四", input.getText().toString());
        assertEquals("昵称请控制在15字范围内", ShadowToast.getTextOfLatestToast());
        // Neither refused edit reached the server, so the nickname is still the default one.
        assertEquals("用户0001", me.s("nickname"));
    }
}
