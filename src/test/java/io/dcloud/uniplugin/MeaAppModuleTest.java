/*
 * Checks MeaAppModule against Robolectric shadows, reaching it through PluginPage.call with the
 * module name, the method name and an empty argument text. canDrawOverlays returns what the
 * shadowed settings say, and setTopApp moves the app's task to the front. wakeupAndUnlock does
 * nothing while the screen is on and unlocked, but wakes the screen and unlocks it when the screen
 * is off and locked.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.netease.nertc.PluginPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MeaAppModuleTest {
    @Test
    public void canDrawOverlaysAnswersWhatSettingsSay() throws Exception {
        PluginPage page = new PluginPage();
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(true, page.call("MeaAppModule", "canDrawOverlays", ""));
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(false, page.call("MeaAppModule", "canDrawOverlays", ""));
    }

    @Test
    public void setTopAppMovesTheAppTaskToTheFront() throws Exception {
        PluginPage page = new PluginPage();
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        // The activity manager is given exactly one app task, which setTopApp should move to the
        // front.
        shadowOf((ActivityManager) page.activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(task));
        page.call("MeaAppModule", "setTopApp", "");
        assertTrue(((ShadowAppTask) Shadow.extract(task)).hasMovedToFront());
    }

    @Test
    public void wakeupAndUnlockWakesAndUnlocksOnlyWhenNeeded() throws Exception {
        PluginPage page = new PluginPage();
        PowerManager power = (PowerManager) page.activity.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) page.activity.getSystemService(Context.KEYGUARD_SERVICE);
        // The later assertions on this lock hold only if the keyguard shadow hands the module this
        // same lock.
        ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("test"));

        // By default the screen is on and the keyguard is unlocked, so no wake lock is taken and
        // the lock stays enabled.
        page.call("MeaAppModule", "wakeupAndUnlock", "");
        assertNull(ShadowPowerManager.getLatestWakeLock());
        assertTrue(lock.isEnabled());

        shadowOf(power).setIsScreenOn(false);
        shadowOf(keyguard).setKeyguardLocked(true);
        page.call("MeaAppModule", "wakeupAndUnlock", "");
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        // The wake lock was acquired once and has since been released, since it is no longer held.
        assertEquals(1, ((ShadowPowerManager.ShadowWakeLock) Shadow.extract(wakeLock)).getTimesHeld());
        assertFalse(wakeLock.isHeld());
        // A disabled keyguard lock means the device was unlocked.
        assertFalse(lock.isEnabled());
    }
}
