package com.netease.nertc;

import com.netease.lava.nertc.sdk.video.NERtcTextureView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The video views that the page has placed, each in one slot: the local user's main or sub-stream
 * view, or a remote user's main or sub-stream view by user id. The video view components fill it;
 * the canvas calls of NERtcModule look views up here. When two views claim one slot, the one placed
 * last is found, and the other is found again once that one goes.
 */
public class NERtcVideoViewStore {
    private static final NERtcVideoViewStore INSTANCE = new NERtcVideoViewStore();

    private final Map<NERtcTextureView, String> slots = new LinkedHashMap<>();

    public static NERtcVideoViewStore shareInstance() {
        return INSTANCE;
    }

    /** Puts the view into the slot of userId ("" for the local user) and stream, out of any other. */
    public void put(NERtcTextureView view, String userId, boolean subStream) {
        slots.remove(view);
        slots.put(view, slot(userId, subStream));
    }

    public void remove(NERtcTextureView view) {
        slots.remove(view);
    }

    public NERtcTextureView findLocalView() {
        return find(slot("", false));
    }

    public NERtcTextureView findLocalSubStreamView() {
        return find(slot("", true));
    }

    public NERtcTextureView findRemoteView(String userId) {
        return find(slot(userId, false));
    }

    public NERtcTextureView findRemoteSubStreamView(String userId) {
        return find(slot(userId, true));
    }

    private NERtcTextureView find(String slot) {
        NERtcTextureView found = null;
        for (Map.Entry<NERtcTextureView, String> entry : slots.entrySet()) {
            if (entry.getValue().equals(slot)) {
                found = entry.getKey();
            }
        }
        return found;
    }

    private static String slot(String userId, boolean subStream) {
        return (subStream ? "sub/" : "main/") + userId;
    }
}
