/*
 * Activity that keeps all of WXCallbackActivity's inherited behavior; onCreate only delegates to
 * it.
 */
package com.teltavel.login.main;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
