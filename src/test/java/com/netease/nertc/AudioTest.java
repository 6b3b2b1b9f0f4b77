/*
 * Drives each audio control through the NERtcModule call path on one set-up page. For each control
 * it checks the arguments the engine was given and that an onApiCallExecuted report names the
 * JavaScript method with code 0.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    @Test
    public void audioControlsReachTheEngineAndAreReported() throws Exception {
        // The rows also cover a method that reaches a differently named engine call
        // (muteLocalAudio to muteLocalAudioStream), a string user id of '42' winning over userID
        // 1, and enableMediaPub gaining a leading 0.
        String[][] cases = {
                // JavaScript method, its arguments, the engine call, what the engine was given
                {"setAudioProfile", "{profile:1,scenario:2}", "setAudioProfile", "[1,2]"},
                {"enableEarback", "{enable:true,volume:80}", "enableEarback", "[true,80]"},
                {"enableAudioVolumeIndication", "{enable:true,interval:500,enableVad:false}", "enableAudioVolumeIndication", "[true,500,false]"},
                {"adjustUserPlaybackSignalVolume", "{userID:1,userStringID:'42',volume:50}", "adjustUserPlaybackSignalVolume", "[42,50]"},
                {"setEarbackVolume", "60", "setEarbackVolume", "[60]"},
                {"setSpeakerphoneOn", "true", "setSpeakerphoneOn", "[true]"},
                {"enableMediaPub", "false", "enableMediaPub", "[0,false]"},
                {"setRecordDeviceMute", "true", "setRecordDeviceMute", "[true]"},
                {"adjustRecordingSignalVolume", "100", "adjustRecordingSignalVolume", "[100]"},
                {"adjustChannelPlaybackSignalVolume", "90", "adjustChannelPlaybackSignalVolume", "[90]"},
                {"enableLocalAudio", "false", "enableLocalAudio", "[false]"},
                {"muteLocalAudio", "true", "muteLocalAudioStream", "[true]"},
        };
        PluginPage page = new PluginPage().setUp();
        for (String[] c : cases) {
            page.nertc(c[0], c[1]);
            // engineCall returns the last call of that name and event the last event of that name,
            // so each row checks what its own call just produced; the row's method name labels a
            // failing assertion.
            assertEquals(c[0], c[3], PluginPage.json(page.engineCall(c[2]).args));
            assertEquals("['" + c[0] + "',0]", page.event("onApiCallExecuted"));
        }
    }
}
