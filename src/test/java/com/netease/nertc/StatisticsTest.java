/*
 * Drives the stats observer that setStatsObserver(true) hands to the engine. Each test calls the
 * observer's callbacks with SDK stats objects built by fastjson, then reads back the event each
 * callback sends to the page. The expectations show each stat going out wrapped in a list, with
 * fields renamed or narrowed, enum values turned into numbers and user ids paired with their
 * string form. The second test covers a null stat and detaching.
 */
package com.netease.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    @Test
    public void theAttachedObserverSendsStatsAsMapsAndLists() throws Exception {
        PluginPage page = new PluginPage().setUp();
        page.nertc("setStatsObserver", "true");
        NERtcStatsObserver observer = page.engine.getStatsObserver();

        observer.onRtcStats(JSON.parseObject("{memoryAppUsageRatio:37.8,rxAudioBytes:1200,upRtt:30}", NERtcStats.class));
        String rtc = page.event("onRtcStats");
        // The double 37.8 comes back as the integer 37, so the fraction is cut off, not rounded.
        assertEquals(37, JSON.parseArray(rtc).getJSONObject(0).get("memoryAppUsageRatio"));
        assertEquals(1200, JSON.parseArray(rtc).getJSONObject(0).get("rxAudioBytes"));
        assertEquals(30, JSON.parseArray(rtc).getJSONObject(0).get("upRtt"));

        observer.onLocalAudioStats(JSON.parseObject("{audioLayers:[{streamType:'kNERtcAudioStreamTypeSub',kbps:64,rtt:20}]}",
                NERtcAudioSendStats.class));
        // kbps 64 comes out as sentBitrate and kNERtcAudioStreamTypeSub as 1, its position in the
        // enum. Every field that was not set still appears, as 0.
        assertEquals("[{'audioLayers':[{'capVolume':0,'lossRate':0,'numChannels':0,'rtt':20,'sentBitrate':64,"
                + "'sentSampleRate':0,'streamType':1,'volume':0}]}]", page.event("onLocalAudioStats"));

        observer.onRemoteVideoStats(JSON.parseObject("[{uid:42,layers:[{width:640,totalFrozenTime:15}]}]",
                NERtcVideoRecvStats[].class));
        // The uid appears both as the number userID and as the string userStringID, and the layer
        // list is renamed videoLayers.
        assertEquals("[[{'userID':42,'userStringID':'42','videoLayers':[{'decoderOutputFrameRate':0,'fps':0,"
                + "'frozenRate':0,'height':0,'layerType':0,'packetLossRate':0,'receivedBitrate':0,"
                + "'rendererOutputFrameRate':0,'totalFrozenTime':15,'width':640}]}]]", page.event("onRemoteVideoStats"));

        // 4294967297 is 2^32 + 1, beyond the int range, so this checks that the id stays a full
        // long in both its numeric and string forms.
        observer.onNetworkQuality(JSON.parseObject("[{userId:4294967297,upStatus:1,downStatus:2}]",
                NERtcNetworkQualityInfo[].class));
        assertEquals("[[{'downStatus':2,'upStatus':1,'userID':4294967297,'userStringID':'4294967297'}]]",
                page.event("onNetworkQuality"));
    }

    @Test
    public void aNullStatSendsAnEmptyStringAndFalseDetaches() throws Exception {
        PluginPage page = new PluginPage().setUp();
        page.nertc("setStatsObserver", "true");
        page.engine.getStatsObserver().onRemoteAudioStats(null);
        // A null stat still sends an event; its payload is an empty string.
        assertEquals("['']", page.event("onRemoteAudioStats"));

        // Passing false leaves the engine with no observer at all.
        page.nertc("setStatsObserver", "false");
        assertNull(page.engine.getStatsObserver());
    }
}
