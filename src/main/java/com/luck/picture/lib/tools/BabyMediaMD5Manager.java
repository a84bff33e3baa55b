/*
 * Holds a process-wide set of hash strings in a static field that is created lazily on first
 * access.
 */
package com.luck.picture.lib.tools;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BabyMediaMD5Manager
{
    private static Set<String> sMd5Set;

    private static void check()
    {
        if (sMd5Set == null)
        {
            sMd5Set = new HashSet<>();
        }
    }

    /**
     * Replaces the whole set: it is cleared, null or empty strings are skipped, and the rest are
     * stored in lowercase.
     */
    public static void saveMd5(List<String> md5s)
    {
        check();
        sMd5Set.clear();
        for (String md5 : md5s)
        {
            if (!TextUtils.isEmpty(md5))
            {
                sMd5Set.add(md5.toLowerCase());
            }
        }

    }

    public static Set<String> getMd5()
    {
        check();
        // Returns the live set itself, so callers see later saveMd5 calls.
        return sMd5Set;
    }
}
