/*
 * Binds a placed remote view to the engine by its string user id, then unbinds it. The test also
 * shows the errors and events sent when the id is empty or no view is placed, and how
 * subscribeRemoteVideo maps streamType.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteVideoTest {
    @Test
    public void theRemoteUsersViewIsBoundByItsStringId() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // The view takes the remote main-stream slot of this string id, which is above 2^53.
        NERtcTextureView view = page.place("{userID:'9007199254740993'}").getHostView();
        // userStringID is used over userID '1' to find the view, and it also names the engine
        // canvas remote/9007199254740993.
        page.nertc("setupRemoteVideoCanvas", "{userID:'1',userStringID:'9007199254740993',mirrorMode:1,renderMode:1}");
        assertSame(view, page.engine.getCanvas("remote/9007199254740993"));
        assertTrue(view.isMirror());
        assertEquals(1, view.getScalingType());
        assertEquals("['setupRemoteVideoCanvas',0]", page.event("onApiCallExecuted"));

        // Here userID alone names the canvas to unbind.
        page.nertc("destroyRemoteVideoCanvas", "{userID:'9007199254740993'}");
        assertNull(page.engine.getCanvas("remote/9007199254740993"));
    }

    @Test
    public void anEmptyIdOrAMissingViewBindsNothing() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // An empty userID with no string id sends onError -3319.
        page.nertc("setupRemoteVideoCanvas", "{userID:'',mirrorMode:0,renderMode:0}");
        assertEquals("[-3319,'setupRemoteVideoCanvas: userId invalid']", page.event("onError"));
        // A valid id with no placed view sends onVideoCanvas naming the remote video slot and that
        // id; the engine call is not made for either request.
        page.nertc("setupRemoteVideoCanvas", "{userID:'43',mirrorMode:0,renderMode:0}");
        assertEquals("['remote','video','43']", page.event("onVideoCanvas"));
        assertNull(page.engineCall("setupRemoteVideoCanvas"));
    }

    @Test
    public void subscribeRemoteVideoTakesStreamTypeOneAsLow() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // streamType 1 maps to the low remote stream and 2 to the high one.
        page.nertc("subscribeRemoteVideo", "{userID:42,subscribe:true,streamType:1}");
        assertEquals(NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeLow, page.engineCall("subscribeRemoteVideoStream").args[1]);
        page.nertc("subscribeRemoteVideo", "{userID:42,subscribe:true,streamType:2}");
        assertEquals(NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, page.engineCall("subscribeRemoteVideoStream").args[1]);
        assertEquals("['subscribeRemoteVideo',0]", page.event("onApiCallExecuted"));
    }
}
