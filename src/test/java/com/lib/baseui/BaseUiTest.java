/*
 * Robolectric tests that run the app's base UI layer through real screens. They cover the login
 * screen's presenter being attached and detached and its views being bound, a recycler adapter's
 * rows and click dispatch, the message list's paging against the server that AppHost starts, and
 * the launcher's tip dialog buttons. Each test builds a new AppHost in setUp, and tearDown stops
 * its server. The paging test waits for answers from RxJava io threads with HttpLayerTest.until,
 * which idles the main looper between checks.
 */
package com.lib.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.lib.http.HttpLayerTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp.RelationBean;
import com.zalsafen.babyfamily.ui.baby.growth.adapter.BabyRelationAdapter;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.login.main.logic.LoginPresenter;
import com.zalsafen.babyfamily.ui.message.SystemMessageActivity;
import com.zalsafen.babyfamily.util.UserInfoManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BaseActivity, BaseRecyclerViewAdapter, AbsListPresenter and CommonTipDialog as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class BaseUiTest {
    /**
     * Made anew for each test, because its constructor also resets static state (the default event
     * bus and the click guard) that an earlier test could have left behind.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Looks the field up on cls rather than on target's runtime class, because getDeclaredField
     * only sees fields declared by that exact class; mNoMore, for example, must be read through
     * XRecyclerView.class. Reflection failures come back as an unchecked exception so the test
     * fails with the cause.
     */
    private static Object field(Object target, Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void baseActivity_createsAndDetachesItsPresenter_bindsItsViews() {
        // setup() runs create, start and resume, so the presenter exists and the view fields are
        // filled before any assertion.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        LoginPresenter presenter = (LoginPresenter) login.getPresenter();
        assertSame(login, presenter.getView());
        // Each bound field must be the same instance that findViewById returns for its id.
        assertSame(login.findViewById(R.id.input_phone_et), field(login, LoginActivity.class, "mInputPhoneEt"));
        assertSame(login.findViewById(R.id.submit_tv), field(login, LoginActivity.class, "mSubmitTv"));

        // Driving the activity through to destroy must leave the presenter without a view.
        controller.pause().stop().destroy();
        assertNull(presenter.getView());
    }

    @Test
    public void recyclerAdapter_bindsRows_andDispatchesClicksWithThePosition() {
        // A bare Activity hosts the list, so no app screen logic runs alongside the adapter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children, and getChildCount would
        // stay 0.
        list.setLayoutManager(new LinearLayoutManager(activity));
        BabyRelationAdapter adapter = new BabyRelationAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<Object> clicks = new ArrayList<>();
        // The listener has two overloads; only the BaseBean one is expected for RelationBean rows,
        // and it records the data and then the position.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean data, int position) {
                clicks.add(data);
                clicks.add(position);
            }

            @Override
            public void click(String data, int position) {
            }
        });
        RelationBean mother = new RelationBean("妈妈", "2");
        adapter.setData(new ArrayList<>(Arrays.asList(new RelationBean("爸爸", "1"), mother)));
        // Idling 100 ms of main-looper time lets the posted layout pass run, so the rows exist as
        // child views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(2, list.getChildCount());
        assertEquals("妈妈", ((TextView) list.getChildAt(1).findViewById(R.id.baby_relation_desc_tv)).getText().toString());
        // Clicking the second child must report the bound bean and the zero-based position 1.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(mother, 1), clicks);
    }

    @Test
    public void listPresenter_pagesTwentyAtATime_retriesAFailedPage_thenNoMore() {
        host.signIn("13800000003");
        // Kept so the session can be restored after the failed request below.
        String token = UserInfoManager.getToken();
        SystemMessageActivity screen = host.start(SystemMessageActivity.class, null);
        BaseRecyclerViewAdapter adapter = screen.getAdapter();
        IListContract.IListPresenter presenter = (IListContract.IListPresenter) screen.getPresenter();
        // The first page arrives on an io thread; the size is checked only once something is in
        // the list.
        until(() -> adapter.getDataListSize() > 0);
        assertEquals(20, adapter.getDataListSize());

        // With no token the next page request fails; the toast marks the failure, and the list
        // must stay at 20.
        UserInfoManager.cleanToken();
        presenter.loadMore();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(20, adapter.getDataListSize());

        // The page number must not have moved on after the failure: retrying gives 20 + 5 = 25,
        // whereas a skipped page would leave 20.
        UserInfoManager.saveToken(token);
        presenter.loadMore();
        until(() -> adapter.getDataListSize() > 20);
        assertEquals(25, adapter.getDataListSize());
        // The short page of 5 does not set the no-more flag yet; only the following load does,
        // with the size still 25.
        assertFalse(noMore(screen));

        presenter.loadMore();
        until(() -> noMore(screen));
        assertEquals(25, adapter.getDataListSize());
        assertTrue(noMore(screen));
    }

    /**
     * Reads XRecyclerView's private no-more flag, which only the list's own loading code sets.
     */
    private static boolean noMore(SystemMessageActivity screen) {
        return (Boolean) field(screen.getRecyclerView(), XRecyclerView.class, "mNoMore");
    }

    @Test
    public void tipDialog_buttonsReachTheirListeners_andClose() throws Exception {
        // Every permission request is now answered with a denial, including the ones that settle
        // answers later.
        host.grant = false;
        Activity splash = host.launch();
        Dialog first = ShadowDialog.getLatestDialog();
        // The right button closes the first dialog; settle then answers any new request, and a
        // different dialog instance must be showing while the launcher stays open.
        first.findViewById(R.id.base_tip_right_btn).performClick();
        host.settle(splash, 0);
        assertFalse(first.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertFalse(splash.isFinishing());

        // The left button closes the second dialog and finishes the launcher screen.
        again.findViewById(R.id.base_tip_left_btn).performClick();
        assertFalse(again.isShowing());
        assertTrue(splash.isFinishing());
    }
}
