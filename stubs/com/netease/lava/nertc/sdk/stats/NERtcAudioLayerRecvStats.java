/* Stand-in for the RTC SDK (no registry serves it): the receiving statistics of one remote audio stream. */
package com.netease.lava.nertc.sdk.stats;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;

public class NERtcAudioLayerRecvStats {
    public NERtcAudioStreamType streamType;
    public int kbps;
    public int lossRate;
    public int volume;
    public long totalFrozenTime;
    public int frozenRate;
}
