/* Stand-in for the RTC SDK (no registry serves it): the receiving statistics of one remote user's audio. */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

public class NERtcAudioRecvStats {
    public long uid;
    public ArrayList<NERtcAudioLayerRecvStats> layers = new ArrayList<>();
}
