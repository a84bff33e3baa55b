/*
 * Checks which presence reports reach the server's store, and their types, as screens open, the
 * hourly alarm fires, the screen goes off, the home key is pressed and the app is left. Each test
 * builds a fresh AppHost in setUp and stops it in tearDown. The reports are read back through
 * reported, which keeps only each row's type, in the order the store holds them.
 * runOnlineServiceAndItsAlarm must be called while OnlineService's start is still the next queued
 * service, since it takes that intent off the queue.
 */
package com.zalsafen.babyfamily.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.receiver.OnlineReceiver;
import com.zalsafen.babyfamily.service.OnlineService;
import com.zalsafen.babyfamily.ui.GuideActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 64: presence reports (v1/app/reported) from the screens, the screen and the hourly alarm. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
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

    /** The types of the reports the server kept for a user ("" a device without a session). */
    private List<Object> reported(String userId) {
        List<Object> types = new ArrayList<>();
        // A user with no reports gives an empty list rather than a null.
        for (Store.Row r : store.presence.getOrDefault(userId, new ArrayList<>())) types.add(r.get("type"));
        return types;
    }

    /** OnlineService runs as Android runs a started service: it arms the alarm, which fires an hour later. */
    private void runOnlineServiceAndItsAlarm(Activity on) {
        // getNextStartedService removes the intent from Robolectric's queue, so later checks for a
        // restart see only what is started after this point.
        Intent started = shadowOf(host.app).getNextStartedService();
        assertEquals(OnlineService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start of the service.
        Robolectric.buildService(OnlineService.class, started).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // An hour is 3 600 000 ms; requiring more than 3 590 000 ms ahead leaves 10 s of slack
        // below the full hour.
        assertTrue(alarm.getTriggerAtMs() - SystemClock.elapsedRealtime() > 3590_000);
        alarms.fireAlarm(alarm);
        host.settle(on, 0);
    }

    @Test
    public void job64_presence_fromTheScreens_theHourlyAlarm_andLeaving() throws Exception {
        String me = host.signIn("13800000064").s("userId");
        // Signing in before the launch makes the splash and Main report as this user.
        Activity splash = host.launch();
        host.settle(splash, 2500);
        MainActivity main = (MainActivity) host.next();
        assertEquals(List.of(1, 1), reported(me)); // each screen that comes up: splash, main

        runOnlineServiceAndItsAlarm(main);
        // Firing the alarm adds one report of type 2, after the two screen reports, at index 2.
        assertEquals(2, reported(me).get(2));
        // the alarm's receiver starts the service again, for the next hour
        assertEquals(OnlineService.class.getName(), shadowOf(host.app).getNextStartedService().getComponent().getClassName());

        host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.settle(main, 0);
        host.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        host.settle(main, 0);
        // Screen off and the home key each add a type 3 report: 1,1 from the screens, 2 from the
        // alarm, then 3,3.
        assertEquals(List.of(1, 1, 2, 3, 3), reported(me));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back only shows the toast; the count stays at five.
        assertEquals(5, reported(me).size());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle(main, 0);
        assertTrue(main.isFinishing());
        // The second back finishes Main and adds one more type 3.
        assertEquals(List.of(1, 1, 2, 3, 3, 3), reported(me));
        // No report was stored under the empty user id used for a device without a session.
        assertNull(store.presence.get(""));
    }

    @Test
    public void presence_isReportedOnlyWhileSignedIn_andTheAlarmStopsWithMain() throws Exception {
        // a device without a session: the start and the guide send nothing, nor does the alarm
        Activity splash = host.launch();
        host.settle(splash, 2500);
        Activity guide = host.next();
        assertTrue(guide instanceof GuideActivity);
        // Even with OnlineReceiver.isRun set, a broadcast aimed straight at the receiver must
        // leave the store empty while no one is signed in.
        OnlineReceiver.isRun = true;
        host.app.sendBroadcast(new Intent(host.app, OnlineReceiver.class));
        host.settle(guide, 0);
        assertTrue(store.presence.isEmpty());
        // Drops the services started so far, so the final assertNull sees only what the alarm's
        // receiver would start.
        shadowOf(host.app).clearStartedServices();

        // signed in, Main arms the hourly report; once Main is gone the alarm sends nothing more
        String me = host.signIn("13800000065").s("userId");
        // setup() brings Main through create, start and resume; tearing it down next lets the
        // alarm fire with Main gone.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        host.settle(main.get(), 0);
        main.pause().stop().destroy();
        host.settle(main.get(), 0);
        int before = reported(me).size();
        runOnlineServiceAndItsAlarm(main.get());
        assertEquals(before, reported(me).size());
        // An empty queue means OnlineService was not started again for another hour.
        assertNull(shadowOf(host.app).getNextStartedService());
    }
}
