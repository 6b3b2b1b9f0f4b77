/* Stand-in for the RTC SDK (no registry serves it): the receiving statistics of one remote video stream. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcVideoLayerRecvStats {
    public int layerType;
    public int width;
    public int height;
    public int receivedBitrate;
    public int fps;
    public int packetLossRate;
    public int decoderOutputFrameRate;
    public int rendererOutputFrameRate;
    public long totalFrozenTime;
    public int frozenRate;
}
