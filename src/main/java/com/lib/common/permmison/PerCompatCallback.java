package com.lib.common.permmison;

/**
 * Outcome of a PermissionCompat request; each method gets the request code.
 */
public interface PerCompatCallback {
    /** Every permission is granted. */
    void ok(int requestCode);

    /** At least one permission was refused; asking again may still show the system dialog. */
    void refuse(int requestCode);

    /** At least one permission was refused for good; only the app settings can grant it now. */
    void goSettings(int requestCode);
}
