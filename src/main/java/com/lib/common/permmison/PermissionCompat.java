/*
 * Asks for runtime permissions and reports through a PerCompatCallback. tryReqs filters out the
 * permissions already granted and either answers ok at once or adds a ReqFragment carrying the
 * rest. The fragment asks in onCreate, removes itself when the result arrives, and maps the grant
 * results to ok, refuse or goSettings, always passing REQUEST_CODE.
 */
package com.lib.common.permmison;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests that answer through a callback. The request runs in a headless
 * fragment, so the activity needs no onRequestPermissionsResult of its own.
 */
public class PermissionCompat {
    public static final int REQUEST_CODE = 0x2A1;
    private static final String TAG = "PermissionCompat";

    public static void tryReqs(Activity activity, PerCompatCallback callback, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, including an empty array, ok runs at once and no fragment is
        // added.
        if (missing.isEmpty()) {
            callback.ok(REQUEST_CODE);
            return;
        }
        ReqFragment fragment = new ReqFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        // The fragment has no view; committing with state loss lets it be added even after the
        // activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class ReqFragment extends Fragment {
        PerCompatCallback callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a caller: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean refused = false;
            boolean forGood = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused = true;
                    // A denied permission for which no rationale may be shown counts as refused
                    // for good.
                    if (!shouldShowRequestPermissionRationale(perms[i])) {
                        forGood = true;
                    }
                }
            }
            // An empty result, which Android gives when the request is interrupted, counts as
            // refused; otherwise one permanent denial wins, so one permission refused with a
            // rationale and one refused for good gives goSettings.
            if (grantResults.length == 0) {
                callback.refuse(requestCode);
            } else if (!refused) {
                callback.ok(requestCode);
            } else if (forGood) {
                callback.goSettings(requestCode);
            } else {
                callback.refuse(requestCode);
            }
        }
    }
}
