/*
 * Covers the screen-capture and loopback-recording flows, which both wait for a consent activity.
 * The consent result starts the engine call with the config and the consent Intent, and a refusal
 * sends code 50400. Screen consent is kept until the channel is left or the engine is destroyed.
 * Loopback consent is used once, and disabling loopback needs none.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig.NERtcVideoFrameRate;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig.NERtcSubStreamContentPrefer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreenSharingTest {
    /**
     * Screen-capture config shared by the calls below; frameRate 15 and contentPrefer 1 are
     * checked after mapping.
     */
    private static final String CONFIG = "{maxProfile:2,frameRate:15,minFrameRate:7,bitrate:1500,minBitrate:300,contentPrefer:1}";

    /** The request code of the consent activity that the page started last; null if none. */
    private static Integer consentRequest(PluginPage page) {
        // This takes the next started activity from the shadow, so each look sees only requests
        // made since the previous one.
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        return started == null ? null : started.requestCode;
    }

    @Test
    public void consentStartsCaptureWithTheConfigAndIsKeptUntilLeaving() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // Starting capture first asks for consent with request code 1000 and reports 0 at once;
        // the engine is not called yet.
        page.nertc("startScreenCapture", CONFIG);
        assertEquals(Integer.valueOf(1000), consentRequest(page));
        assertEquals("['startScreenCapture',0]", page.event("onApiCallExecuted"));
        assertNull(page.engineCall("startScreenCapture"));

        Intent consent = new Intent("consent");
        // A RESULT_OK for code 1000 starts the engine capture with the mapped config and the very
        // Intent returned, and sends onStartScreenCapture [0].
        page.page.onActivityResult(1000, Activity.RESULT_OK, consent);
        NERtcEx.Call capture = page.engineCall("startScreenCapture");
        NERtcScreenConfig config = (NERtcScreenConfig) capture.args[0];
        // The config maps maxProfile to videoProfile, 15 to FPS_15 and contentPrefer 1 to
        // CONTENT_PREFER_DETAILS.
        assertEquals(2, config.videoProfile);
        assertEquals(NERtcVideoFrameRate.FRAME_RATE_FPS_15, config.frameRate);
        assertEquals(7, config.minFramerate);
        assertEquals(1500, config.bitrate);
        assertEquals(300, config.minBitrate);
        assertEquals(NERtcSubStreamContentPrefer.CONTENT_PREFER_DETAILS, config.contentPrefer);
        assertSame(consent, capture.args[1]);
        assertEquals("[0]", page.event("onStartScreenCapture"));

        // After stopping, a new start reuses the kept consent: no consent activity is started, and
        // the engine is called directly.
        page.nertc("stopScreenCapture", "");
        assertEquals("stopScreenCapture", page.engine.getCallLog().get(page.engine.getCallLog().size() - 1).name);
        page.nertc("startScreenCapture", CONFIG);
        assertNull(consentRequest(page));
        assertEquals("startScreenCapture", page.engine.getCallLog().get(page.engine.getCallLog().size() - 1).name);

        // Leaving the channel drops the kept consent, so the next start asks again.
        page.nertc("leaveChannel", "");
        page.nertc("startScreenCapture", CONFIG);
        assertEquals(Integer.valueOf(1000), consentRequest(page));
        page.page.onActivityResult(1000, Activity.RESULT_OK, consent);
        // destroyEngine also drops it, so a start on the freshly set-up engine asks again.
        page.nertc("destroyEngine", "");
        page.setUp().nertc("startScreenCapture", CONFIG);
        assertEquals(Integer.valueOf(1000), consentRequest(page));
    }

    @Test
    public void aRefusalSendsTheDeniedCode() throws Exception {
        PluginPage page = new PluginPage().setUp();
        page.nertc("startScreenCapture", CONFIG);
        // A refused result sends 50400 and does not call the engine.
        page.page.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals("[50400]", page.event("onStartScreenCapture"));
        assertNull(page.engineCall("startScreenCapture"));

        // Loopback recording uses its own request code, 1001, and a refusal also sends 50400.
        page.nertc("enableLoopbackRecording", "true");
        page.page.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals("[50400]", page.event("onEnableLoopbackRecording"));
    }

    @Test
    public void loopbackConsentIsUsedOnceAndDisablingNeedsNone() throws Exception {
        PluginPage page = new PluginPage().setUp();
        page.nertc("enableLoopbackRecording", "true");
        assertEquals(Integer.valueOf(1001), consentRequest(page));
        Intent consent = new Intent("consent");
        page.page.onActivityResult(1001, Activity.RESULT_OK, consent);
        NERtcEx.Call loopback = page.engineCall("enableLoopbackRecording");
        assertEquals(true, loopback.args[0]);
        assertSame(consent, loopback.args[1]);
        assertEquals("[0]", page.event("onEnableLoopbackRecording"));

        // The first consent was used up, so enabling again asks again.
        page.nertc("enableLoopbackRecording", "true");
        assertEquals(Integer.valueOf(1001), consentRequest(page));

        // Disabling asks for no consent and passes false with two nulls to the engine.
        page.nertc("enableLoopbackRecording", "false");
        assertNull(consentRequest(page));
        assertEquals("[false,null,null]", PluginPage.json(page.engineCall("enableLoopbackRecording").args));
        assertEquals("['enableLoopbackRecording',0]", page.event("onApiCallExecuted"));

        // The loopback volume goes to the engine as is, with no consent involved.
        page.nertc("adjustLoopBackRecordingSignalVolume", "70");
        assertEquals("[70]", PluginPage.json(page.engineCall("adjustLoopBackRecordingSignalVolume").args));
        assertEquals("['adjustLoopBackRecordingSignalVolume',0]", page.event("onApiCallExecuted"));
    }
}
