/*
 * Checks how video canvas setups reach the engine for the sub-stream and for the main stream. When
 * no placed video-view component matches, a setup sends an onVideoCanvas event naming the side,
 * the stream kind and the user. When one does match, the component's host view is bound to the
 * engine slot and onApiCallExecuted reports code 0. Components follow later changes to their props
 * and stop serving once they are removed, and a string user id wins over a numeric one.
 */
package com.netease.nertc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.netease.lava.nertc.sdk.video.NERtcTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubStreamVideoTest {
    @Test
    public void subStreamViewsAreBoundLocallyAndByUser() throws Exception {
        PluginPage page = new PluginPage().setUp();
        page.nertc("setupLocalSubStreamVideoCanvas", "{isMediaOverlay:false,mirrorMode:0,renderMode:0}");
        // With no component placed, the setup only announces itself, with an empty user.
        assertEquals("['local','subStreamVideo','']", page.event("onVideoCanvas"));
        NERtcTextureView local = page.place("{subStream:true}").getHostView();
        // Once a sub-stream component is placed, the same call binds that component's host view to
        // the localSubStream slot.
        page.nertc("setupLocalSubStreamVideoCanvas", "{isMediaOverlay:false,mirrorMode:0,renderMode:0}");
        assertSame(local, page.engine.getCanvas("localSubStream"));
        assertEquals("['setupLocalSubStreamVideoCanvas',0]", page.event("onApiCallExecuted"));

        NERtcTextureView remote = page.place("{userID:'42',subStream:true}").getHostView();
        // The component for user 42 does not serve user 43, so this setup falls back to the event.
        page.nertc("setupRemoteSubStreamVideoCanvas", "{userID:'43',isMediaOverlay:false,mirrorMode:0,renderMode:0}");
        assertEquals("['remote','subStreamVideo','43']", page.event("onVideoCanvas"));
        // userStringID '42' outweighs userID '1', so the view is bound to remoteSubStream/42 and
        // not to remoteSubStream/1.
        page.nertc("setupRemoteSubStreamVideoCanvas", "{userID:'1',userStringID:'42',isMediaOverlay:false,mirrorMode:0,renderMode:0}");
        assertSame(remote, page.engine.getCanvas("remoteSubStream/42"));
        assertEquals("['setupRemoteSubStreamVideoCanvas',0]", page.event("onApiCallExecuted"));

        // Destroying the canvas empties the slot again.
        page.nertc("destroyRemoteSubStreamVideoCanvas", "{userID:'42'}");
        assertNull(page.engine.getCanvas("remoteSubStream/42"));
    }

    @Test
    public void theViewMovesWithItsPropsAndLeavesWithItsComponent() throws Exception {
        PluginPage page = new PluginPage().setUp();
        NERtcVideoViewComponent component = page.place("{userID:'42',subStream:true}");
        // Switching subStream off after placing makes the sub-stream setup miss the component,
        // while the main-stream setup binds it.
        component.setSubStream(false);
        page.nertc("setupRemoteSubStreamVideoCanvas", "{userID:'42',isMediaOverlay:false,mirrorMode:0,renderMode:0}");
        assertEquals("['remote','subStreamVideo','42']", page.event("onVideoCanvas"));
        page.nertc("setupRemoteVideoCanvas", "{userID:'42',mirrorMode:0,renderMode:0}");
        assertSame(component.getHostView(), page.engine.getCanvas("remote/42"));

        // After the component is removed, the main-stream setup finds no view and sends the event
        // instead.
        page.page.removeComponent(component);
        page.nertc("setupRemoteVideoCanvas", "{userID:'42',mirrorMode:0,renderMode:0}");
        assertEquals("['remote','video','42']", page.event("onVideoCanvas"));
    }

    @Test
    public void subscribeRemoteSubStreamVideoPrefersTheStringId() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // The engine receives the long 42, parsed from userStringID, not userID 1.
        page.nertc("subscribeRemoteSubStreamVideo", "{userID:1,userStringID:'42',subscribe:true}");
        assertArrayEquals(new Object[]{42L, true}, page.engineCall("subscribeRemoteSubStreamVideo").args);
        assertEquals("['subscribeRemoteSubStreamVideo',0]", page.event("onApiCallExecuted"));
    }
}
