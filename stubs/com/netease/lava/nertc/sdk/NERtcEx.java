/*
 * Stand-in for the RTC SDK (no registry serves it): the one engine, which in the SDK talks to a
 * media server, a camera and a renderer. Here every call is recorded in a call log with its
 * arguments and result, and the engine keeps what it is handed (callback, option, parameters,
 * stats observer, the view bound to each canvas slot). Joining, leaving and changing role report
 * to the kept callback as the engine and its server do.
 */
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NERtcEx {
    /** The result of every call made before init has succeeded, or after release. */
    public static final int ERR_NOT_INITIALIZED = 30005;
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;

    /** One engine call: its name, its arguments and what it returned. */
    public static final class Call {
        public final String name;
        public final Object[] args;
        public final int result;

        Call(String name, Object[] args, int result) {
            this.name = name;
            this.args = args;
            this.result = result;
        }

        @Override
        public String toString() {
            return name + Arrays.toString(args) + " = " + result;
        }
    }

    private static final NERtcEx INSTANCE = new NERtcEx();

    private final List<Call> callLog = new ArrayList<>();
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private final Map<String, NERtcTextureView> canvases = new HashMap<>();
    private boolean initialized;
    private NERtcCallbackEx callback;
    private NERtcOption option;
    private NERtcStatsObserver statsObserver;
    private boolean inChannel;
    private int clientRole;

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    public List<Call> getCallLog() {
        return callLog;
    }

    public NERtcCallbackEx getCallback() {
        return callback;
    }

    public NERtcStatsObserver getStatsObserver() {
        return statsObserver;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    /** The view bound to a canvas slot: "local", "localSubStream", "remote/UID" or "remoteSubStream/UID". */
    public NERtcTextureView getCanvas(String slot) {
        return canvases.get(slot);
    }

    public void init(Context context, String appKey, NERtcCallbackEx callback, NERtcOption option) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            record(ERR_NOT_INITIALIZED, "init", context, appKey, callback, option);
            throw new IllegalArgumentException("init needs a context and an appKey");
        }
        initialized = true;
        this.callback = callback;
        this.option = option;
        call("init", context, appKey, callback, option);
    }

    /** Forgets all that the engine keeps; the call log stays. */
    public void release() {
        call("release");
        initialized = false;
        callback = null;
        option = null;
        statsObserver = null;
        parameters.clear();
        canvases.clear();
        inChannel = false;
        clientRole = 0;
    }

    public int setParameters(NERtcParameters params) {
        int result = call("setParameters", params);
        if (result == 0) {
            parameters.putAll(params.values);
        }
        return result;
    }

    public int setStatsObserver(NERtcStatsObserver observer) {
        int result = call("setStatsObserver", observer);
        if (result == 0) {
            statsObserver = observer;
        }
        return result;
    }

    public int joinChannel(String token, String channelName, long uid) {
        int result = call("joinChannel", token, channelName, uid);
        if (result == 0) {
            inChannel = true;
            // The server's channel id; the answer comes at once, as no round trip happens here.
            long channelId = String.valueOf(channelName).hashCode() & 0xffffffffL;
            if (callback != null) {
                callback.onJoinChannel(0, channelId, 0, uid);
            }
        }
        return result;
    }

    public int leaveChannel() {
        int result = call("leaveChannel");
        if (result == 0 && inChannel) {
            inChannel = false;
            if (callback != null) {
                callback.onLeaveChannel(0);
            }
        }
        return result;
    }

    public int setClientRole(int role) {
        int result = call("setClientRole", role);
        if (result == 0) {
            int oldRole = clientRole;
            clientRole = role;
            if (inChannel && callback != null) {
                callback.onClientRoleChange(oldRole, role);
            }
        }
        return result;
    }

    /**
     * Only two states come back in this stub; the SDK can also report connecting, reconnecting and
     * failed states.
     */
    public int getConnectionState() {
        int state = inChannel ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_DISCONNECTED;
        record(state, "getConnectionState");
        return state;
    }

    /**
     * Binding only records the view in a slot and draws nothing, unlike the SDK, which renders
     * video into the view.
     */
    public int setupLocalVideoCanvas(NERtcTextureView view) {
        return bind("local", call("setupLocalVideoCanvas", view), view);
    }

    public int setupRemoteVideoCanvas(NERtcTextureView view, long uid) {
        return bind("remote/" + uid, call("setupRemoteVideoCanvas", view, uid), view);
    }

    public int setupLocalSubStreamVideoCanvas(NERtcTextureView view) {
        return bind("localSubStream", call("setupLocalSubStreamVideoCanvas", view), view);
    }

    public int setupRemoteSubStreamVideoCanvas(NERtcTextureView view, long uid) {
        return bind("remoteSubStream/" + uid, call("setupRemoteSubStreamVideoCanvas", view, uid), view);
    }

    /**
     * Nothing is uploaded here; the call is only logged.
     */
    public int uploadSdkInfo() {
        return call("uploadSdkInfo");
    }

    public int setChannelProfile(int profile) {
        return call("setChannelProfile", profile);
    }

    public int setAudioProfile(int profile, int scenario) {
        return call("setAudioProfile", profile, scenario);
    }

    public int setLocalVideoConfig(NERtcVideoConfig config) {
        return call("setLocalVideoConfig", config);
    }

    public int startVideoPreview(NERtcVideoStreamType streamType) {
        return call("startVideoPreview", streamType);
    }

    public int stopVideoPreview(NERtcVideoStreamType streamType) {
        return call("stopVideoPreview", streamType);
    }

    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        return call("enableLocalVideo", streamType, enable);
    }

    public int enableEarback(boolean enable, int volume) {
        return call("enableEarback", enable, volume);
    }

    public int setEarbackVolume(int volume) {
        return call("setEarbackVolume", volume);
    }

    public int setSpeakerphoneOn(boolean on) {
        return call("setSpeakerphoneOn", on);
    }

    public int enableMediaPub(int mediaType, boolean enable) {
        return call("enableMediaPub", mediaType, enable);
    }

    public int setRecordDeviceMute(boolean mute) {
        return call("setRecordDeviceMute", mute);
    }

    public int adjustRecordingSignalVolume(int volume) {
        return call("adjustRecordingSignalVolume", volume);
    }

    public int adjustChannelPlaybackSignalVolume(int volume) {
        return call("adjustChannelPlaybackSignalVolume", volume);
    }

    public int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad) {
        return call("enableAudioVolumeIndication", enable, interval, enableVad);
    }

    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        return call("adjustUserPlaybackSignalVolume", uid, volume);
    }

    public int enableLocalAudio(boolean enable) {
        return call("enableLocalAudio", enable);
    }

    public int muteLocalAudioStream(boolean mute) {
        return call("muteLocalAudioStream", mute);
    }

    public int muteLocalVideoStream(boolean mute) {
        return call("muteLocalVideoStream", mute);
    }

    public int switchCamera() {
        return call("switchCamera");
    }

    /**
     * No screen is captured; the consent intent and the callback are only logged.
     */
    public int startScreenCapture(NERtcScreenConfig config, Intent consent, MediaProjection.Callback callback) {
        return call("startScreenCapture", config, consent, callback);
    }

    public int stopScreenCapture() {
        return call("stopScreenCapture");
    }

    public int enableLoopbackRecording(boolean enable, Intent consent, MediaProjection.Callback callback) {
        return call("enableLoopbackRecording", enable, consent, callback);
    }

    public int adjustLoopBackRecordingSignalVolume(int volume) {
        return call("adjustLoopBackRecordingSignalVolume", volume);
    }

    public int setExternalVideoSource(boolean enable) {
        return call("setExternalVideoSource", enable);
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        return call("subscribeRemoteVideoStream", uid, streamType, subscribe);
    }

    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        return call("subscribeRemoteSubStreamVideo", uid, subscribe);
    }

    /**
     * Success depends only on whether init has run. Arguments are never checked in this stub,
     * unlike the SDK, which returns error codes for invalid arguments or states.
     */
    private int call(String name, Object... args) {
        return record(initialized ? 0 : ERR_NOT_INITIALIZED, name, args);
    }

    private int record(int result, String name, Object... args) {
        callLog.add(new Call(name, args, result));
        return result;
    }

    private int bind(String slot, int result, NERtcTextureView view) {
        if (result == 0) {
            if (view == null) {
                canvases.remove(slot);
            } else {
                canvases.put(slot, view);
            }
        }
        return result;
    }
}
