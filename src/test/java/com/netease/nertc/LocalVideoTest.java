/*
 * Checks the local video canvas end to end. A view placed with empty props is laid out, mirrored,
 * scaled and bound as the engine's local canvas, then unbound. The test also shows what is sent
 * when no view is placed or a key is missing, and how setLocalVideoConfig maps each numeric field
 * to an engine enum, with its fallbacks.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig.NERtcDegradationPreference;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig.NERtcVideoFrameRate;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig.NERtcVideoMirrorMode;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig.NERtcVideoOutputOrientationMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {
    @Test
    public void thePlacedViewIsLaidOutMirroredScaledAndBound() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // Empty props mean an empty userID and the main stream, so the view takes the local
        // main-stream slot that setupLocalVideoCanvas looks up.
        NERtcTextureView view = page.place("{}").getHostView();
        // mirrorMode 1 and renderMode 2 are applied to the placed view itself as well as passed to
        // the engine.
        page.nertc("setupLocalVideoCanvas", "{isMediaOverlay:false,mirrorMode:1,renderMode:2}");

        // The view fills its parent and is centred.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        // mirrorMode 1 mirrors the view, and renderMode 2 becomes scaling type 2.
        assertTrue(view.isMirror());
        assertEquals(2, view.getScalingType());
        // The engine's local canvas is the same view object that the component placed.
        assertSame(view, page.engine.getCanvas("local"));
        assertEquals("['setupLocalVideoCanvas',0]", page.event("onApiCallExecuted"));

        // mirrorMode 0 leaves an already mirrored view mirrored; only mirrorMode 2 turns mirroring
        // off.
        page.nertc("setupLocalVideoCanvas", "{isMediaOverlay:false,mirrorMode:0,renderMode:2}");
        assertTrue(view.isMirror());
        page.nertc("setupLocalVideoCanvas", "{isMediaOverlay:false,mirrorMode:2,renderMode:2}");
        assertFalse(view.isMirror());

        // Destroying the canvas clears the engine's local canvas and reports code 0.
        page.nertc("destroyLocalVideoCanvas", "");
        assertNull(page.engine.getCanvas("local"));
        assertEquals("['destroyLocalVideoCanvas',0]", page.event("onApiCallExecuted"));
    }

    @Test
    public void noViewOrAMissingKeyBindsNothing() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // With no view placed, nothing is bound; an onVideoCanvas event names the local video slot
        // with an empty user id instead.
        page.nertc("setupLocalVideoCanvas", "{isMediaOverlay:false,mirrorMode:1,renderMode:2}");
        assertEquals("['local','video','']", page.event("onVideoCanvas"));

        page.place("{}");
        // Once a view exists, a config without renderMode sends onError with code -1 and the
        // method name, and the engine is not called.
        page.nertc("setupLocalVideoCanvas", "{isMediaOverlay:false,mirrorMode:1}");
        assertTrue(page.event("onError").startsWith("[-1,'setupLocalVideoCanvas: "));
        assertNull(page.engineCall("setupLocalVideoCanvas"));
    }

    @Test
    public void setLocalVideoConfigMapsEachTable() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // Each JavaScript key fills one NERtcVideoConfig field; maxProfile becomes videoProfile
        // and cropMode becomes videoCropMode.
        page.nertc("setLocalVideoConfig", "{maxProfile:3,frameRate:30,minFrameRate:7,bitrate:900,minBitrate:100,width:640,"
                + "height:360,cropMode:1,degradationPreference:3,mirrorMode:1,orientationMode:2}");
        NERtcVideoConfig config = (NERtcVideoConfig) page.engineCall("setLocalVideoConfig").args[0];
        assertEquals(3, config.videoProfile);
        // These assertions show the mappings: frameRate 30 to FPS_30, degradationPreference 3 to
        // BALANCED, mirrorMode 1 to ENABLED, and orientationMode 2 to FIXED_PORTRAIT.
        assertEquals(NERtcVideoFrameRate.FRAME_RATE_FPS_30, config.frameRate);
        assertEquals(7, config.minFramerate);
        assertEquals(900, config.bitrate);
        assertEquals(100, config.minBitrate);
        assertEquals(640, config.width);
        assertEquals(360, config.height);
        assertEquals(1, config.videoCropMode);
        assertEquals(NERtcDegradationPreference.DEGRADATION_BALANCED, config.degradationPrefer);
        assertEquals(NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_ENABLED, config.mirrorMode);
        assertEquals(NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_PORTRAIT, config.orientationMode);
        assertEquals("['setLocalVideoConfig',0]", page.event("onApiCallExecuted"));

        // Values the tables do not list fall back to defaults: frame rate 25 gives FPS_DEFAULT,
        // and 9 gives DEGRADATION_DEFAULT, mirror AUTO and orientation ADAPTATIVE.
        page.nertc("setLocalVideoConfig", "{frameRate:25,degradationPreference:9,mirrorMode:9,orientationMode:9}");
        config = (NERtcVideoConfig) page.engineCall("setLocalVideoConfig").args[0];
        assertEquals(NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT, config.frameRate);
        assertEquals(NERtcDegradationPreference.DEGRADATION_DEFAULT, config.degradationPrefer);
        assertEquals(NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO, config.mirrorMode);
        assertEquals(NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE, config.orientationMode);
    }
}
