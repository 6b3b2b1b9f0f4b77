/*
 * Stand-in for the uni-app runtime (no registry serves it): the base of a module. The page sets
 * both instance fields to itself when it creates the module, and forwards its activity's results.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
    public UniSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
