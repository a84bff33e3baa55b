/*
 * Exercises a baby's relatives group through its screens and checks both the views and the member
 * rows in the server's Store. setUp signs in the father, creates the baby, then joins the mother
 * with power 3 and the grandmother with power 2, visit_num 2 and profile fields, so every test
 * starts from the same three members. Tests reach the group either from the zone, by switching
 * MainActivity to the baby, or by starting QytActivity with the baby id under key_string. Several
 * tests change a power in the store while a screen is open, so the screen still offers an action
 * the server then refuses.
 */
package com.zalsafen.babyfamily.ui.baby.relatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.utils.preferences.PreferencesUtils;
import com.teltavel.user.center.main.widget.SettingItem;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.authority.BabyAuthorityActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyRelationActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.InviteFuncActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.ModifyParentInfoActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.ParentInfoActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.QytActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.RelativePersonalActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;

import java.time.LocalDate;
import java.time.ZoneId;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 33-36: the baby's relatives group, a relative's details, their authority, invitations. */
@RunWith(RobolectricTestRunner.class)
public class RelativesJobsTest {
    private AppHost host;
    private Store store;
    /**
     * The signed-in user who created the baby through addBaby, labelled 爸爸.
     */
    private Store.Row me;
    private Store.Row baby;
    /**
     * Joined as 妈妈 with power 3, which the screens show as 管理员.
     */
    private Store.Row wife;
    /**
     * Joined as 奶奶 with power 2; her sex, city and birthday are checked on the profile screen.
     */
    private Store.Row grandma;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
        me = host.signIn("13800000070");
        baby = store.addBaby(me, "小米", "1", "20190101", "1", "爸爸");
        wife = store.addUser("13800000071", "123456");
        store.join(baby, wife, "2", "妈妈", 3);
        // The birthday is epoch seconds of local midnight in the system zone, so the profile
        // should show 1960-05-01 whatever zone the tests run in.
        grandma = store.addUser("13800000072", "123456").with("sex", "2").with("city", "浙江 杭州")
                .with("birthday", LocalDate.of(1960, 5, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        // visit_num 2 is the source of 来访2次 in her group row.
        store.join(baby, grandma, "3", "奶奶", 2).with("visit_num", 2);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Opens MainActivity and switches it to this baby's zone, where the function grid and the
     * invite bar live.
     */
    private MainActivity zone() {
        MainActivity main = host.start(MainActivity.class, null);
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, new BabyBean(baby.s("baby_id"))));
        host.settle(main, 500);
        return main;
    }

    /**
     * Starts the group screen directly; QytActivity reads the baby id from the key_string extra.
     */
    private QytActivity qyt() {
        Bundle extras = new Bundle();
        extras.putString("key_string", baby.s("baby_id"));
        return host.start(QytActivity.class, new Intent().putExtras(extras));
    }

    /**
     * Looks the id up from the window's decor view, so ids anywhere in the activity are found.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads the right-hand text of a SettingItem row, where the relation, nickname and authority
     * are shown.
     */
    private static String right(Activity a, int id) {
        return ((SettingItem) a.findViewById(id)).mItemRightTv.getText().toString();
    }

    /** Taps a line of the bottom sheet (PicSelcHelper) or the tip dialog shown last. */
    private void choose(Activity a, String line) {
        // Only the dialog shown last is searched, so each choose has to follow the click that
        // opened its dialog.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), line);
        host.settle(a, 0);
    }

    /**
     * As the creator: the mother's slot shows 妈妈, the father's slot shows me, and grandma is
     * listed with her visits. 爷爷 is offered for inviting but 奶奶 is not, since that relation is
     * taken, and the creator's power is kept as 4.
     */
    @Test
    public void job33_theRelativesGroup_fromTheZone() throws Exception {
        MainActivity main = zone();
        AppHost.tap(main.findViewById(R.id.home_baby_fun_rv), "3位亲");
        Activity qyt = host.next();
        assertTrue(qyt instanceof QytActivity);
        // the mother's and the father's slots (the father is me), then the others, then whom to invite
        assertEquals("妈妈", text(qyt, R.id.desc1_func_tv));
        assertEquals(View.GONE, qyt.findViewById(R.id.desc2_func_tv).getVisibility());
        assertEquals("爸爸", text(qyt, R.id.desc4_func_tv));
        assertEquals("我", text(qyt, R.id.desc5_func_tv));
        assertEquals("来访2次 最近来访 今天", text(qyt.findViewById(R.id.XRecyclerView), R.id.baby_desc_info_tv));
        assertNotNull(AppHost.withText(qyt.findViewById(R.id.IRecyclerView), "+ 爷爷"));
        assertNull(AppHost.withText(qyt.findViewById(R.id.IRecyclerView), "+ 奶奶"));
        assertEquals(View.VISIBLE, qyt.findViewById(R.id.txt_right_btn).getVisibility());
        // The group screen writes the viewer's power to preferences under key_current_authority.
        assertEquals(4, PreferencesUtils.getInstance().getInt("key_current_authority", -1));
    }

    @Test
    public void job34_viewsARelative_theirProfile_andEditsRelationAndNickname() throws Exception {
        QytActivity qyt = qyt();
        AppHost.tap(qyt.findViewById(R.id.XRecyclerView), "奶奶");
        Activity info = host.next();
        assertTrue(info instanceof ParentInfoActivity);
        assertEquals("奶奶", right(info, R.id.sil_item1));
        assertEquals("用户0072", right(info, R.id.sil_item2));
        // Power 2 reads 可记录; later tests show power 3 as 管理员 and power 1 as 仅查看.
        assertEquals("可记录", right(info, R.id.sil_item4));
        info.findViewById(R.id.sil_item3).performClick();
        Activity profile = host.next();
        assertTrue(profile instanceof RelativePersonalActivity);
        assertEquals("女", text(profile.findViewById(R.id.piil_sex), R.id.lib_common_tv_right));
        assertEquals("1960-05-01", text(profile.findViewById(R.id.piil_birthday), R.id.lib_common_tv_right));
        assertEquals("浙江 杭州", text(profile.findViewById(R.id.piil_area), R.id.lib_common_tv_right));

        // edit: another relation from the list this relative may have, then a nickname
        info.findViewById(R.id.navigation_right_btn).performClick();
        choose(info, "编辑");
        Activity modify = host.next();
        assertTrue(modify instanceof ModifyParentInfoActivity);
        modify.findViewById(R.id.sil_item1).performClick();
        Activity relations = host.next();
        assertTrue(relations instanceof BabyRelationActivity);
        // Choosing a relation returns to the edit screen, which shows it at once.
        AppHost.tap(relations.findViewById(R.id.recyclerView), "外婆");
        modify.findViewById(R.id.sil_item2).performClick();
        Activity nickname = host.next();
        ((EditText) nickname.findViewById(R.id.input_et)).setText("小米外婆");
        nickname.findViewById(R.id.txt_right_btn).performClick();
        assertEquals("外婆", right(modify, R.id.sil_item1));
        // One save sends both the relation and the nickname.
        modify.findViewById(R.id.txt_right_btn).performClick();
        host.settle(info, 0);
        assertTrue(modify.isFinishing());
        Store.Row member = store.member(baby.s("baby_id"), grandma);
        // The relation is stored both as label_id "5" and as its label_name.
        assertEquals("5", member.s("label_id"));
        assertEquals("外婆", member.s("label_name"));
        assertEquals("小米外婆", member.s("nickname"));
        assertEquals("外婆", right(info, R.id.sil_item1));
        assertEquals("小米外婆", right(info, R.id.sil_item2));
    }

    @Test
    public void job34_deletesARelative() throws Exception {
        QytActivity qyt = qyt();
        AppHost.tap(qyt.findViewById(R.id.XRecyclerView), "奶奶");
        Activity info = host.next();
        info.findViewById(R.id.navigation_right_btn).performClick();
        choose(info, "删除亲");
        assertNotNull(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除后“奶奶”将不能访问宝宝空间。"));
        choose(info, "确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals(2, store.members.size());
        host.settle(qyt, 0);
        assertNull(AppHost.withText(qyt.findViewById(R.id.XRecyclerView), "奶奶"));
        assertNotNull(AppHost.withText(qyt.findViewById(R.id.IRecyclerView), "+ 奶奶"));
    }

    @Test
    public void job35_setsARelativesAuthority() throws Exception {
        QytActivity qyt = qyt();
        qyt.findViewById(R.id.sex_boy_parent_func_layout).performClick();
        Activity info = host.next();
        assertEquals("管理员", right(info, R.id.sil_item4));
        info.findViewById(R.id.sil_item4).performClick();
        Activity authority = host.next();
        assertTrue(authority instanceof BabyAuthorityActivity);
        // The current authority is marked as selected when the screen opens.
        assertEquals(View.VISIBLE, authority.findViewById(R.id.item_select_status_iv).getVisibility());
        authority.findViewById(R.id.watch).performClick();
        host.settle(info, 0);
        assertTrue(authority.isFinishing());
        assertEquals("1", store.member(baby.s("baby_id"), wife).s("power"));
        assertEquals("妈妈", store.member(baby.s("baby_id"), wife).s("label_name"));
        assertEquals("仅查看", right(info, R.id.sil_item4));
    }

    @Test
    public void job36_invitesByCodeSmsAndWechat_fromTheZonesInviteBar() throws Exception {
        // SHARES is a static list of the shares made, cleared so that index 0 is this test's
        // share.
        UMShareAPI.SHARES.clear();
        MainActivity main = zone();
        assertEquals("邀请亲友", text(main, R.id.invitation_reatives_tv));
        main.findViewById(R.id.invitation_reatives_tv).performClick();
        Activity invite = host.next();
        assertTrue(invite instanceof InviteFuncActivity);
        // The code the invite screen must show and copy comes from the baby row.
        String code = baby.s("invitation_code");
        assertEquals("邀请亲友", text(invite, R.id.navigation_title_tv));
        assertEquals("邀请亲友加入小米的宝宝空间，一起记录宝宝的成长", text(invite, R.id.top_desc_func_tv));
        assertEquals(code, text(invite, R.id.invite_code_func_layout));
        // Tapping the code copies it to the system clipboard as the first item of the primary
        // clip.
        invite.findViewById(R.id.invite_code_func_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        invite.findViewById(R.id.sms_invite_func_layout).performClick();
        host.settle(invite, 0);
        // getNextStartedActivity returns the intent the app launched, here ACTION_SENDTO with no
        // recipient in the smsto: data.
        Intent sms = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The download link is built from the server url the host was started with, followed by
        // the invitation code.
        assertEquals("我在宝宝家记录小米的成长，快来一起看吧！下载宝宝家 " + host.server.url()
                + "h5/app_share ，输入邀请码 " + code + " 就能关注宝宝。", sms.getStringExtra("sms_body"));

        // The WeChat share records the platform, title, description and a url carrying the code as
        // a query parameter.
        invite.findViewById(R.id.wx_invite_func_layout).performClick();
        host.settle(invite, 0);
        UMShareAPI.Shared shared = UMShareAPI.SHARES.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("一起来记录小米的成长吧", shared.title);
        assertEquals("小米的爸爸邀请你加入宝宝空间，邀请码 " + code, shared.description);
        assertEquals(host.server.url() + "h5/app_share?invitation_code=" + code, shared.url);
        // inviting is the day's coin task, once
        assertEquals(20, Integer.parseInt(me.s("baby_coin")));
    }

    /** Signs a relative of the baby in on this device instead of me. */
    private void signInAs(Store.Row user) {
        // Saving the token that store.login issues for user makes the screens started afterwards
        // load as that user.
        UserInfoManager.saveToken(store.login(user));
    }

    @Test
    public void power2_seesTheGroup_mayNotInviteOrManageOthers_editsOnlyThemself() throws Exception {
        signInAs(grandma);
        QytActivity qyt = qyt();
        assertEquals(2, PreferencesUtils.getInstance().getInt("key_current_authority", -1));
        assertEquals(View.GONE, qyt.findViewById(R.id.txt_right_btn).getVisibility());
        AppHost.tap(qyt.findViewById(R.id.IRecyclerView), "+ 爷爷");
        assertEquals("您还没有邀请权限", ShadowToast.getTextOfLatestToast());
        // A null host.next shows that no activity was started.
        assertNull(host.next());

        // another relative: no menu, no authority
        qyt.findViewById(R.id.sex_boy_parent_func_layout).performClick();
        Activity wifeInfo = host.next();
        assertEquals(View.GONE, wifeInfo.findViewById(R.id.navigation_right_btn).getVisibility());
        assertEquals(View.GONE, ((SettingItem) wifeInfo.findViewById(R.id.sil_item4)).mItemRightIv.getVisibility());
        wifeInfo.findViewById(R.id.sil_item4).performClick();
        assertNull(host.next());

        // herself: only "修改信息"; her own power stays, her relation changes (the whole list)
        AppHost.tap(qyt.findViewById(R.id.XRecyclerView), "奶奶");
        Activity info = host.next();
        info.findViewById(R.id.navigation_right_btn).performClick();
        assertNull(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除亲"));
        choose(info, "修改信息");
        Activity modify = host.next();
        assertEquals(View.GONE, ((SettingItem) modify.findViewById(R.id.sil_item4)).mItemRightIv.getVisibility());
        // With the arrow hidden, tapping her own authority row starts nothing.
        modify.findViewById(R.id.sil_item4).performClick();
        host.settle(modify, 0);
        assertNull(host.next());
        modify.findViewById(R.id.sil_item1).performClick();
        Activity relations = host.next();
        AppHost.tap(relations.findViewById(R.id.recyclerView), "爷爷");
        modify.findViewById(R.id.txt_right_btn).performClick();
        host.settle(info, 0);
        assertEquals("爷爷", store.member(baby.s("baby_id"), grandma).s("label_name"));
        assertEquals("2", store.member(baby.s("baby_id"), grandma).s("power"));
    }

    @Test
    public void anAdmin_leavesTheCreatorAndAdminsAlone_andTheServerRefusesWhatPowerNoLongerAllows() throws Exception {
        signInAs(wife);
        QytActivity qyt = qyt();
        // the creator: no menu, no authority
        qyt.findViewById(R.id.sex_girl_parent_func_layout).performClick();
        Activity creator = host.next();
        assertEquals("创建者", right(creator, R.id.sil_item4));
        assertEquals(View.GONE, creator.findViewById(R.id.navigation_right_btn).getVisibility());
        assertEquals(View.GONE, ((SettingItem) creator.findViewById(R.id.sil_item4)).mItemRightIv.getVisibility());

        // grandma was made an admin meanwhile: the server will not delete her
        AppHost.tap(qyt.findViewById(R.id.XRecyclerView), "奶奶");
        Activity info = host.next();
        // Changed only in the store, so the open info screen still holds her old power and offers
        // deletion.
        store.member(baby.s("baby_id"), grandma).put("power", 3);
        info.findViewById(R.id.navigation_right_btn).performClick();
        choose(info, "删除亲");
        choose(info, "确定");
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        // The failed delete leaves all three member rows.
        assertEquals(3, store.members.size());
        // seen as an admin, the screen sends to her authority first
        info.finish();
        AppHost.tap(qyt.findViewById(R.id.XRecyclerView), "奶奶");
        info = host.next();
        info.findViewById(R.id.navigation_right_btn).performClick();
        choose(info, "删除亲");
        assertNotNull(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "该亲的权限为管理员，无法直接删除。请先修改亲的权限，再进行删除。"));
        choose(info, "确定");
        assertTrue(host.next() instanceof BabyAuthorityActivity);

        // my own power taken meanwhile: editing her is refused with the server's reason
        info.findViewById(R.id.navigation_right_btn).performClick();
        choose(info, "编辑");
        Activity modify = host.next();
        // Lowered after the edit screen opened, so the screen still allows the edit and only the
        // save is refused.
        store.member(baby.s("baby_id"), wife).put("power", 1);
        modify.findViewById(R.id.sil_item2).performClick();
        Activity nickname = host.next();
        ((EditText) nickname.findViewById(R.id.input_et)).setText("阿婆");
        nickname.findViewById(R.id.txt_right_btn).performClick();
        modify.findViewById(R.id.txt_right_btn).performClick();
        host.settle(modify, 0);
        assertEquals("修改失败你没有权限修改TA的信息", ShadowToast.getTextOfLatestToast());
        // Her nickname stays the default the store gave her.
        assertEquals("用户0072", store.member(baby.s("baby_id"), grandma).s("nickname"));
    }

    @Test
    public void invitationTexts_forTheMother_orAnyRelative_fromTheGroup() throws Exception {
        // The wife's member row is removed before the group screen loads, so the mother's slot is
        // empty.
        store.members.remove(store.member(baby.s("baby_id"), wife));
        QytActivity qyt = qyt();
        assertEquals("邀请妈妈", text(qyt, R.id.desc1_func_tv));
        qyt.findViewById(R.id.sex_boy_parent_func_layout).performClick();
        Activity invite = host.next();
        assertEquals("邀请妈妈", text(invite, R.id.navigation_title_tv));
        assertEquals("邀请妈妈加入小米的宝宝空间，一起记录宝宝的成长", text(invite, R.id.top_desc_func_tv));
        AppHost.tap(qyt.findViewById(R.id.IRecyclerView), "+ 爷爷");
        invite = host.next();
        assertEquals("邀请亲友", text(invite, R.id.navigation_title_tv));
        // a relative who has not chosen a relation invites by their nickname
        store.member(baby.s("baby_id"), me).with("label_name", "");
        UMShareAPI.SHARES.clear();
        invite.findViewById(R.id.wx_invite_func_layout).performClick();
        host.settle(invite, 0);
        assertEquals("用户0070邀请你加入宝宝空间，邀请码 " + baby.s("invitation_code"), UMShareAPI.SHARES.get(0).description);
    }
}
