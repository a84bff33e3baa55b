/*
 * Walks the two ways a signed-in user gets a baby onto the home screen, then checks the rows the
 * server keeps. Adding goes from Main through AddBabyActivity and BabyInfoActivity, with a date
 * picker dialog, the full relation list and a gallery avatar uploaded to object storage. Joining
 * pastes or types an invitation code, then completes the relation through the zone's guide overlay
 * and RelationAddActivity. The recursive helpers datePicker and guide search a view tree depth
 * first and return the first match, or null.
 */
package com.zalsafen.babyfamily.ui.baby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.blog.www.guideview.SupperGuideView;
import com.lib.utils.preferences.PreferencesUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.baby.growth.activity.AddBabyActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyInfoActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyRelationActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyRelationCustomActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.RelationAddActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 12 and 13: adding a baby, and joining one with an invitation code. */
@RunWith(RobolectricTestRunner.class)
public class AddBabyJobsTest {
    private AppHost host;
    private Store store;

    @Before
    public void setUp() {
        host = new AppHost();
        store = host.server.store;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Depth first: the first DatePicker met in child order wins; null when the tree holds none.
     */
    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void job12_addsABaby_withBirthdayRelationAndAvatar() throws Exception {
        Store.Row me = host.signIn("13800000020");
        MainActivity main = host.start(MainActivity.class, null);
        main.findViewById(R.id.home_add_baby_ll).performClick();
        Activity add = host.next();
        assertTrue(add instanceof AddBabyActivity);
        // The second picture is the only choice of sex made here, and the baby saved below has sex
        // "2".
        add.findViewById(R.id.pic_func2_iv).performClick();
        BabyInfoActivity info = (BabyInfoActivity) host.next();
        // BabyInfoActivity opens with 妈妈 preset as the relation.
        assertEquals("妈妈", ((TextView) info.findViewById(R.id.child_func2_layout)).getText().toString());

        ((EditText) info.findViewById(R.id.edit_func1_tv)).setText("朵朵");
        info.findViewById(R.id.edit_func2_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May: 2020, 4, 20 shows as 2020-05-20 and is
        // saved as 20200520.
        datePicker(picker.getWindow().getDecorView()).updateDate(2020, 4, 20);
        AppHost.tap(picker.getWindow().getDecorView(), "确定");
        assertEquals("2020-05-20", ((TextView) info.findViewById(R.id.edit_func2_tv)).getText().toString());

        // the third relation opens the whole list (v1/relation/lists); 外婆 is picked there
        info.findViewById(R.id.child_func3_layout).performClick();
        Activity relations = host.next();
        assertTrue(relations instanceof BabyRelationActivity);
        host.settle(relations, 0);
        AppHost.tap(relations.findViewById(R.id.recyclerView), "外婆");
        host.settle(info, 0);
        assertEquals("外婆", ((TextView) info.findViewById(R.id.child_func3_layout)).getText().toString());

        // the avatar from the gallery goes to OSS through v1/set/security
        info.findViewById(R.id.pic_func1_iv).performClick();
        // Picks the gallery entry of the avatar dialog; the gallery's answer is then fed back by
        // hand below, in PictureSelector's result format.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(info.getCacheDir(), "duoduo.jpg");
        byte[] bytes = "a photo of duoduo".getBytes("UTF-8");
        // A real file is needed: the object stored on the server is compared byte for byte with
        // these bytes.
        Files.write(photo.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // Both the path and the compressed path name the same file.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        // (the storage holds the shop's pictures from the start)
        for (int i = 0; i < 100 && host.server.objects.keySet().stream().noneMatch(k -> k.startsWith("baby/")); i++) host.settle(info, 50);
        host.settle(info, 0);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // The upload's key is found by its prefix; the saved baby must hold it as its avatar with
        // a leading slash.
        String key = host.server.objects.keySet().stream().filter(k -> k.startsWith("baby/")).findFirst().get();
        assertArrayEquals(bytes, host.server.objects.get(key));

        info.findViewById(R.id.txt_right_btn).performClick();
        // 500 ms lets the save answer, so both the info and the add screens close.
        host.settle(info, 500);
        assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing() && add.isFinishing());
        // The store held no baby before this test, so the first one is the one just added.
        Store.Row baby = store.babies.values().iterator().next();
        assertEquals("朵朵", baby.s("baby_name"));
        assertEquals("2", baby.s("sex"));
        assertEquals("20200520", baby.s("birthday"));
        assertEquals("/" + key, baby.s("avatar"));
        assertEquals("外婆", store.member(baby.s("baby_id"), me).s("label_name"));
        // the home tab shows the new baby's zone
        assertEquals(1, ((ViewPager) main.findViewById(R.id.home_view_pager)).getCurrentItem());
        assertEquals("朵朵", ((TextView) main.findViewById(R.id.home_baby_zone_name_tv)).getText().toString());
    }

    /** The guide overlay shown under v, or null. */
    public static View guide(View v) {
        // Only an overlay that reports isShow matches; a hidden one is not returned.
        if (v instanceof SupperGuideView && ((SupperGuideView) v).isShow()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = guide(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void job13_joinsWithAnInvitationCode_thenCompletesTheRelation() throws Exception {
        // Another user owns the baby, so this user joins with its invitation_code and becomes a
        // second member.
        Store.Row baby = store.addBaby(store.addUser("13800000031", "123456"), "乐乐", "1", "20190606", "2", "妈妈");
        Store.Row me = host.signIn("13800000030");
        MainActivity main = host.start(MainActivity.class, null);
        // the code copied from an invitation is offered, and fills the field
        ((ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", baby.s("invitation_code")));
        // The clipboard already holds the code when the input screen opens, which is what the
        // visible paste offer below relies on.
        main.findViewById(R.id.home_add_invite_ll).performClick();
        Activity input = host.next();
        assertEquals(View.VISIBLE, input.findViewById(R.id.mabys).getVisibility());
        input.findViewById(R.id.paste).performClick();
        assertEquals(baby.s("invitation_code"), ((EditText) input.findViewById(R.id.input_et)).getText().toString());
        input.findViewById(R.id.submmit_func_layout).performClick();
        // Settles Main rather than the input screen, which closes on success.
        host.settle(main, 500);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isFinishing());
        // The joined member is stored with power 2.
        assertEquals("2", store.member(baby.s("baby_id"), me).s("power"));
        assertEquals("乐乐", ((TextView) main.findViewById(R.id.home_baby_zone_name_tv)).getText().toString());

        // the zone's relation guide opens RelationAddActivity; a custom relation and a nickname
        guide(main.getWindow().getDecorView()).performClick();
        Activity relation = host.next();
        assertTrue(relation instanceof RelationAddActivity);
        relation.findViewById(R.id.sil_item1).performClick();
        Activity relations = host.next();
        AppHost.tap(relations.findViewById(R.id.recyclerView), "+自定义");
        Activity custom = host.next();
        assertTrue(custom instanceof BabyRelationCustomActivity);
        ((EditText) custom.findViewById(R.id.input_et)).setText("干妈");
        custom.findViewById(R.id.txt_right_btn).performClick();
        host.settle(relation, 0);
        // Saving the custom relation closes the relation list too, leaving RelationAddActivity on
        // top.
        assertTrue(relations.isFinishing());
        relation.findViewById(R.id.txt_right_btn).performClick();
        // Saving before a nickname is given is refused with a toast.
        assertEquals("宝宝昵称不能为空~", ShadowToast.getTextOfLatestToast());
        relation.findViewById(R.id.sil_item2).performClick();
        Activity nickname = host.next();
        ((EditText) nickname.findViewById(R.id.input_et)).setText("乐乐干妈");
        nickname.findViewById(R.id.txt_right_btn).performClick();
        relation.findViewById(R.id.txt_right_btn).performClick();
        host.settle(relation, 0);

        assertTrue(relation.isFinishing());
        Store.Row member = store.member(baby.s("baby_id"), me);
        // A custom relation is saved with label_id 0 and the typed name.
        assertEquals("0", member.s("label_id"));
        assertEquals("干妈", member.s("label_name"));
        assertEquals("乐乐干妈", member.s("nickname"));
        // A preference keyed by the baby id records that the relation was completed.
        assertEquals(1, PreferencesUtils.getInstance().getInt("complete_relation" + baby.s("baby_id"), -1));
    }

    @Test
    public void invitationCode_aWrongOneIsRefused_aSecondJoinGoesStraightToTheZone() throws Exception {
        Store.Row baby = store.addBaby(store.addUser("13800000033", "123456"), "乐乐", "1", "20190606", "2", "妈妈");
        Store.Row me = host.signIn("13800000032");
        MainActivity main = host.start(MainActivity.class, null);
        // The same flow runs three times: an unknown code, the valid code, then the same valid
        // code again.
        for (String code : new String[]{"ZZZZZZ", baby.s("invitation_code"), baby.s("invitation_code")}) {
            main.findViewById(R.id.home_add_invite_ll).performClick();
            Activity input = host.next();
            ((EditText) input.findViewById(R.id.input_et)).setText(code);
            input.findViewById(R.id.submmit_func_layout).performClick();
            host.settle(main, 500);
            if (code.equals("ZZZZZZ")) {
                assertTrue(AppHost.tree(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("添加宝宝失败"));
                // After a failure the input screen stays open; the test closes it so the next
                // round starts from Main.
                assertTrue(!input.isFinishing());
                input.finish();
            } else {
                // the first join asks for the relation through the zone's guide; no screen opens
                for (Intent i; (i = shadowOf(host.app).getNextStartedActivity()) != null; ) {
                    assertEquals(null, i.getComponent());
                }
            }
        }
        // The owner plus this user: the second join added no duplicate member.
        assertEquals(2, store.members.size());
        // The relation was never completed, so its label stays empty.
        assertEquals("", store.member(baby.s("baby_id"), me).s("label_name"));
        assertEquals("乐乐", ((TextView) main.findViewById(R.id.home_baby_zone_name_tv)).getText().toString());
    }
}
