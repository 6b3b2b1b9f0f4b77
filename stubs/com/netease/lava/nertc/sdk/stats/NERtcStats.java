/* Stand-in for the RTC SDK (no registry serves it): the statistics of the whole call. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcStats {
    public int cpuAppUsage;
    public int cpuTotalUsage;
    public int downRtt;
    public int upRtt;
    public long memoryAppUsageInKBytes;
    public double memoryAppUsageRatio;
    public double memoryTotalUsageRatio;
    public long totalDuration;
    public long rxBytes;
    public long txBytes;
    public long rxAudioBytes;
    public int rxAudioJitter;
    public int rxAudioKBitRate;
    public int rxAudioPacketLossRate;
    public long rxAudioPacketLossSum;
    public long rxVideoBytes;
    public int rxVideoJitter;
    public int rxVideoKBitRate;
    public int rxVideoPacketLossRate;
    public long rxVideoPacketLossSum;
    public long txAudioBytes;
    public int txAudioJitter;
    public int txAudioKBitRate;
    public int txAudioPacketLossRate;
    public long txAudioPacketLossSum;
    public long txVideoBytes;
    public int txVideoJitter;
    public int txVideoKBitRate;
    public int txVideoPacketLossRate;
    public long txVideoPacketLossSum;
}
