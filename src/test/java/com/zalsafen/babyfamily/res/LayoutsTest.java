/*
 * Inflates every file in the source layout folder under AppTheme, one at a time in name order, and
 * fails naming the first layout that throws.
 */
package com.zalsafen.babyfamily.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalsafen.babyfamily.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout the app holds inflates under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory, so the test must run from the module
        // root; from elsewhere list() gives null and the next assertion fails.
        String[] files = new File("src/main/res/layout").list();
        assertNotNull(files);
        Arrays.sort(files);
        // A floor on the count keeps a near-empty folder from passing unnoticed.
        assertTrue(files.length > 150);
        for (String file : files) {
            String name = file.replace(".xml", "");
            // getIdentifier returns 0 for a name with no resource; inflating 0 throws, and the
            // catch below reports it with the layout's name.
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                assertNotNull(inflater.inflate(id, new FrameLayout(context), true)); // attached: <merge> layouts need a parent
            } catch (RuntimeException e) {
                throw new AssertionError("layout/" + name + " does not inflate: " + e, e);
            }
        }
    }
}
