/*
 * Calls the callback that the engine was handed as the engine would. It checks the global events
 * that result: the name prefix, the order of the data fields, and the callbacks that send nothing.
 * After the page is destroyed, no callback sends anything.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineEventsTest {
    @Test
    public void eventsArePrefixedWithTheirDataInCallOrder() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // getCallback is the callback passed at init by setUp, so calling it here plays the
        // engine's side.
        NERtcCallbackEx callback = page.engine.getCallback();
        callback.onUserJoined(42);
        // The raw event name is "com.netease.nertc" joined to the callback name with no separator;
        // the data is the uid, then an empty custom info, then the uid as a string.
        assertEquals("com.netease.nertconUserJoined [42,'','42']", page.events.get(page.events.size() - 1));
        NERtcUserJoinExtraInfo extra = new NERtcUserJoinExtraInfo();
        extra.customInfo = "guest";
        // The overload with extra info carries its customInfo into the second field.
        callback.onUserJoined(42, extra);
        assertEquals("[42,'guest','42']", page.event("onUserJoined"));

        // The stream type is sent third, as 1 for the sub-stream and 0 for the main stream.
        callback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, 42, true);
        assertEquals("[42,true,1,'42']", page.event("onUserVideoMute"));
        callback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, 42, false);
        assertEquals("[42,false,0,'42']", page.event("onUserVideoMute"));

        // Only the uid and its string form are sent, in that order.
        callback.onFirstAudioFrameDecoded(42);
        assertEquals("[42,'42']", page.event("onFirstAudioFrameDecoded"));
    }

    @Test
    public void callbacksWithEmptyBodiesAndADestroyedPageSendNothing() throws Exception {
        PluginPage page = new PluginPage().setUp();
        NERtcCallbackEx callback = page.engine.getCallback();
        // Setup's own events are cleared, so any event after this point comes from the calls
        // below.
        page.events.clear();
        callback.onUserVideoMute(42, true);
        callback.onFirstVideoDataReceived(42);
        callback.onLocalAudioVolumeIndication(80);
        callback.onApiCallExecuted("joinChannel", 0, "");
        assertTrue(page.events.isEmpty());

        // With the page destroyed, even onUserJoined, which sent an event above, adds nothing.
        page.page.destroy();
        callback.onUserJoined(42);
        assertTrue(page.events.isEmpty());
    }
}
