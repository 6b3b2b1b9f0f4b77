/* Stand-in for the RTC SDK (no registry serves it): options given to the engine's init. */
package com.netease.lava.nertc.sdk;

public class NERtcOption {
    public String logDir;
    public int logLevel;
}
