package com.zalsafen.babyfamily;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the program": boots the app as Android does (BabyApplication from the manifest, then the
 * launcher's SplashActicity) against the stand-in server, does the host's part (grants the
 * permissions asked, lets the delays run, opens each activity the app starts; on the guide it
 * swipes to the last page and taps its button, as a user would), and prints each screen's views
 * and writes a screenshot to target/screenshots/. Not a regular test; run:
 *   mvn -q test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            System.out.println("application: " + host.app.getClass().getName() + ", server: " + host.server.url());
            Activity activity = host.launch();
            for (int screen = 1; activity != null && screen <= 6; screen++) {
                host.settle(activity, 2500);
                show(screen, activity);
                if (activity instanceof com.zalsafen.babyfamily.ui.GuideActivity) {
                    ViewPager pager = activity.findViewById(R.id.viewPager);
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    host.settle(activity, 0);
                    activity.findViewById(R.id.next_btn).performClick();
                }
                activity = host.next();
            }
        } finally {
            host.stop();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + name);
        System.out.print(AppHost.tree(activity.getWindow().getDecorView()));
        System.out.println("screenshot: " + AppHost.screenshot(activity, screen + "-" + name).getAbsolutePath());
    }
}
