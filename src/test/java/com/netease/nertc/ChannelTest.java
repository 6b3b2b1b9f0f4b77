/*
 * Follows a channel session through the module: the connection state before and after joining, the
 * join and role-change events, and leaving. It also shows how myStringUid and myUid together
 * decide the uid handed to the engine.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    @Test
    public void joinChangeRoleAndLeave() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // getConnectionState returns 1 before a join and 3 after it, then 1 again once the channel
        // is left.
        assertEquals(1, page.nertc("getConnectionState", ""));
        page.nertc("joinChannel", "{token:'t',channelName:'room',myUid:1,myStringUid:'9007199254740993'}");
        // 9007199254740993 is above 2^53, so a JavaScript number could not hold it exactly; the
        // string form reaches the engine as the exact long value, and myUid 1 is not used.
        assertEquals(9007199254740993L, page.engineCall("joinChannel").args[2]);
        // The second field may be any number; the uid then follows both as a number and as a
        // quoted string.
        assertTrue(page.event("onJoinChannel").matches("\\[0,\\d+,0,9007199254740993,'9007199254740993']"));
        assertEquals("['joinChannel',0]", page.event("onApiCallExecuted"));
        assertEquals(3, page.nertc("getConnectionState", ""));

        page.nertc("setClientRole", "1");
        assertEquals("[0,1]", page.event("onClientRoleChange"));
        page.nertc("leaveChannel", "");
        assertEquals("[0]", page.event("onLeaveChannel"));
        assertEquals("['leaveChannel',0]", page.event("onApiCallExecuted"));
        assertEquals(1, page.nertc("getConnectionState", ""));
    }

    @Test
    public void anEmptyStringUidKeepsMyUidAndANonNumericOneJoinsNothing() throws Exception {
        PluginPage page = new PluginPage().setUp();
        // An empty myStringUid falls back to myUid, so 7 is joined.
        page.nertc("joinChannel", "{channelName:'room',myUid:7,myStringUid:''}");
        assertEquals(7L, page.engineCall("joinChannel").args[2]);

        page = new PluginPage().setUp();
        // A string uid that is not a number stops the join: no engine call is made and no
        // onApiCallExecuted report is sent.
        page.nertc("joinChannel", "{channelName:'room',myUid:7,myStringUid:'seven'}");
        assertNull(page.engineCall("joinChannel"));
        assertNull(page.event("onApiCallExecuted"));
    }
}
