/*
 * Stand-in for the RTC SDK (no registry serves it): the engine's callback, one method for each
 * event that the engine and its media server report.
 */
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

public interface NERtcCallbackEx {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    void onUserJoined(long uid, NERtcUserJoinExtraInfo userJoinExtraInfo);

    void onUserLeave(long uid, int reason);

    void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo userLeaveExtraInfo);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserAudioMute(long uid, boolean muted);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onUserVideoMute(long uid, boolean muted);

    void onUserVideoMute(NERtcVideoStreamType type, long uid, boolean muted);

    void onDisconnect(int reason);

    void onFirstAudioDataReceived(long uid);

    void onFirstVideoDataReceived(NERtcVideoStreamType type, long uid);

    void onFirstVideoDataReceived(long uid);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onFirstVideoFrameDecoded(NERtcVideoStreamType type, long uid, int width, int height);

    void onVirtualBackgroundSourceEnabled(boolean enabled, int reason);

    void onLocalVideoRenderSizeChanged(NERtcVideoStreamType type, int width, int height);

    void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType type, int width, int height);

    void onLocalAudioVolumeIndication(int volume);

    void onLocalAudioVolumeIndication(int volume, boolean vadActive);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onAudioDeviceChanged(int selectedDevice);

    void onAudioDeviceStateChange(int deviceType, int deviceState);

    void onVideoDeviceStageChange(int cameraStatus);

    void onConnectionStateChanged(int state, int reason);

    void onConnectionTypeChanged(int newConnectionType);

    void onReconnectingStart();

    void onReJoinChannel(int result, long channelId);

    void onAudioMixingStateChanged(int reason);

    void onAudioMixingTimestampUpdate(long timestampMs);

    void onAudioEffectTimestampUpdate(long timestampMs, long id);

    void onAudioEffectFinished(int effectId);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume);

    void onUpdatePermissionKey(String key, int error, int timeout);

    void onError(int error);

    void onWarning(int error);

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    void onFirstVideoFrameRender(long uid, NERtcVideoStreamType type, int width, int height, long elapsed);

    void onRecvSEIMsg(long uid, String message);

    void onAudioRecording(int code, String filePath);

    void onMediaRelayStatesChange(int state, String errMsg);

    void onMediaRelayReceiveEvent(int event, int state, String errMsg);

    void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType);

    void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType);

    void onLastmileQuality(int quality);

    void onLabFeatureCallback(String key, Object value);

    void onCameraFocusChanged(Rect rectangle);

    void onCameraExposureChanged(Rect rectangle);

    void onMediaRightChange(boolean isAudioBanned, boolean isVideoBanned);

    void onLastmileProbeResult(LastmileProbeResult lastmileProbeResult);

    void onApiCallExecuted(String method, int error, String param);

    void onLocalVideoWatermarkState(NERtcVideoStreamType videoStreamType, int state);

    void onUserSubStreamVideoStart(long uid, int maxProfile);

    void onUserSubStreamVideoStop(long uid);

    void onUserDataReceiveMessage(long userId, ByteBuffer data, long length);

    void onUserDataStart(long userId);

    void onUserDataStop(long userId);

    void onUserDataStateChanged(long userId);

    void onUserDataBufferedAmountChanged(long previousAmount, long currentAmount);

    void onUserSubStreamAudioStart(long uid);

    void onUserSubStreamAudioStop(long uid);

    void onUserSubStreamAudioMute(long uid, boolean muted);

    void onPermissionKeyWillExpire();

    void onClientRoleChange(int oldRole, int newRole);
}
