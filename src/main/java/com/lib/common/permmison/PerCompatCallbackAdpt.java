package com.lib.common.permmison;

/**
 * PerCompatCallback with empty bodies, so callers override only the outcomes they handle.
 */
public class PerCompatCallbackAdpt implements PerCompatCallback {
    @Override
    public void ok(int requestCode) {
    }

    @Override
    public void refuse(int requestCode) {
    }

    @Override
    public void goSettings(int requestCode) {
    }
}
