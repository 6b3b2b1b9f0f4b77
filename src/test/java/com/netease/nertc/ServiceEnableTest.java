/*
 * Checks that isServiceEnable answers with an onServiceEnable event that pairs the asked
 * permission name with whether the shadow application grants it: false at first, then true after
 * granting. Asking about CAMERA sends no event at all.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceEnableTest {
    @Test
    public void isServiceEnableReportsTheForegroundServicePermission() throws Exception {
        PluginPage page = new PluginPage();
        page.nertc("isServiceEnable", "'FOREGROUND_SERVICE'");
        assertEquals("['FOREGROUND_SERVICE',false]", page.event("onServiceEnable"));

        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.FOREGROUND_SERVICE);
        page.nertc("isServiceEnable", "'FOREGROUND_SERVICE'");
        assertEquals("['FOREGROUND_SERVICE',true]", page.event("onServiceEnable"));

        // Clearing first makes the empty check cover only the CAMERA call.
        page.events.clear();
        page.nertc("isServiceEnable", "'CAMERA'");
        assertTrue(page.events.isEmpty());
    }
}
