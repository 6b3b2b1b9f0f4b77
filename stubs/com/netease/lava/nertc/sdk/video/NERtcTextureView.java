/*
 * Stand-in for the RTC SDK (no registry serves it): the view that a video stream is rendered into.
 * No frames are drawn here; the view keeps the mirror and scaling settings it is given.
 */
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.view.TextureView;

public class NERtcTextureView extends TextureView {
    private boolean mirror;
    private int scalingType;

    public NERtcTextureView(Context context) {
        super(context);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }

    public int getScalingType() {
        return scalingType;
    }

    /** Drops the last frame shown; no frame is ever drawn here. */
    public void clearImage() {
    }
}
