/* Stand-in for the RTC SDK (no registry serves it): the sending statistics of one local audio stream. */
package com.netease.lava.nertc.sdk.stats;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;

public class NERtcAudioLayerSendStats {
    public NERtcAudioStreamType streamType;
    public int kbps;
    public int lossRate;
    public long rtt;
    public int volume;
    public int numChannels;
    public int sentSampleRate;
    public int capVolume;
}
