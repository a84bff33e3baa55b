// Stand-in for LitePal (not served by any registry here): only the members this app calls.
package org.litepal;

import android.content.Context;

/**
 * The app calls only initialize(); no LitePal table is used, so there is no database to open.
 */
public class LitePal {
    private static Context sContext;

    private LitePal() {
    }

    /**
     * Keeps the application context, as LitePal needs it before any database work.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
