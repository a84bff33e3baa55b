// Stand-in for PictureSelector's AttrsUtils (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.util.TypedValue;

public final class AttrsUtils {
    private AttrsUtils() {
    }

    /**
     * The boolean the context's theme gives the attribute; false when the theme does not set it.
     */
    public static boolean getTypeValueBoolean(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true)
                && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0;
    }
}
