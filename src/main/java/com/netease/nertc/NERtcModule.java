/*
 * Bridges a uni-app script layer to the NERtcEx real-time audio and video engine: script calls
 * arrive as annotated methods that read JSON configs, call the engine singleton and mostly report
 * its return code back as an onApiCallExecuted event. Engine callbacks and optional statistics
 * flow the other way, through the callback handler and the stats observer, which flatten SDK
 * objects into maps and lists and hand them to sendEvent. setupEngineWithContext is the only place
 * that passes the callback handler to the engine, so no engine events reach the script before it
 * runs. Screen sharing and loopback recording need a MediaProjection grant, obtained through
 * startActivityForResult and completed in onActivityResult; the grant is cached in a field until
 * leaveChannel or destroyEngine clears it. Video canvases are looked up in NERtcVideoViewStore and
 * styled here before being bound to the engine.
 */
package com.netease.nertc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NERtcModule extends UniModule {
    /**
     * Log tag passed to every NERtcLogger call in this class, including those inside the anonymous
     * callback handler and stats observer.
     */
    static String TAG = "NERtcModule";
    // 录屏模式
    private static final int REQUEST_CODE_SCREEN_CAPTURE = 1000;
    /**
     * Kept distinct from REQUEST_CODE_SCREEN_CAPTURE so that a consent result for loopback
     * recording does not start screen capture; onActivityResult ignores results for any other
     * request code.
     */
    private static final int LOOP_BACK_START_CODE = 1001;
    /**
     * Consent result data from the last granted screen-capture request. While it is non-null,
     * startScreenCapture and enableLoopbackRecording skip the consent screen and reuse it; only
     * the screen-capture branch of onActivityResult sets it, and leaveChannel and destroyEngine
     * reset it to null so the next share asks again.
     */
    private Intent mediaProjectionIntent = null;
    /**
     * Set true after engine init and parameter setup complete in setupEngineWithContext, and set
     * false again if either step throws.
     */
    private boolean mIsInited = false;
    /**
     * Encoder settings for the screen-share stream, built by startScreenCapture before consent is
     * requested so that the later onActivityResult path can use them. stopScreenCapture clears it,
     * and startScreenCaptureInter substitutes a default config when it is null.
     */
    private NERtcScreenConfig screenConfig;

    /**
     * Engine callback sink registered by init in setupEngineWithContext. Most overrides log and
     * forward their arguments to sendEvent under the same event name, some are empty or only log.
     * A uid is sent twice, as the raw long and as String.valueOf(uid), because a script number
     * holds integers exactly only up to 2^53, so the string copy is the one that keeps large ids
     * intact.
     */
    private final NERtcCallbackEx neRtcCallbackHandler = new NERtcCallbackEx() {

        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onJoinChannel: " + result);
            // Payload order is result, channelId, elapsed, uid, uid as string; the payload is a
            // positional list, so reordering here changes what the script reads at each index.
            sendEvent("onJoinChannel", result, channelId, elapsed, uid, String.valueOf(uid));
        }

        @Override
        public void onLeaveChannel(int result) {
            NERtcLogger.i(TAG, "[uniapp] Event onLeaveChannel: " + result);
            // Only the leave result is forwarded; no uid or channel id accompanies it.
            sendEvent("onLeaveChannel", result);
        }

        @Override
        public void onUserJoined(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserJoined: " + uid);
            // This overload has no extra info, so an empty string fills the extraInfo slot and
            // keeps the same three-element layout [uid, extraInfo, uidString] as the overload that
            // carries NERtcUserJoinExtraInfo.
            sendEvent("onUserJoined", uid, "", String.valueOf(uid));
        }

        @Override
        public void onUserJoined(long uid, NERtcUserJoinExtraInfo userJoinExtraInfo) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserJoined: " + uid);
            // The joiner's custom info string fills the middle slot of the payload.
            String extraInfo = userJoinExtraInfo.customInfo;
            sendEvent("onUserJoined", uid, extraInfo, String.valueOf(uid));
        }

        @Override
        public void onUserLeave(long uid, int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserLeave: " + uid);
            // Same padding as onUserJoined: an empty extraInfo keeps the layout [uid, reason,
            // extraInfo, uidString] identical to the overload that carries
            // NERtcUserLeaveExtraInfo.
            sendEvent("onUserLeave", uid, reason, "", String.valueOf(uid));
        }

        @Override
        public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo userLeaveExtraInfo) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserLeave: " + uid);
            String extraInfo = userLeaveExtraInfo.customInfo;
            sendEvent("onUserLeave", uid, reason, extraInfo, String.valueOf(uid));
        }

        @Override
        public void onUserAudioStart(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserAudioStart: " + uid);
            // Audio start, stop and mute events all carry the uid first and its string form last,
            // with the mute event adding the flag in between.
            sendEvent("onUserAudioStart", uid, String.valueOf(uid));
        }

        @Override
        public void onUserAudioStop(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserAudioStop: " + uid);
            sendEvent("onUserAudioStop", uid, String.valueOf(uid));
        }

        @Override
        public void onUserAudioMute(long uid, boolean muted) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserAudioMute: " + uid);
            sendEvent("onUserAudioMute", uid, muted, String.valueOf(uid));
        }

        @Override
        public void onUserVideoStart(long uid, int maxProfile) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoStart: " + uid);
            // maxProfile is forwarded as a plain integer between the uid and its string form.
            sendEvent("onUserVideoStart", uid, maxProfile, String.valueOf(uid));
        }

        @Override
        public void onUserVideoStop(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoStop: " + uid);
            sendEvent("onUserVideoStop", uid, String.valueOf(uid));
        }

        @Override
        public void onUserVideoMute(long uid, boolean muted) {
            // This overload only logs; the overload that also takes a stream type is the one that
            // forwards onUserVideoMute to the script.
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoMute: " + uid);
        }

        @Override
        public void onUserVideoMute(NERtcVideoStreamType type, long uid, boolean muted) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoMute: " + uid);
            // Maps the SDK stream enum to a script index: the substream becomes 1 and every other
            // value, including the main stream, stays 0. Example: a substream mute from user 42
            // sends [42, true, 1, "42"].
            int indexType = 0;
            if (type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                indexType = 1;
            }
            sendEvent("onUserVideoMute", uid, muted, indexType, String.valueOf(uid));
        }

        @Override
        public void onDisconnect(int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onDisconnect: " + reason);
            sendEvent("onDisconnect", reason);
        }

        @Override
        public void onFirstAudioDataReceived(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstAudioDataReceived: " + uid);
            sendEvent("onFirstAudioDataReceived", uid, String.valueOf(uid));
        }

        @Override
        public void onFirstVideoDataReceived(NERtcVideoStreamType type, long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstVideoDataReceived: " + uid);
            // Same substream-to-1 mapping as onUserVideoMute, giving the payload [uid,
            // streamIndex, uidString].
            int indexType = 0;
            if (type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                indexType = 1;
            }
            sendEvent("onFirstVideoDataReceived", uid, indexType, String.valueOf(uid));
        }

        // Left empty; first-video notices reach the script only through the overload that carries
        // the stream type.
        @Override
        public void onFirstVideoDataReceived(long uid) {

        }

        @Override
        public void onFirstAudioFrameDecoded(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstAudioFrameDecoded: " + uid);
            sendEvent("onFirstAudioFrameDecoded", uid, String.valueOf(uid));
        }

        @Override
        public void onFirstVideoFrameDecoded(long uid, int width, int height) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstVideoFrameDecoded: " + uid);
            // Width and height are dropped and the stream index is fixed at 0, so this event has
            // the same [uid, streamIndex, uidString] shape as the stream-type overload below.
            sendEvent("onFirstVideoFrameDecoded", uid, 0, String.valueOf(uid));
        }

        @Override
        public void onFirstVideoFrameDecoded(NERtcVideoStreamType type, long uid, int width, int height) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstVideoFrameDecoded: " + uid);
            int indexType = 0;
            if (type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                indexType = 1;
            }
            sendEvent("onFirstVideoFrameDecoded", uid, indexType, String.valueOf(uid));
        }

        @Override
        public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onVirtualBackgroundSourceEnabled: " + enabled);
            // No uid is involved here; the payload is [enabled, reason].
            sendEvent("onVirtualBackgroundSourceEnabled", enabled, reason);
        }

        @Override
        public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType type, int width, int height) {

        }

        @Override
        public void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType type, int width, int height) {

        }

        // Left empty; local volume reports are forwarded only by the overload that also carries
        // the voice-activity flag.
        @Override
        public void onLocalAudioVolumeIndication(int volume) {

        }

        @Override
        public void onLocalAudioVolumeIndication(int volume, boolean vadActive) {
            // Forwarded without a log line; the payload is [volume, vadActive].
            sendEvent("onLocalAudioVolumeIndication", volume, vadActive);
        }

        @Override
        public void onUserVideoProfileUpdate(long uid, int maxProfile) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoProfileUpdate: " + uid);
            sendEvent("onUserVideoProfileUpdate", uid, maxProfile, String.valueOf(uid));
        }

        @Override
        public void onAudioDeviceChanged(int selectedDevice) {
            NERtcLogger.i(TAG, "[uniapp] Event onAudioDeviceChanged: " + selectedDevice);
            sendEvent("onAudioDeviceChanged", selectedDevice);
        }

        @Override
        public void onAudioDeviceStateChange(int deviceType, int deviceState) {
            NERtcLogger.i(TAG, "[uniapp] Event onAudioDeviceStateChange: " + deviceType);
            sendEvent("onAudioDeviceStateChange", deviceType, deviceState);
        }

        @Override
        public void onVideoDeviceStageChange(int cameraStatus) {
            NERtcLogger.i(TAG, "[uniapp] Event onVideoDeviceStageChange: " + cameraStatus);
            sendEvent("onVideoDeviceStageChange", cameraStatus);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onConnectionStateChanged: " + state);
            // State and reason are forwarded as the SDK's raw integers without translation.
            sendEvent("onConnectionStateChanged", state, reason);
        }

        @Override
        public void onConnectionTypeChanged(int newConnectionType) {
            NERtcLogger.i(TAG, "[uniapp] Event onConnectionTypeChanged: " + newConnectionType);
            sendEvent("onConnectionTypeChanged", newConnectionType);
        }

        @Override
        public void onReconnectingStart() {
            NERtcLogger.i(TAG, "[uniapp] Event onReconnectingStart");
            sendEvent("onReconnectingStart");
        }

        @Override
        public void onReJoinChannel(int result, long channelId) {
            NERtcLogger.i(TAG, "[uniapp] Event onReJoinChannel result: " + result);
            sendEvent("onReJoinChannel", result, channelId);
        }

        @Override
        public void onAudioMixingStateChanged(int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onAudioMixingStateChanged: " + reason);
            sendEvent("onAudioMixingStateChanged", reason);
        }

        @Override
        public void onAudioMixingTimestampUpdate(long timestampMs) {
            // Timestamp updates are forwarded without logging; the payload is the single
            // millisecond position.
            sendEvent("onAudioMixingTimestampUpdate", timestampMs);
        }

        @Override
        public void onAudioEffectTimestampUpdate(long timestampMs, long id) {
            sendEvent("onAudioEffectTimestampUpdate", timestampMs, id);
        }

        @Override
        public void onAudioEffectFinished(int effectId) {
            NERtcLogger.i(TAG, "[uniapp] onAudioEffectFinished: " + effectId);
            sendEvent("onAudioEffectFinished", effectId);
        }

        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume) {
            // Flattens each speaker into a map with userID, userStringID, volume and
            // subStreamVolume, keeping the SDK array order. An empty speakers array yields an
            // empty list, and a null array throws from the for-each before anything is sent.
            // Example: two speakers give [[{..}, {..}], totalVolume].
            List<Object> jsonArray = new ArrayList<>();
            for (NERtcAudioVolumeInfo volumeInfo : speakers) {
                NERtcLogger.i(TAG, "[uniapp] onRemoteAudioVolumeIndication 看下原生数据 volumeInfo = " + volumeInfo);
                NERtcLogger.i(TAG, "[uniapp] onRemoteAudioVolumeIndication 看下原生数据 uid = " + volumeInfo.uid);
                Map<String, Object> map = new HashMap<>();
                map.put("userID", volumeInfo.uid);
                map.put("userStringID", String.valueOf(volumeInfo.uid));
                map.put("volume", volumeInfo.volume);
                map.put("subStreamVolume", volumeInfo.subStreamVolume);
                jsonArray.add(map);
            }
            sendEvent("onRemoteAudioVolumeIndication", jsonArray, totalVolume);
        }

        @Override
        public void onUpdatePermissionKey(String key, int error, int timeout) {
            NERtcLogger.i(TAG, "[uniapp] Event onUpdatePermissionKey");
            // The error code is widened to long before sending; the payload is [key, error,
            // timeout].
            sendEvent("onUpdatePermissionKey", key, (long) error, timeout);
        }

        @Override
        public void onError(int error) {
            NERtcLogger.i(TAG, "[uniapp] Event onError: " + error);
            sendEvent("onError", error);
        }

        @Override
        public void onWarning(int error) {
            NERtcLogger.i(TAG, "[uniapp] Event onWarning: " + error);
            sendEvent("onWarning", error);
        }

        @Override
        public void onLiveStreamState(String taskId, String pushUrl, int liveState) {
            NERtcLogger.i(TAG, "[uniapp] Event onLiveStreamState: " + taskId);
            // The payload is [taskId, pushUrl, liveState] in that order.
            sendEvent("onLiveStreamState", taskId, pushUrl, liveState);
        }

        @Override
        public void onFirstVideoFrameRender(long uid, NERtcVideoStreamType type, int width, int height, long elapsed) {

        }

        @Override
        public void onRecvSEIMsg(long uid, String message) {
            NERtcLogger.i(TAG, "[uniapp] Event onRecvSEIMsg: " + uid);
            sendEvent("onRecvSEIMsg", uid, message, String.valueOf(uid));
        }

        @Override
        public void onAudioRecording(int code, String filePath) {
            NERtcLogger.i(TAG, "[uniapp] Event onAudioRecording: " + code);
            sendEvent("onAudioRecording", code, filePath);
        }

        @Override
        public void onMediaRelayStatesChange(int state, String errMsg) {
            NERtcLogger.i(TAG, "[uniapp] Event onMediaRelayStatesChange");
            sendEvent("onMediaRelayStatesChange", state, errMsg);
        }

        @Override
        public void onMediaRelayReceiveEvent(int event, int state, String errMsg) {
            NERtcLogger.i(TAG, "[uniapp] Event onMediaRelayReceiveEvent: " + event);
            sendEvent("onMediaRelayReceiveEvent", event, state, errMsg);
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {
            NERtcLogger.i(TAG, "[uniapp] Event onLocalPublishFallbackToAudioOnly");
            // The substream maps to 1 and anything else to 0; the payload is [isFallback,
            // streamIndex].
            int indexType = 0;
            if (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                indexType = 1;
            }
            sendEvent("onLocalPublishFallbackToAudioOnly", isFallback, indexType);
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {
            NERtcLogger.i(TAG, "[uniapp] Event onRemoteSubscribeFallbackToAudioOnly: " + uid);
            sendEvent("onRemoteSubscribeFallbackToAudioOnly", uid, String.valueOf(uid));
        }

        @Override
        public void onLastmileQuality(int quality) {
            NERtcLogger.i(TAG, "[uniapp] Event onLastmileQuality: " + quality);
            sendEvent("onLastmileQuality", quality);
        }

        @Override
        public void onLabFeatureCallback(String key, Object value) {

        }

        @Override
        public void onCameraFocusChanged(Rect rectangle) {

        }

        @Override
        public void onCameraExposureChanged(Rect rectangle) {

        }

        @Override
        public void onMediaRightChange(boolean isAudioBanned, boolean isVideoBanned) {
            NERtcLogger.i(TAG, "[uniapp] Event onMediaRightChange: " + isAudioBanned + isVideoBanned);
            sendEvent("onMediaRightChange", isAudioBanned, isVideoBanned);
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult lastmileProbeResult) {

        }

        @Override
        public void onApiCallExecuted(String method, int error, String param) {

        }

        @Override
        public void onLocalVideoWatermarkState(NERtcVideoStreamType videoStreamType, int state) {

        }

        @Override
        public void onUserSubStreamVideoStart(long uid, int maxProfile) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamVideoStart: " + uid);
            // Substream video start uses the same payload layout as main-stream video start, [uid,
            // maxProfile, uidString].
            sendEvent("onUserSubStreamVideoStart", uid, maxProfile, String.valueOf(uid));
        }

        @Override
        public void onUserSubStreamVideoStop(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamVideoStop: " + uid);
            sendEvent("onUserSubStreamVideoStop", uid, String.valueOf(uid));
        }

        @Override
        public void onUserDataReceiveMessage(long userId, ByteBuffer data, long length) {

        }

        @Override
        public void onUserDataStart(long userId) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserDataStart: " + userId);
            // User-data start, stop and state events carry only the user id, in both numeric and
            // string form.
            sendEvent("onUserDataStart", userId, String.valueOf(userId));
        }

        @Override
        public void onUserDataStop(long userId) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserDataStop: " + userId);
            sendEvent("onUserDataStop", userId, String.valueOf(userId));
        }

        @Override
        public void onUserDataStateChanged(long userId) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserDataStateChanged: " + userId);
            sendEvent("onUserDataStateChanged", userId, String.valueOf(userId));
        }

        @Override
        public void onUserDataBufferedAmountChanged(long previousAmount, long currentAmount) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserDataBufferedAmountChanged: " + previousAmount);
            sendEvent("onUserDataBufferedAmountChanged", previousAmount, String.valueOf(previousAmount));
        }

        @Override
        public void onUserSubStreamAudioStart(long uid) {
            // Substream audio events mirror the main audio ones: [uid, uidString], and for mute
            // [uid, muted, uidString].
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamAudioStart: " + uid);
            sendEvent("onUserSubStreamAudioStart", uid, String.valueOf(uid));
        }

        @Override
        public void onUserSubStreamAudioStop(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamAudioStop: " + uid);
            sendEvent("onUserSubStreamAudioStop", uid, String.valueOf(uid));
        }

        @Override
        public void onUserSubStreamAudioMute(long uid, boolean muted) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamAudioMute: " + uid);
            sendEvent("onUserSubStreamAudioMute", uid, muted, String.valueOf(uid));
        }

        @Override
        public void onPermissionKeyWillExpire() {
            NERtcLogger.i(TAG, "[uniapp] Event onPermissionKeyWillExpire");
            sendEvent("onPermissionKeyWillExpire");
        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {
            NERtcLogger.i(TAG, "[uniapp] Event onClientRoleChange: " + oldRole + newRole);
            // Old and new roles are forwarded as raw integers in that order.
            sendEvent("onClientRoleChange", oldRole, newRole);
        }
    };

    /**
     * Namespace that sendEvent puts in front of every event name with no separator, so the script
     * listens for names such as com.netease.nertconJoinChannel. Declared with uiThread = false, so
     * the string is handed straight back to the script caller.
     */
    @UniJSMethod(uiThread = false)
    public String prefix() {
        return "com.netease.nertc";
    }

    /**
     * 发送事件
     */
    public void sendEvent(String event, Object... data) {
        // Arrays.asList wraps the varargs array in a fixed-size list, so every payload is a
        // positional array under the single key data. Example:
        // sendEvent("onConnectionStateChanged", 3, 0) fires
        // com.netease.nertconConnectionStateChanged with {data: [3, 0]}; a call with no extra
        // arguments sends an empty list.
        List<Object> jsonArray = Arrays.asList(data);
        Map<String, Object> map = new HashMap<>();
        map.put("data", jsonArray);
        // Once the uni-app instance reports itself destroyed, events are discarded rather than
        // fired, so late engine callbacks produce nothing.
        if (!mWXSDKInstance.isDestroy()) {
            mWXSDKInstance.fireGlobalEventCallback(prefix() + event, map);
        }
    }

    /**
     * Statistics sink that the engine receives only after setStatsObserver(true) installs it. When
     * the SDK hands over null, each callback sends an empty string as its only payload, so the
     * script receives the event either way and must check for that placeholder before reading
     * fields.
     */
    private final NERtcStatsObserver statsObserver = new NERtcStatsObserver() {
        @Override
        public void onRtcStats(NERtcStats neRtcStats) {
            if (neRtcStats == null){
                sendEvent("onRtcStats","");
                return;
            }
            NERtcLogger.i(TAG, "[uniapp] onRtcStats() stat: " + neRtcStats.toString());
            // Copies the engine-wide totals into a flat map under mostly unchanged names;
            // cpuTotalUsage is renamed systemCpu, the two memory ratios are cast to long and
            // rxAudioBytes to int before sending.
            Map<String, Object> map = new HashMap<>();
            map.put("cpuAppUsage", neRtcStats.cpuAppUsage);
            map.put("systemCpu", neRtcStats.cpuTotalUsage);
            map.put("downRtt", neRtcStats.downRtt);
            map.put("memoryAppUsageInKBytes", neRtcStats.memoryAppUsageInKBytes);
            map.put("memoryAppUsageRatio", (long) neRtcStats.memoryAppUsageRatio);
            map.put("memoryTotalUsageRatio", (long) neRtcStats.memoryTotalUsageRatio);
            map.put("rxAudioBytes", (int) neRtcStats.rxAudioBytes);
            map.put("rxAudioJitter", neRtcStats.rxAudioJitter);
            map.put("rxAudioKBitRate", neRtcStats.rxAudioKBitRate);
            map.put("rxAudioPacketLossRate", neRtcStats.rxAudioPacketLossRate);
            map.put("rxAudioPacketLossSum", neRtcStats.rxAudioPacketLossSum);
            map.put("rxBytes", neRtcStats.rxBytes);
            map.put("rxVideoBytes", neRtcStats.rxVideoBytes);
            map.put("rxVideoJitter", neRtcStats.rxVideoJitter);
            map.put("rxVideoKBitRate", neRtcStats.rxVideoKBitRate);
            map.put("rxVideoPacketLossRate", neRtcStats.rxVideoPacketLossRate);
            map.put("rxVideoPacketLossSum", neRtcStats.rxVideoPacketLossSum);
            map.put("totalDuration", neRtcStats.totalDuration);
            map.put("txAudioBytes", neRtcStats.txAudioBytes);
            map.put("txAudioJitter", neRtcStats.txAudioJitter);
            map.put("txAudioKBitRate", neRtcStats.txAudioKBitRate);
            map.put("txAudioPacketLossRate", neRtcStats.txAudioPacketLossRate);
            map.put("txAudioPacketLossSum", neRtcStats.txAudioPacketLossSum);
            map.put("txBytes", neRtcStats.txBytes);
            map.put("txVideoBytes", neRtcStats.txVideoBytes);
            map.put("txVideoJitter", neRtcStats.txVideoJitter);
            map.put("txVideoKBitRate", neRtcStats.txVideoKBitRate);
            map.put("txVideoPacketLossRate", neRtcStats.txVideoPacketLossRate);
            map.put("txVideoPacketLossSum", neRtcStats.txVideoPacketLossSum);
            map.put("upRtt", neRtcStats.upRtt);
            sendEvent("onRtcStats", map);
        }

        @Override
        public void onLocalAudioStats(NERtcAudioSendStats neRtcAudioSendStats) {
            if (neRtcAudioSendStats == null){
                sendEvent("onLocalAudioStats","");
                return;
            }
            // One map per send layer in SDK order: kbps is renamed sentBitrate, the streamType
            // enum becomes 0 or 1 through getAudioStreamType, and rtt is cast to int. The list is
            // wrapped in a map under audioLayers, so the payload is [{audioLayers: [...]}].
            List<Object> audioLayers = new ArrayList<>();
            for (NERtcAudioLayerSendStats it : neRtcAudioSendStats.audioLayers) {
                Map<String, Object> map = new HashMap<>();
                map.put("streamType", getAudioStreamType(it.streamType));
                map.put("sentBitrate", it.kbps);
                map.put("lossRate", it.lossRate);
                map.put("rtt", (int) it.rtt);
                map.put("volume", it.volume);
                map.put("numChannels", it.numChannels);
                map.put("sentSampleRate", it.sentSampleRate);
                map.put("capVolume", it.capVolume);
                audioLayers.add(map);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("audioLayers", audioLayers);

            sendEvent("onLocalAudioStats", map);
        }

        @Override
        public void onRemoteAudioStats(NERtcAudioRecvStats[] neRtcAudioRecvStats) {
            if (neRtcAudioRecvStats == null){
                sendEvent("onRemoteAudioStats","");
                return;
            }
            // Builds two levels: one entry per remote user holding userID, userStringID and an
            // audioLayers list, each layer carrying receivedBitrate taken from kbps, lossRate,
            // volume, totalFrozenTime cast to int and frozenRate. Unlike local audio stats, the
            // user list is sent bare, so the payload is [[user, user, ...]].
            List<Object> statsArray = new ArrayList<>();
            for (NERtcAudioRecvStats it : neRtcAudioRecvStats) {
                List<Object> statsArrayLayers = new ArrayList<>();
                for (NERtcAudioLayerRecvStats layer : it.layers) {
                    Map<String, Object> layerMap = new HashMap<>();
                    layerMap.put("streamType", getAudioStreamType(layer.streamType));
                    layerMap.put("receivedBitrate", layer.kbps);
                    layerMap.put("lossRate", layer.lossRate);
                    layerMap.put("volume", layer.volume);
                    layerMap.put("totalFrozenTime", (int) layer.totalFrozenTime);
                    layerMap.put("frozenRate", layer.frozenRate);
                    statsArrayLayers.add(layerMap);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("userID", it.uid);
                map.put("userStringID", String.valueOf(it.uid));
                map.put("audioLayers", statsArrayLayers);
                statsArray.add(map);
            }
            sendEvent("onRemoteAudioStats", statsArray);
        }

        @Override
        public void onLocalVideoStats(NERtcVideoSendStats neRtcVideoSendStats) {
            if (neRtcVideoSendStats == null){
                sendEvent("onLocalVideoStats","");
                return;
            }
            // Each send layer becomes a map of capture and encoded sizes, bitrates, frame rates
            // and encoderName, with keys named exactly as the SDK fields; the list is wrapped
            // under videoLayers, matching the local audio payload shape.
            List<Object> videoLayers = new ArrayList<>();
            for (NERtcVideoLayerSendStats it : neRtcVideoSendStats.videoLayers) {
                Map<String, Object> map = new HashMap<>();
                map.put("layerType", it.layerType);
                map.put("capWidth", it.capWidth);
                map.put("capHeight", it.capHeight);
                map.put("width", it.width);
                map.put("height", it.height);
                map.put("sendBitrate", it.sendBitrate);
                map.put("encoderOutputFrameRate", it.encoderOutputFrameRate);
                map.put("captureFrameRate", it.captureFrameRate);
                map.put("targetBitrate", it.targetBitrate);
                map.put("encoderBitrate", it.encoderBitrate);
                map.put("sentFrameRate", it.sentFrameRate);
                map.put("renderFrameRate", it.renderFrameRate);
                map.put("encoderName", it.encoderName);
                videoLayers.add(map);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("videoLayers", videoLayers);

            sendEvent("onLocalVideoStats", map);
        }

        @Override
        public void onRemoteVideoStats(NERtcVideoRecvStats[] neRtcVideoRecvStats) {
            if (neRtcVideoRecvStats == null){
                sendEvent("onRemoteVideoStats","");
                return;
            }
            // Same per-user nesting as onRemoteAudioStats, with a videoLayers list per user and
            // totalFrozenTime cast to int; the outer user list is sent bare.
            List<Object> statsArray = new ArrayList<>();
            for (NERtcVideoRecvStats it : neRtcVideoRecvStats) {
                List<Object> videoLayers = new ArrayList<>();
                for (NERtcVideoLayerRecvStats layer : it.layers) {
                    Map<String, Object> layerMap = new HashMap<>();
                    layerMap.put("layerType", layer.layerType);
                    layerMap.put("width", layer.width);
                    layerMap.put("height", layer.height);
                    layerMap.put("receivedBitrate", layer.receivedBitrate);
                    layerMap.put("fps", layer.fps);
                    layerMap.put("packetLossRate", layer.packetLossRate);
                    layerMap.put("decoderOutputFrameRate", layer.decoderOutputFrameRate);
                    layerMap.put("rendererOutputFrameRate", layer.rendererOutputFrameRate);
                    layerMap.put("totalFrozenTime", (int) layer.totalFrozenTime);
                    layerMap.put("frozenRate", layer.frozenRate);
                    videoLayers.add(layerMap);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("userID", it.uid);
                map.put("userStringID", String.valueOf(it.uid));
                map.put("videoLayers", videoLayers);
                statsArray.add(map);
            }

            sendEvent("onRemoteVideoStats", statsArray);
        }

        @Override
        public void onNetworkQuality(NERtcNetworkQualityInfo[] neRtcNetworkQualityInfo) {
            if (neRtcNetworkQualityInfo == null){
                sendEvent("onNetworkQuality","");
                return;
            }
            // One map per user with userID, userStringID, upStatus and downStatus, sent as a bare
            // list.
            List<Object> jsonArray = new ArrayList<>();
            for (NERtcNetworkQualityInfo it : neRtcNetworkQualityInfo) {
                Map<String, Object> map = new HashMap<>();
                map.put("userID", it.userId);
                map.put("userStringID", String.valueOf(it.userId));
                map.put("upStatus", it.upStatus);
                map.put("downStatus", it.downStatus);
                jsonArray.add(map);
            }
            sendEvent("onNetworkQuality", jsonArray);
        }
    };

    /**
     * Writes a script-supplied message into the native log under TAG; any exception is only
     * printed and nothing is reported back.
     */
    @UniJSMethod(uiThread = true)
    public void nertcPrint(String msg) {
        try {
            NERtcLogger.i(TAG, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断权限是否开启
     */
    @UniJSMethod(uiThread = true)
    public void isServiceEnable(String serviceName) {
        // Only FOREGROUND_SERVICE is recognised, and its permission check answers with
        // onServiceEnable [name, granted]. Any other name sends nothing, and a null name throws
        // inside the try and is only printed, so no onServiceEnable reply arrives in either case.
        try {
            if (serviceName.equals("FOREGROUND_SERVICE")) {
                if (ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(),
                        android.Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_GRANTED) {
                    sendEvent("onServiceEnable", "FOREGROUND_SERVICE", true);
                } else {
                    sendEvent("onServiceEnable", "FOREGROUND_SERVICE", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置参数
     */
    @UniJSMethod(uiThread = true)
    public void setParameters(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setParameters params: " + config.toString());
            // A fresh parameter set is built per call and applied at the end, so one call carries
            // one group of keys. The three branches are exclusive and checked in order: a config
            // containing internal is treated as the internal group even if it also has
            // keyVideoLocalPreviewMirror, and a config matching none of them still calls
            // setParameters with an empty set.
            NERtcParameters parameters = new NERtcParameters();
            if (config.containsKey("internal")) {
                // The internal branch reads every key unconditionally. An absent
                // video_sendonpub_type or record_type makes getInteger return null, and unboxing
                // it throws before any key is set, so the catch logs the error and nothing is
                // applied; absent Boolean or String keys are passed along as null instead.
                Boolean video_prefer_hw_encoder = config.getBoolean("video_prefer_hw_encoder");
                Boolean video_prefer_hw_decoder = config.getBoolean("video_prefer_hw_decoder");
                int video_sendonpub_type = config.getInteger("video_sendonpub_type");
                Boolean auto_subscribe_audio = config.getBoolean("auto_subscribe_audio");
                Boolean record_host_enabled = config.getBoolean("record_host_enabled");
                Boolean record_audio_enabled = config.getBoolean("record_audio_enabled");
                Boolean record_video_enabled = config.getBoolean("record_video_enabled");
                int record_type = config.getInteger("record_type");
                Boolean publish_self_stream_enabled = config.getBoolean("publish_self_stream_enabled");
                Boolean audio_processing_aec_enable = config.getBoolean("audio_processing_aec_enable");
                Boolean audio_processing_agc_enable = config.getBoolean("audio_processing_agc_enable");
                Boolean audio_processing_ns_enable = config.getBoolean("audio_processing_ns_enable");
                Boolean audio_processing_external_audiomix_enable = config.getBoolean("audio_processing_external_audiomix_enable");
                Boolean audio_processing_earphone = config.getBoolean("audio_processing_earphone");
                String media_url = config.getString("media_url");
                String quic_url = config.getString("quic_url");
                Boolean test_1v1 = config.getBoolean("test_1v1");
                Boolean is_debug_server = config.getBoolean("is_debug_server");
                Boolean key_test_server_uri = config.getBoolean("key_test_server_uri");
                Boolean auto_subscribe_video = config.getBoolean("auto_subscribe_video");
                Boolean drop_bandwidth_enabled = config.getBoolean("drop_bandwidth_enabled");
                Boolean enable_encrypting_and_compressing_log = config.getBoolean("enable_encrypting_and_compressing_log");
                parameters.set(NERtcParameters.Key.createSpecializedKey("video_prefer_hw_encoder"), video_prefer_hw_encoder);
                parameters.set(NERtcParameters.Key.createSpecializedKey("video_prefer_hw_decoder"), video_prefer_hw_decoder);
                parameters.set(NERtcParameters.Key.createSpecializedKey("video_sendonpub_type"), video_sendonpub_type);
                // The script key auto_subscribe_audio is stored under key_auto_subscribe_audio,
                // and auto_subscribe_video is renamed the same way further down; every other key
                // keeps its script name.
                parameters.set(NERtcParameters.Key.createSpecializedKey("key_auto_subscribe_audio"), auto_subscribe_audio);
                parameters.set(NERtcParameters.Key.createSpecializedKey("record_host_enabled"), record_host_enabled);
                parameters.set(NERtcParameters.Key.createSpecializedKey("record_audio_enabled"), record_audio_enabled);
                parameters.set(NERtcParameters.Key.createSpecializedKey("record_video_enabled"), record_video_enabled);
                parameters.set(NERtcParameters.Key.createSpecializedKey("record_type"), record_type);
                parameters.set(NERtcParameters.Key.createSpecializedKey("publish_self_stream_enabled"), publish_self_stream_enabled);
                parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_aec_enable"), audio_processing_aec_enable);
                parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_agc_enable"), audio_processing_agc_enable);
                parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_ns_enable"), audio_processing_ns_enable);
                parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_external_audiomix_enable"), audio_processing_external_audiomix_enable);
                parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_earphone"), audio_processing_earphone);
                parameters.set(NERtcParameters.Key.createSpecializedKey("media_url"), media_url);
                parameters.set(NERtcParameters.Key.createSpecializedKey("quic_url"), quic_url);
                parameters.set(NERtcParameters.Key.createSpecializedKey("test_1v1"), test_1v1);
                parameters.set(NERtcParameters.Key.createSpecializedKey("is_debug_server"), is_debug_server);
                parameters.set(NERtcParameters.Key.createSpecializedKey("key_test_server_uri"), key_test_server_uri);
                parameters.set(NERtcParameters.Key.createSpecializedKey("key_auto_subscribe_video"), auto_subscribe_video);
                parameters.set(NERtcParameters.Key.createSpecializedKey("drop_bandwidth_enabled"), drop_bandwidth_enabled);
                parameters.set(NERtcParameters.Key.createSpecializedKey("enable_encrypting_and_compressing_log"), enable_encrypting_and_compressing_log);
            } else if (config.containsKey("keyVideoLocalPreviewMirror")) {
                //  本地视频镜像模式
                Boolean localPreviewMirror = config.getBoolean("keyVideoLocalPreviewMirror");
                // Reached only when internal is absent; sets the local preview mirror flag on its
                // own.
                parameters.set(NERtcParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR, localPreviewMirror);
            } else if (config.containsKey("keyAudioAINSEnable")) {
                Boolean AINSEnable = config.getBoolean("keyAudioAINSEnable");
                parameters.set(NERtcParameters.KEY_AUDIO_AI_NS_ENABLE, AINSEnable);
            }
            NERtcEx.getInstance().setParameters(parameters);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setParameters error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 初始化引擎
     */
    @UniJSMethod(uiThread = true)
    public void setupEngineWithContext(JSONObject config) {
        // A null config is reported as an onError event with code 1 instead of throwing; failures
        // inside the try below are only logged.
        if (config == null) {
            sendEvent("onError", 1, "[uniapp] setupEngineWithContext: param invalid");
            return;
        }
        try {
            NERtcLogger.i(TAG, "[uniapp] setupEngineWithContext params= " + config.toString());

            String appKey = config.getString("appKey");
            String logDir = config.getString("logDir");
            // getIntValue gives 0 when logLevel is absent, whereas an absent appKey or logDir is
            // passed to the engine as null.
            int logLevel = config.getIntValue("logLevel");
            NERtcOption neRtcOption = new NERtcOption();
            neRtcOption.logDir = logDir;
            neRtcOption.logLevel = logLevel;
            Context context = mWXSDKInstance.getContext();
            // The only registration of neRtcCallbackHandler, so every event in the handler above
            // depends on this init having run; mIsInited is set only after init returns without
            // throwing.
            NERtcEx.getInstance().init(context, appKey, neRtcCallbackHandler, neRtcOption);
            mIsInited = true;

            //配置sdk需要的一些参数信息
            NERtcParameters parameters = new NERtcParameters();
            //配置sdk的业务场景
            parameters.set(NERtcParameters.Key.createSpecializedKey("sdk.business.scenario.type"), 12);
            // The business scenario value is applied in its own setParameters call right after
            // init; if init throws, this step and the mIsInited assignment are both skipped.
            NERtcEx.getInstance().setParameters(parameters);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setupEngineWithContext error: " + e);
            e.printStackTrace();
            mIsInited = false;
        }
    }

    /**
     * 销毁实例
     */
    @UniJSMethod(uiThread = true)
    public void destroyEngine() {
        NERtcLogger.i(TAG, "[uniapp] destroyEngine()");
        // The cached projection grant is dropped before the engine is released, so sharing after a
        // new setup asks for consent again. The release is not wrapped in try, and the reported
        // result is the literal 0, not an engine return code.
        mediaProjectionIntent = null;
        NERtcEx.getInstance().release();
        sendEvent("onApiCallExecuted", "destroyEngine", 0);
    }

    /**
     * 获取在线数据
     */
    @UniJSMethod(uiThread = true)
    public void setStatsObserver(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] setStatsObserver() enable: " + enable);
        // true installs the statsObserver field and false passes null; repeated true calls install
        // the same instance.
        if (enable) {
            NERtcEx.getInstance().setStatsObserver(statsObserver);
        } else {
            NERtcEx.getInstance().setStatsObserver(null);
        }
    }

    /**
     * 上报sdk信息
     */
    @UniJSMethod(uiThread = true)
    public void uploadSdkInfo() {
        try {
            NERtcLogger.i(TAG, "[uniapp] uploadSdkInfo()");
            NERtcEx.getInstance().uploadSdkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网络状态
     */
    @UniJSMethod(uiThread = false)
    public int getConnectionState() {
        // Stays 0 when the engine call throws, so 0 here can be either the engine's own value or a
        // failure.
        int connectState = 0;
        try {
            connectState = NERtcEx.getInstance().getConnectionState();
            NERtcLogger.i(TAG, "[uniapp] getConnectionState() connectState: " + connectState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectState;
    }

    /**
     * 设置频道模式
     *
     * @param mode 设置频道模式
     */
    @UniJSMethod(uiThread = true)
    public void setChannelProfile(int mode) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setChannelProfile channelProfile=" + mode);
            // The engine return code is logged and then forwarded as onApiCallExecuted
            // ["setChannelProfile", code]; this log, call, log, forward shape repeats in most
            // methods below.
            int channelProfile = NERtcEx.getInstance().setChannelProfile(mode);
            NERtcLogger.i(TAG, "[uniapp] setChannelProfile result= " + channelProfile);
            sendEvent("onApiCallExecuted", "setChannelProfile", channelProfile);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setChannelProfile error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 设置用户角色
     *
     * @param role 设置用户角色
     */
    @UniJSMethod(uiThread = true)
    public void setClientRole(int role) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setClientRole role=" + role);
            int clientRole = NERtcEx.getInstance().setClientRole(role);
            NERtcLogger.i(TAG, "[uniapp] setClientRole result= " + clientRole);
            sendEvent("onApiCallExecuted", "setClientRole", clientRole);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setClientRole error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 加入房间
     */
    @UniJSMethod(uiThread = true)
    public void joinChannel(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] joinChannel 加入房间 params = " + config.toString());

            // 入参使用json传递
            String token = config.getString("token");
            String roomName = config.getString("channelName");
            // getLong is unboxed before myStringUid is examined, so an absent myUid throws even
            // when myStringUid is supplied; the catch logs it and no join is attempted.
            long myUid = config.getLong("myUid");
            // A non-empty myStringUid replaces myUid through Long.parseLong, so ids beyond 2^53
            // arrive exact. Example: {myUid: 0, myStringUid: "12345678901234567"} joins as
            // 12345678901234567; an empty string keeps myUid, and a non-numeric string throws
            // NumberFormatException into the catch.
            if (config.containsKey("myStringUid")) {
                String myStringUid = config.getString("myStringUid");
                if (!myStringUid.isEmpty()) {
                    NERtcLogger.i(TAG, "[uniapp] joinChannel 使用字符串的userID= " + myStringUid);
                    myUid = Long.parseLong(myStringUid);
                }
            }

            NERtcLogger.i(TAG, "[uniapp] joinChannel 最终的 uid= " + myUid);
            // Only the synchronous return code is forwarded here; the join outcome arrives later
            // through the onJoinChannel callback.
            int result = NERtcEx.getInstance().joinChannel(token, roomName, myUid);
            NERtcLogger.i(TAG, "[uniapp] joinChannel result= " + result);
            sendEvent("onApiCallExecuted", "joinChannel", result);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] joinChannel error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 离开房间
     */
    @UniJSMethod(uiThread = true)
    public void leaveChannel() {
        try {
            NERtcLogger.i(TAG, "[uniapp] 离开房间 leaveChannel");
            // Clearing the cached projection grant means the next startScreenCapture or loopback
            // request shows the consent screen again.
            mediaProjectionIntent = null;
            int result = NERtcEx.getInstance().leaveChannel();
            NERtcLogger.i(TAG, "leaveChannel 离开房间 result= " + result);
            sendEvent("onApiCallExecuted", "leaveChannel", result);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] leaveChannel error: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 设置本地视频预览
     */
    @UniJSMethod(uiThread = true)
    public void setupLocalVideoCanvas(JSONObject config) {
        if (config == null) {
            sendEvent("onError", -1, "setupLocalVideoCanvas: param invalid");
            return;
        }
        try {
            NERtcLogger.i(TAG, "[uniapp] setupLocalVideoCanvas: " + config.toString());
            // All three keys are unboxed into primitives, so a missing one throws and is reported
            // as onError -1 with the exception message.
            boolean isMediaOverlay = config.getBoolean("isMediaOverlay");
            int mirrorMode = config.getInteger("mirrorMode");
            int renderMode = config.getInteger("renderMode");

            // The local view comes from NERtcVideoViewStore, which this method does not fill; when
            // no view is registered it sends onVideoCanvas ["local", "video", ""] and returns
            // without calling the engine.
            NERtcTextureView videoView = NERtcVideoViewStore.shareInstance().findLocalView();
            if (videoView == null) {
                NERtcLogger.w(TAG, "[uniapp] setupLocalVideoCanvas videoView is null");
                sendEvent("onVideoCanvas", "local", "video", "");
                return;
            }

            if (videoView != null) {
                // The view is stretched to fill its FrameLayout parent and centred, its last frame
                // is cleared, and mirror and scaling are applied before it is bound.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                videoView.setLayoutParams(layoutParams);
                videoView.clearImage();
                setMirrorMode(videoView, mirrorMode);
                videoView.setScalingType(renderMode);
                NERtcLogger.i(TAG, "[uniapp] setupLocalVideoCanvas() videoView设置各种参数, videoView: " + videoView);
            }

            // The store is queried again for the view just configured, and that view is bound as
            // the local canvas; the return code goes out as onApiCallExecuted.
            int ret = NERtcEx.getInstance().setupLocalVideoCanvas(NERtcVideoViewStore.shareInstance().findLocalView());
            NERtcLogger.i(TAG, "[uniapp] setupLocalVideoCanvas() ret= " + ret);
            sendEvent("onApiCallExecuted", "setupLocalVideoCanvas", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setupLocalVideoCanvas error: " + e.getMessage());
            sendEvent("onError", -1, "setupLocalVideoCanvas: " + e.getMessage());
        }
    }

    /**
     * 取消本地视频预览
     */
    @UniJSMethod(uiThread = true)
    public void destroyLocalVideoCanvas() {
        try {
            // Passing null unbinds the local canvas; this method does not touch the view store.
            int ret = NERtcEx.getInstance().setupLocalVideoCanvas(null);
            sendEvent("onApiCallExecuted", "destroyLocalVideoCanvas", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] destroyLocalVideoCanvas error: " + e.getMessage());
            sendEvent("onError", -1, "destroyLocalVideoCanvas:" + e.getMessage());
        }
    }

    /**
     * 设置远端视频预览
     */
    @UniJSMethod(uiThread = true)
    public void setupRemoteVideoCanvas(JSONObject config) {
        try {
            if (config == null) {
                sendEvent("onError", -1, "setupRemoteVideoCanvas: param invalid");
                return;
            }
            NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas params: " + config.toString());
            // userID is read as a string, so a numeric JSON value arrives as its text, and a
            // non-empty userStringID replaces it. The resulting string is both the key for the
            // store lookup and, through Long.valueOf, the engine uid.
            String userId = config.getString("userID");
            if (config.containsKey("userStringID")) {
                String userStringID = config.getString("userStringID");
                if (!userStringID.isEmpty()) {
                    NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas 使用字符串的userID= " + userStringID);
                    userId = userStringID;
                }
            }
            int mirrorMode = config.getInteger("mirrorMode");
            int renderMode = config.getInteger("renderMode");
            // Checked after the getInteger calls, so a missing mirrorMode or renderMode fails in
            // the catch first; otherwise an empty or absent id yields onError -3319.
            if (TextUtils.isEmpty(userId)) {
                sendEvent("onError", -3319, "setupRemoteVideoCanvas: userId invalid");
                return;
            }
            NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas userID: " + userId);

            // A missing view is reported as onVideoCanvas ["remote", "video", userId] and the
            // engine is not called.
            NERtcTextureView videoView = NERtcVideoViewStore.shareInstance().findRemoteView(userId);
            if (videoView == null) {
                NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas 找不到远端userID 对应的view，出现了异常");
                sendEvent("onVideoCanvas", "remote", "video", userId);
                return;
            }
            NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas videoView: " + videoView);
            // Unlike the local canvas, the remote view keeps its layout params and current image;
            // only mirror and scaling are applied.
            setMirrorMode(videoView, mirrorMode);
            videoView.setScalingType(renderMode);

            NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas userId : " + userId);
            // Long.valueOf throws NumberFormatException for a non-numeric id, which lands in the
            // catch as onError -1.
            int ret = NERtcEx.getInstance().setupRemoteVideoCanvas(videoView, Long.valueOf(userId));
            NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas 结果 ret : " + ret);
            sendEvent("onApiCallExecuted", "setupRemoteVideoCanvas", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setupRemoteVideoCanvas error: " + e.getMessage());
            sendEvent("onError", -1, "setupRemoteVideoCanvas: " + e.getMessage());
        }
    }

    /**
     * 取消远端视频预览
     */
    @UniJSMethod(uiThread = true)
    public void destroyRemoteVideoCanvas(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] destroyRemoteVideoCanvas() params : " + config);
            // Same userID and userStringID resolution as setupRemoteVideoCanvas, and passing a
            // null view unbinds that user's canvas. A null config throws on getString and is
            // reported through onError; on success the engine result is only logged.
            String userId = config.getString("userID");
            if (config.containsKey("userStringID")) {
                String userStringID = config.getString("userStringID");
                if (!userStringID.isEmpty()) {
                    NERtcLogger.i(TAG, "[uniapp] destroyRemoteVideoCanvas 使用字符串的userID= " + userStringID);
                    userId = userStringID;
                }
            }
            int ret = NERtcEx.getInstance().setupRemoteVideoCanvas(null, Long.valueOf(userId));
            NERtcLogger.i(TAG, "[uniapp] destroyRemoteVideoCanvas() ret : " + ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] destroyRemoteVideoCanvas error: " + e.getMessage());
            sendEvent("onError", -1, "destroyRemoteVideoCanvas: " + e.getMessage());
        }
    }

    /**
     * 设置音频参数
     */
    @UniJSMethod
    public void setAudioProfile(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setAudioProfile() params: " + config.toString());
            // Both profile and scenario are required; a missing one throws on unboxing and is
            // reported as onError -1.
            int profile = config.getInteger("profile");
            int scenario = config.getInteger("scenario");

            int ret = NERtcEx.getInstance().setAudioProfile(profile, scenario);
            NERtcLogger.i(TAG, "setAudioProfile 结果: " + ret);
            sendEvent("onApiCallExecuted", "setAudioProfile", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] destroyRemoteVideoCanvas error: " + e.getMessage());
            sendEvent("onError", -1, "setAudioProfile: " + e.getMessage());
        }
    }

    /**
     * 视频编码模式
     */
    @UniJSMethod
    public void setLocalVideoConfig(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setLocalVideoConfig: " + config);
            // Starts from a default NERtcVideoConfig and overwrites only the keys present, so
            // omitted fields keep their defaults. Enum-valued fields go through the mappers below,
            // which fall back to a default for unknown numbers: frameRate 20, for instance, is not
            // in the table and becomes FRAME_RATE_FPS_DEFAULT.
            NERtcVideoConfig neRtcVideoConfig = new NERtcVideoConfig();
            if (config.containsKey("maxProfile")) {
                // The script key maxProfile is stored as videoProfile, passed through without
                // mapping.
                neRtcVideoConfig.videoProfile = config.getInteger("maxProfile");
            }
            if (config.containsKey("frameRate")) {
                neRtcVideoConfig.frameRate = getNERtcVideoFrameRate(config.getInteger("frameRate"));
            }
            if (config.containsKey("minFrameRate")) {
                neRtcVideoConfig.minFramerate = config.getInteger("minFrameRate");
            }
            if (config.containsKey("bitrate")) {
                neRtcVideoConfig.bitrate = config.getInteger("bitrate");
            }
            if (config.containsKey("minBitrate")) {
                neRtcVideoConfig.minBitrate = config.getInteger("minBitrate");
            }
            if (config.containsKey("width")) {
                neRtcVideoConfig.width = config.getInteger("width");
            }
            if (config.containsKey("height")) {
                neRtcVideoConfig.height = config.getInteger("height");
            }
            if (config.containsKey("cropMode")) {
                // The script key cropMode is stored as videoCropMode without mapping.
                neRtcVideoConfig.videoCropMode = config.getInteger("cropMode");
            }
            if (config.containsKey("degradationPreference")) {
                neRtcVideoConfig.degradationPrefer = getNERtcDegradationPreference(config.getInteger("degradationPreference"));
            }
            if (config.containsKey("mirrorMode")) {
                neRtcVideoConfig.mirrorMode = getNERtcVideoMirrorMode(config.getInteger("mirrorMode"));
            }
            if (config.containsKey("orientationMode")) {
                neRtcVideoConfig.orientationMode = getNERtcVideoOrientationMode(config.getInteger("orientationMode"));
            }
            int result = NERtcEx.getInstance().setLocalVideoConfig(neRtcVideoConfig);
            NERtcLogger.i(TAG, "[uniapp] setLocalVideoConfig() ret= " + result);
            sendEvent("onApiCallExecuted", "setLocalVideoConfig", result);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setLocalVideoConfig error: " + e.getMessage());
            e.printStackTrace();
            sendEvent("onError", -1, "setLocalVideoConfig: " + e.getMessage());
        }
    }

    /**
     * 开启视频预览采集
     */
    @UniJSMethod
    public void startPreview(NERtcVideoStreamType streamType) {
        NERtcLogger.i(TAG, "[uniapp] startPreview() streamType: " + streamType);
        // The stream type arrives already typed as NERtcVideoStreamType and is passed straight
        // through; no try block surrounds this call.
        int ret = NERtcEx.getInstance().startVideoPreview(streamType);
        NERtcLogger.i(TAG, "[uniapp] startPreview 结果: " + ret);
        sendEvent("onApiCallExecuted", "startPreview", ret);
    }

    /**
     * 关闭视频预览采集
     *
     * @param streamType 停止预览
     */
    @UniJSMethod
    public void stopPreview(NERtcVideoStreamType streamType) {
        NERtcLogger.i(TAG, "[uniapp] stopPreview() streamType: " + streamType);
        int ret = NERtcEx.getInstance().stopVideoPreview(streamType);
        NERtcLogger.i(TAG, "[uniapp] stopPreview 结果: " + ret);
        sendEvent("onApiCallExecuted", "stopPreview", ret);
    }

    /**
     * 开启本地视频
     *
     * @param config 开启本地视频
     */
    @UniJSMethod
    public void enableLocalVideo(JSONObject config) {
        NERtcLogger.i(TAG, "[uniapp] enableLocalVideo: " + config.toString());
        Boolean enable = config.getBoolean("enable");
        // videoStreamType 1 selects the substream and any other number, including 0, the main
        // stream. A missing videoStreamType throws on unboxing, and with no try block the
        // exception leaves this method before any event is sent.
        int videoStreamType = config.getInteger("videoStreamType");
        if (videoStreamType == 1) {
            int ret = NERtcEx.getInstance().enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, enable);
            NERtcLogger.i(TAG, "[uniapp] enableLocalVideo 结果: " + ret);
            sendEvent("onApiCallExecuted", "enableLocalVideo", ret);
        } else {
            int ret = NERtcEx.getInstance().enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, enable);
            NERtcLogger.i(TAG, "[uniapp] enableLocalVideo 结果: " + ret);
            sendEvent("onApiCallExecuted", "enableLocalVideo", ret);
        }
    }

    /**
     * 开启耳返功能
     *
     * @param config 开启耳返功能
     */
    @UniJSMethod
    public void enableEarback(JSONObject config) {
        NERtcLogger.i(TAG, "[uniapp] enableEarback() enable: " + config.toString());
        // enable and volume are unboxed into primitives, so both keys must be present.
        boolean enable = config.getBoolean("enable");
        int volume = config.getInteger("volume");
        int ret = NERtcEx.getInstance().enableEarback(enable, volume);
        NERtcLogger.i(TAG, "[uniapp] enableEarback() 结果: " + ret);
        sendEvent("onApiCallExecuted", "enableEarback", ret);
    }

    /**
     * 设置耳返音量
     *
     * @param volume 耳返音量
     */
    @UniJSMethod
    public void setEarbackVolume(int volume) {
        NERtcLogger.i(TAG, "[uniapp] setEarbackVolume() enable: " + volume);
        int ret = NERtcEx.getInstance().setEarbackVolume(volume);
        NERtcLogger.i(TAG, "[uniapp] enableEarback() 结果: " + ret);
        sendEvent("onApiCallExecuted", "setEarbackVolume", ret);
    }

    /**
     * 设置是否使用扬声器播放
     *
     * @param on 是否开启扬声器
     */
    @UniJSMethod
    public void setSpeakerphoneOn(boolean on) {
        NERtcLogger.i(TAG, "[uniapp] setSpeakerphoneOn() enable: " + on);
        int ret = NERtcEx.getInstance().setSpeakerphoneOn(on);
        NERtcLogger.i(TAG, "[uniapp] setSpeakerphoneOn() 结果: " + ret);
        sendEvent("onApiCallExecuted", "setSpeakerphoneOn", ret);
    }

    /**
     * 设置是否推流本地媒体数据。
     *
     * @param enable false 表示暂停推流, true 表示恢复推流
     */
    @UniJSMethod
    public void enableMediaPub(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] enableMediaPub() enable: " + enable);
        // The first argument is fixed at 0; only the enable flag comes from the script.
        int ret = NERtcEx.getInstance().enableMediaPub(0, enable);
        NERtcLogger.i(TAG, "[uniapp] enableMediaPub() 结果: " + ret);
        sendEvent("onApiCallExecuted", "enableMediaPub", ret);
    }

    /**
     * 设置录音设备 mute 状态。
     *
     * @param enable true 表示静音, false 表示取消静音
     */
    @UniJSMethod
    public void setRecordDeviceMute(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] setRecordDeviceMute() enable: " + enable);
        int ret = NERtcEx.getInstance().setRecordDeviceMute(enable);
        NERtcLogger.i(TAG, "[uniapp] setRecordDeviceMute() 结果: " + ret);
        sendEvent("onApiCallExecuted", "setRecordDeviceMute", ret);
    }

    /**
     * 调节本地用户通话中的录音信号音量。
     *
     * @param volume 录音信号音量
     */
    @UniJSMethod
    public void adjustRecordingSignalVolume(int volume) {
        NERtcLogger.i(TAG, "[uniapp] adjustRecordingSignalVolume() volume: " + volume);
        int ret = NERtcEx.getInstance().adjustRecordingSignalVolume(volume);
        NERtcLogger.i(TAG, "[uniapp] adjustRecordingSignalVolume() 结果: " + ret);
        sendEvent("onApiCallExecuted", "adjustRecordingSignalVolume", ret);
    }

    /**
     * 调节本地播放的所有远端用户的混合音频信号音量。
     *
     * @param volume 本地音频播放信号音量
     */
    @UniJSMethod
    public void adjustChannelPlaybackSignalVolume(int volume) {
        NERtcLogger.i(TAG, "[uniapp] adjustChannelPlaybackSignalVolume() volume: " + volume);
        int ret = NERtcEx.getInstance().adjustChannelPlaybackSignalVolume(volume);
        NERtcLogger.i(TAG, "[uniapp] adjustChannelPlaybackSignalVolume() 结果: " + ret);
        sendEvent("onApiCallExecuted", "adjustChannelPlaybackSignalVolume", ret);
    }

    /**
     * 该方法用于允许/禁止 SDK 定期向 APP 反馈当前是否有用户在说话以及说话者的音量。
     *
     * @param config SDK 定期向 APP 反馈当前是否有用户在说话以及说话者的音量
     */
    @UniJSMethod
    public void enableAudioVolumeIndication(JSONObject config) {
        NERtcLogger.i(TAG, "[uniapp] enableAudioVolumeIndication: " + config.toString());
        // All three keys must be present; interval is passed to the engine without any range check
        // here.
        boolean enable = config.getBoolean("enable");
        int interval = config.getInteger("interval");
        boolean enableVad = config.getBoolean("enableVad");
        int ret = NERtcEx.getInstance().enableAudioVolumeIndication(enable, interval, enableVad);
        NERtcLogger.i(TAG, "[uniapp] enableAudioVolumeIndication 结果: " + ret);
        sendEvent("onApiCallExecuted", "enableAudioVolumeIndication", ret);
    }

    /**
     * 调整通话中指定远端用户在本地播放的音量。
     *
     * @param config 远端用户及音量
     */
    @UniJSMethod
    public void adjustUserPlaybackSignalVolume(JSONObject config) {
        NERtcLogger.i(TAG, "[uniapp] adjustUserPlaybackSignalVolume: " + config.toString());
        // userID is required even when userStringID is given, because getLong is unboxed first. A
        // non-empty userStringID then replaces it: {userID: 0, userStringID: "77"} adjusts user
        // 77.
        long uId = config.getLong("userID");
        if (config.containsKey("userStringID")) {
            String userStringID = config.getString("userStringID");
            if (!userStringID.isEmpty()) {
                NERtcLogger.i(TAG, "[uniapp] adjustUserPlaybackSignalVolume 使用字符串的userID= " + userStringID);
                uId = Long.parseLong(userStringID);
            }
        }
        int volume = config.getInteger("volume");
        int ret = NERtcEx.getInstance().adjustUserPlaybackSignalVolume(uId, volume);
        NERtcLogger.i(TAG, "[uniapp] adjustUserPlaybackSignalVolume 结果: " + ret);
        sendEvent("onApiCallExecuted", "adjustUserPlaybackSignalVolume", ret);
    }

    /**
     * 是否开启本地音频采集和发布状态
     */
    @UniJSMethod
    public void enableLocalAudio(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] enableLocalAudio " + enable);
        int ret = NERtcEx.getInstance().enableLocalAudio(enable);
        NERtcLogger.i(TAG, "[uniapp] enableLocalAudio() 结果: " + ret);
        sendEvent("onApiCallExecuted", "enableLocalAudio", ret);
    }

    /**
     * 停止/继续发送本地音频流。
     */
    @UniJSMethod
    public void muteLocalAudio(boolean mute) {
        NERtcLogger.i(TAG, "[uniapp] muteLocalAudio " + mute);
        // The script name muteLocalAudio maps to the engine's muteLocalAudioStream, and the event
        // reports it under the script name.
        int ret = NERtcEx.getInstance().muteLocalAudioStream(mute);
        NERtcLogger.i(TAG, "[uniapp] muteLocalAudio() 结果: " + ret);
        sendEvent("onApiCallExecuted", "muteLocalAudio", ret);
    }

    /**
     * 停止/继续发送本地视频流。
     */
    @UniJSMethod
    public void muteLocalVideo(boolean mute) {
        NERtcLogger.i(TAG, "[uniapp] muteLocalVideo " + mute);
        // Likewise muteLocalVideo maps to muteLocalVideoStream and is reported under the script
        // name.
        int ret = NERtcEx.getInstance().muteLocalVideoStream(mute);
        NERtcLogger.i(TAG, "[uniapp] muteLocalVideo() 结果: " + ret);
        sendEvent("onApiCallExecuted", "muteLocalVideo", ret);
    }

    /**
     * 切换前后摄像头。
     */
    @UniJSMethod
    public void switchCamera() {
        NERtcLogger.i(TAG, "[uniapp] switchCamera");
        int ret = NERtcEx.getInstance().switchCamera();
        NERtcLogger.i(TAG, "[uniapp] switchCamera() 结果: " + ret);
        sendEvent("onApiCallExecuted", "switchCamera", ret);
    }

    /**
     * 开启本地视频辅流预览
     */
    @UniJSMethod
    public void setupLocalSubStreamVideoCanvas(JSONObject config) {
        if (config == null) {
            sendEvent("onError", -1, "setupLocalSubStreamVideoCanvas: param invalid");
            return;
        }
        try {
            NERtcLogger.i(TAG, "[uniapp] setupLocalSubStreamVideoCanvas params: " + config.toString());
            boolean isMediaOverlay = config.getBoolean("isMediaOverlay");
            int mirrorMode = config.getInteger("mirrorMode");
            int renderMode = config.getInteger("renderMode");

            // The local substream view also comes from the store; if it is missing, onVideoCanvas
            // ["local", "subStreamVideo", ""] is sent and the engine is not called. Unlike the
            // main local canvas, the view's layout params are left as they are.
            NERtcTextureView subStreamView = NERtcVideoViewStore.shareInstance().findLocalSubStreamView();

            NERtcLogger.i(TAG, "[uniapp] setupLocalSubStreamVideoCanvas");

            if (subStreamView == null) {
                NERtcLogger.w(TAG, "[uniapp] setupLocalSubStreamVideoCanvas videoView is null");
                sendEvent("onVideoCanvas", "local", "subStreamVideo", "");
                return;
            }

            if (subStreamView != null) {
                subStreamView.clearImage();
                setMirrorMode(subStreamView, mirrorMode);
                subStreamView.setScalingType(renderMode);
            }

            int ret = NERtcEx.getInstance().setupLocalSubStreamVideoCanvas(subStreamView);
            NERtcLogger.i(TAG, "[uniapp] setupLocalSubStreamVideoCanvas() 结果: " + ret);
            sendEvent("onApiCallExecuted", "setupLocalSubStreamVideoCanvas", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setupLocalSubStreamVideoCanvas error: " + e);
            e.printStackTrace();
            sendEvent("onError", -1, "setupLocalSubStreamVideoCanvas: " + e);
        }
    }

    /**
     * 设置远端视频辅流预览
     */
    @UniJSMethod
    public void setupRemoteSubStreamVideoCanvas(JSONObject config) {
        try {
            if (config == null) {
                NERtcLogger.e(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas 设置对端的视频辅流的画布：param invalid");
                sendEvent("onError", -1, "setupRemoteSubStreamVideoCanvas: param invalid");
                return;
            }
            // Same id resolution and empty-id check as setupRemoteVideoCanvas, except the engine
            // uid is produced with Long.parseLong; both reject a non-numeric id with
            // NumberFormatException.
            String userId = config.getString("userID");
            if (config.containsKey("userStringID")) {
                String userStringID = config.getString("userStringID");
                if (!userStringID.isEmpty()) {
                    NERtcLogger.i(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas 使用字符串的userID= " + userStringID);
                    userId = userStringID;
                }
            }
            boolean isMediaOverlay = config.getBoolean("isMediaOverlay");
            int mirrorMode = config.getInteger("mirrorMode");
            int renderMode = config.getInteger("renderMode");

            if (TextUtils.isEmpty(userId)) {
                NERtcLogger.e(TAG, "setupRemoteSubStreamVideoCanvas 设置对端的视频辅流的画布：userId invalid");
                sendEvent("onError", -3319, "setupRemoteSubStreamVideoCanvas: userId invalid");
                return;
            }

            NERtcLogger.i(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas 设置对端的视频辅流的画布：" + userId);

            // Looked up with the same string id later parsed for the engine; a miss sends
            // onVideoCanvas ["remote", "subStreamVideo", userId].
            NERtcTextureView subStreamView = NERtcVideoViewStore.shareInstance().findRemoteSubStreamView(userId);
            if (subStreamView == null) {
                NERtcLogger.w(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas 找不到远端 " + userId + " 对应的view，出现了异常");
                sendEvent("onVideoCanvas", "remote", "subStreamVideo", userId);
                return;
            }
            subStreamView.clearImage();
            setMirrorMode(subStreamView, mirrorMode);
            subStreamView.setScalingType(renderMode);
            int ret = NERtcEx.getInstance().setupRemoteSubStreamVideoCanvas(subStreamView, Long.parseLong(userId));
            NERtcLogger.i(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas() 结果: " + ret);
            sendEvent("onApiCallExecuted", "setupRemoteSubStreamVideoCanvas", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas error: " + e.getMessage());
            e.printStackTrace();
            sendEvent("onError", -1, "setupRemoteSubStreamVideoCanvas:" + e.getMessage());
        }
    }

    /**
     * 取消设置远端视频辅流预览
     */
    @UniJSMethod(uiThread = true)
    public void destroyRemoteSubStreamVideoCanvas(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] destroyRemoteSubStreamVideoCanvas params : " + config);
            String userId = config.getString("userID");
            if (config.containsKey("userStringID")) {
                String userStringID = config.getString("userStringID");
                if (!userStringID.isEmpty()) {
                    NERtcLogger.i(TAG, "[uniapp] destroyRemoteSubStreamVideoCanvas 使用字符串的userID= " + userStringID);
                    userId = userStringID;
                }
            }
            // Unbinds the user's substream canvas by passing null; only failures reach the script,
            // as onError.
            NERtcEx.getInstance().setupRemoteSubStreamVideoCanvas(null, Long.valueOf(userId));
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] destroyRemoteSubStreamVideoCanvas error: " + e.getMessage());
            e.printStackTrace();
            sendEvent("onError", -1, "destroyRemoteSubStreamVideoCanvas:" + e.getMessage());
        }
    }

    /**
     * 开启屏幕共享。
     */
    @UniJSMethod
    public void startScreenCapture(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] startScreenCapture() 参数:  " + config);
            // maxProfile, frameRate, bitrate, minBitrate and contentPrefer are required because
            // getInteger is unboxed, while minFrameRate defaults to 0 through getIntValue.
            int maxProfile = config.getInteger("maxProfile");
            int frameRate = config.getInteger("frameRate");
            int minFrameRate = config.getIntValue("minFrameRate");
            int bitrate = config.getInteger("bitrate");
            int minBitrate = config.getInteger("minBitrate");
            int contentPrefer = config.getInteger("contentPrefer");

            // Stored in a field rather than passed along because on first use capture only starts
            // later in onActivityResult, which reads screenConfig there; each call replaces the
            // stored config.
            screenConfig = new NERtcScreenConfig();
            screenConfig.videoProfile = maxProfile;
            screenConfig.frameRate = getVideoFrameRate(frameRate);
            screenConfig.minFramerate = minFrameRate;
            screenConfig.bitrate = bitrate;
            screenConfig.minBitrate = minBitrate;
            // contentPrefer 1 selects details and any other number motion; frameRate 24 becomes
            // FRAME_RATE_FPS_24 while an unlisted value such as 60 becomes FRAME_RATE_FPS_DEFAULT.
            screenConfig.contentPrefer = getSubStreamContentPrefer(contentPrefer);
            NERtcLogger.i(TAG, "[uniapp] startScreenCapture() 这一步走到了吗");
            int ret;
            // Without a cached grant, the onApiCallExecuted value below says only that the consent
            // request went out, and the real capture code follows as onStartScreenCapture. With a
            // cached grant, capture starts at once, its engine code is reported here, and no
            // onStartScreenCapture follows.
            if (mediaProjectionIntent == null) {
                ret = requestScreenCapture(REQUEST_CODE_SCREEN_CAPTURE);
            } else {
                ret = startScreenCaptureInter(mediaProjectionIntent);
            }
            NERtcLogger.i(TAG, "[uniapp] startScreenCapture() 结果: " + ret);
            sendEvent("onApiCallExecuted", "startScreenCapture", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] startScreenCapture error: " + e.getMessage());
            e.printStackTrace();
            sendEvent("onError", -1, "startScreenCapture: " + e.getMessage());
        }
    }

    /**
     * 结束屏幕共享
     */
    @UniJSMethod
    public void stopScreenCapture() {
        NERtcLogger.i(TAG, "[uniapp] stopScreenCapture");
        // Stops capture and drops the stored config but keeps mediaProjectionIntent, so a later
        // startScreenCapture in the same channel reuses the grant without a consent screen. No
        // event reports the result.
        NERtcEx.getInstance().stopScreenCapture();
        screenConfig = null;
    }

    /**
     * 开启本地录制外部音源功能。
     */
    @UniJSMethod
    public void enableLoopbackRecording(boolean enable) {
        try {
            NERtcLogger.i(TAG, "[uniapp] enableLoopbackRecording " + enable);
            NERtcLogger.i(TAG, "[uniapp] enableLoopbackRecording mediaProjectionIntent： " + mediaProjectionIntent);
            int ret;
            // Enabling reuses a cached screen-capture grant if one exists; otherwise consent is
            // requested with LOOP_BACK_START_CODE and the outcome arrives later as
            // onEnableLoopbackRecording. Disabling calls the engine directly with null data and
            // callback and needs no grant.
            if (enable) {
                if (mediaProjectionIntent == null) {
                    ret = requestScreenCapture(LOOP_BACK_START_CODE);
                } else {
                    ret = enableLoopbackRecordingInter(mediaProjectionIntent);
                }
            } else {
                ret = NERtcEx.getInstance().enableLoopbackRecording(false, null, null);
            }
            NERtcLogger.i(TAG, "[uniapp] enableLoopbackRecording() 结果: " + ret);
            sendEvent("onApiCallExecuted", "enableLoopbackRecording", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] enableLoopbackRecording error: " + e.getMessage());
            e.printStackTrace();
            sendEvent("onError", -1, "enableLoopbackRecording: " + e.getMessage());
        }
    }

    /**
     * 调节外部音源在混音后的音频信号音量。
     */
    @UniJSMethod
    public void adjustLoopBackRecordingSignalVolume(int volume) {
        try {
            NERtcLogger.i(TAG, "[uniapp] adjustLoopBackRecordingSignalVolume " + volume);
            // The volume is forwarded whether or not loopback recording is active; the engine's
            // return code is what the script sees.
            int ret = NERtcEx.getInstance().adjustLoopBackRecordingSignalVolume(volume);
            NERtcLogger.i(TAG, "[uniapp] adjustLoopBackRecordingSignalVolume() 结果: " + ret);
            sendEvent("onApiCallExecuted", "adjustLoopBackRecordingSignalVolume", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] adjustLoopBackRecordingSignalVolume error: " + e.getMessage());
            e.printStackTrace();
            sendEvent("onError", -1, "adjustLoopBackRecordingSignalVolume: " + e.getMessage());

        }
    }

    /**
     * 外部视频源
     */
    @UniJSMethod
    public void setExternalVideoSource(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] setExternalVideoSource " + enable);
        int ret = NERtcEx.getInstance().setExternalVideoSource(enable);
        NERtcLogger.i(TAG, "[uniapp] setExternalVideoSource() 结果: " + ret);
        sendEvent("onApiCallExecuted", "setExternalVideoSource", ret);
    }

    /**
     * 订阅指定远端主流
     *
     * @param config 订阅指定远端主流
     */
    @UniJSMethod
    public void subscribeRemoteVideo(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteVideo()  params: " + config.toString());
            boolean enable = config.getBoolean("subscribe");
            // subscribe and userID are both required, and a non-empty userStringID overrides the
            // numeric id.
            long userID = config.getLong("userID");
            if (config.containsKey("userStringID")) {
                String userStringID = config.getString("userStringID");
                if (!userStringID.isEmpty()) {
                    NERtcLogger.i(TAG, "[uniapp] subscribeRemoteVideo 使用字符串的userID= " + userStringID);
                    userID = Long.parseLong(userStringID);
                }
            }
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteVideo 最终的 uid= " + userID);
            // streamType 1 asks for the low stream and any other value for the high stream,
            // through getVideoStreamType.
            int streamType = config.getInteger("streamType");
            int ret = NERtcEx.getInstance().subscribeRemoteVideoStream(userID, getVideoStreamType(streamType), enable);
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteVideo()  ret: " + ret);
            sendEvent("onApiCallExecuted", "subscribeRemoteVideo", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] subscribeRemoteVideo 异常: " + e.getMessage());
            e.printStackTrace();
            sendEvent("onError", -1, "subscribeRemoteVideo:" + e.getMessage());
        }
    }

    /**
     * 订阅指定远端辅流
     *
     * @param config 订阅指定远端辅流
     */
    @UniJSMethod
    public void subscribeRemoteSubStreamVideo(JSONObject config) {
        try {
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteSubStreamVideo() params: " + config.toString());
            boolean enable = config.getBoolean("subscribe");
            // Same id handling as subscribeRemoteVideo, but with no stream-type choice.
            long userID = config.getLong("userID");
            if (config.containsKey("userStringID")) {
                String userStringID = config.getString("userStringID");
                if (!userStringID.isEmpty()) {
                    NERtcLogger.i(TAG, "[uniapp] subscribeRemoteSubStreamVideo 使用字符串的userID= " + userStringID);
                    userID = Long.parseLong(userStringID);
                }
            }
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteSubStreamVideo 最终的 uid= " + userID);
            int ret = NERtcEx.getInstance().subscribeRemoteSubStreamVideo(userID, enable);
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteSubStreamVideo()  ret: " + ret);
            sendEvent("onApiCallExecuted", "subscribeRemoteSubStreamVideo", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] subscribeRemoteSubStreamVideo 异常: " + e.getMessage());
            e.printStackTrace();
            sendEvent("onError", -1, "subscribeRemoteSubStreamVideo: " + e.getMessage());
        }
    }

    /**
     * 0 and every unknown value map to the high stream; only 1 selects the low stream. Example:
     * streamType 2 subscribes to the high stream.
     */
    private NERtcRemoteVideoStreamType getVideoStreamType(int type) {
        switch (type) {
            case 0:
                return NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh;
            case 1:
                return NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeLow;
            default:
                return NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh;
        }
    }

    /**
     * Launches the consent screen and returns 0 immediately. The real outcome comes later through
     * onActivityResult as onStartScreenCapture or onEnableLoopbackRecording. The request code alone
     * picks the branch in onActivityResult.
     */
    private int requestScreenCapture(int requestCode) {
        NERtcLogger.i(TAG, "[uniapp] requestScreenCapture() 开始请求");
        // The cast assumes the uni-app instance context is an Activity; if it is not, the
        // ClassCastException reaches the catch of startScreenCapture or enableLoopbackRecording
        // and becomes onError -1.
        Intent intent = createScreenCaptureIntent(mWXSDKInstance.getContext());
        NERtcLogger.i(TAG, "[uniapp] requestScreenCapture() intent的结果: " + intent);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, requestCode, null);
        return 0;
    }

    private static Intent createScreenCaptureIntent(Context context) {
        // Asks the system MediaProjectionManager for its standard consent intent; the manager is
        // looked up again on every request.
        MediaProjectionManager projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        NERtcLogger.i(TAG, "[uniapp] createScreenCaptureIntent() MediaProjectionManager有内容");
        return projectionManager.createScreenCaptureIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        NERtcLogger.i(TAG, "[uniapp] 收到 onActivityResult：" + requestCode);
        // Starts at 50400, which is what the script receives when the user declines; on approval
        // it is replaced by the engine return code. Results for any other request code are ignored
        // and produce no event.
        int ret = 50400;
        if (requestCode == REQUEST_CODE_SCREEN_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only this branch caches the grant, so a later startScreenCapture or
                // enableLoopbackRecording can skip the consent screen; a grant from the loopback
                // branch below is used once and not kept.
                mediaProjectionIntent = resultData;
                ret = startScreenCaptureInter(resultData);
            } else {
                NERtcLogger.w(TAG, "[uniapp] onActivityResult startScreenCapture permission denied");
            }
            sendEvent("onStartScreenCapture", ret);
        } else if (requestCode == LOOP_BACK_START_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ret = enableLoopbackRecordingInter(resultData);
            } else {
                NERtcLogger.w(TAG, "[uniapp] onActivityResult enableLoopbackRecording permission denied");
            }
            sendEvent("onEnableLoopbackRecording", ret);
        }
    }

    private int startScreenCaptureInter(Intent resultData) {
        // This projection stop callback only calls super, so no event reaches the script when the
        // projection behind screen capture stops, unlike the loopback callback below.
        MediaProjection.Callback callback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        };
        // Covers, for example, stopScreenCapture clearing the config while a consent result is
        // still pending: the engine is then started with a default NERtcScreenConfig rather than
        // null.
        if (screenConfig == null) {
            NERtcLogger.w(TAG, "[uniapp] startScreenCaptureInter screenConfig is null!");
            screenConfig = new NERtcScreenConfig();
        }
        NERtcLogger.w(TAG, "[uniapp] startScreenCaptureInter screenConfig: " + screenConfig);
        return NERtcEx.getInstance().startScreenCapture(screenConfig, resultData, callback);
    }

    private int enableLoopbackRecordingInter(Intent resultData) {
        // When the projection stops, this callback fires onEnableLoopbackRecordingEnd with an
        // empty payload, the only notice the script gets that loopback capture has ended.
        MediaProjection.Callback callback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                NERtcLogger.w(TAG, "[uniapp] onEnableLoopbackRecordingEnd");
                sendEvent("onEnableLoopbackRecordingEnd");
            }
        };
        NERtcLogger.w(TAG, "[uniapp] enableLoopbackRecordingInter mediaProjectionPermissionResultData: " + resultData);
        return NERtcEx.getInstance().enableLoopbackRecording(true, resultData, callback);
    }

    /**
     * Used for the screen-share config. Only the exact values 0, 7, 10, 15, 24 and 30 map to their
     * enum; any other number, such as 25, becomes FRAME_RATE_FPS_DEFAULT. getNERtcVideoFrameRate
     * holds a separate copy of the same table for setLocalVideoConfig.
     */
    NERtcEncodeConfig.NERtcVideoFrameRate getVideoFrameRate(int frameRate) {
        NERtcEncodeConfig.NERtcVideoFrameRate neRtcVideoFrameRate;
        switch (frameRate) {
            case 0: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
                break;
            }
            case 7: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_7;
                break;
            }
            case 10: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_10;
                break;
            }
            case 15: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
                break;
            }
            case 24: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_24;
                break;
            }
            case 30: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_30;
                break;
            }
            default: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
                break;
            }
        }
        return neRtcVideoFrameRate;
    }

    /**
     * 0 and any unknown value select CONTENT_PREFER_MOTION; only 1 selects CONTENT_PREFER_DETAILS.
     * Every branch assigns a constant, so the initial null is never returned.
     */
    NERtcScreenConfig.NERtcSubStreamContentPrefer getSubStreamContentPrefer(int preference) {
        NERtcScreenConfig.NERtcSubStreamContentPrefer contentPrefer = null;
        switch (preference) {
            case 0: {
                contentPrefer = NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION;
                break;
            }
            case 1: {
                contentPrefer = NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_DETAILS;
                break;
            }
            default: {
                contentPrefer = NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION;
                break;
            }
        }
        return contentPrefer;
    }

    /**
     * Used by setLocalVideoConfig for frameRate, with the same value table and fallback as
     * getVideoFrameRate.
     */
    private NERtcEncodeConfig.NERtcVideoFrameRate getNERtcVideoFrameRate(int frameRate) {
        NERtcEncodeConfig.NERtcVideoFrameRate neRtcVideoFrameRate;
        switch (frameRate) {
            case 0: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
                break;
            }
            case 7: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_7;
                break;
            }
            case 10: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_10;
                break;
            }
            case 15: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
                break;
            }
            case 24: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_24;
                break;
            }
            case 30: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_30;
                break;
            }
            default: {
                neRtcVideoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
                break;
            }
        }
        return neRtcVideoFrameRate;
    }

    /**
     * The nested checks amount to a lookup: 1 maintains frame rate, 2 maintains quality, 3 is
     * balanced, and 0 or any other value is the default. Example: degradationPreference 5 becomes
     * DEGRADATION_DEFAULT.
     */
    private NERtcEncodeConfig.NERtcDegradationPreference getNERtcDegradationPreference(int preference) {
        NERtcEncodeConfig.NERtcDegradationPreference degradationPreference = null;
        if (preference != 0) {
            if (preference != 1) {
                if (preference != 2) {
                    if (preference != 3) {
                        degradationPreference = NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_DEFAULT;
                    } else {
                        degradationPreference = NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_BALANCED;
                    }
                } else {
                    degradationPreference = NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_QUALITY;
                }
            } else {
                degradationPreference = NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_FRAMERATE;
            }
        } else {
            degradationPreference = NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_DEFAULT;
        }
        return degradationPreference;
    }

    /**
     * 1 enables mirroring, 2 disables it, and 0 or any other value gives AUTO. This encoder-side
     * mapping differs from setMirrorMode, which leaves the view unchanged for 0 instead of
     * choosing auto.
     */
    private NERtcVideoConfig.NERtcVideoMirrorMode getNERtcVideoMirrorMode(int preference) {
        NERtcVideoConfig.NERtcVideoMirrorMode mirrorMode = null;
        if (preference != 0) {
            if (preference != 1) {
                if (preference != 2) {
                    mirrorMode = NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO;
                } else {
                    mirrorMode = NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_DISABLED;
                }
            } else {
                mirrorMode = NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_ENABLED;
            }
        } else {
            mirrorMode = NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO;
        }
        return mirrorMode;
    }

    /**
     * 1 fixes landscape, 2 fixes portrait, and 0 or any other value is adaptive.
     */
    private NERtcVideoConfig.NERtcVideoOutputOrientationMode getNERtcVideoOrientationMode(int preference) {
        NERtcVideoConfig.NERtcVideoOutputOrientationMode orientationMode = null;
        if (preference != 0) {
            if (preference != 1) {
                if (preference != 2) {
                    orientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE;
                } else {
                    orientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_PORTRAIT;
                }
            } else {
                orientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE;
            }
        } else {
            orientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE;
        }
        return orientationMode;
    }

    /**
     * Only the substream constant yields 1; the main stream and any other constant yield 0,
     * matching the 0 and 1 stream index used by the video callbacks. A null streamType throws
     * NullPointerException when the switch evaluates it.
     */
    private int getAudioStreamType(NERtcAudioStreamType streamType) {
        int value = 0;
        switch (streamType) {
            case kNERtcAudioStreamTypeSub:
                value = 1;
                break;
        }
        return value;
    }

    /**
     * A value of 1 turns mirroring on and 2 turns it off. Any other value, including 0, leaves the
     * view's current mirror setting untouched. Every canvas kind passes through here.
     */
    private void setMirrorMode(NERtcTextureView videoView, int mirrorMode) {
        // The request is logged before the check, so a log entry appears even for values that
        // change nothing.
        NERtcLogger.i(TAG, "[uniapp] setMirrorMode() mirrorMode：" + mirrorMode);
        if (mirrorMode == 1) {
            videoView.setMirror(true);
        } else if (mirrorMode == 2) {
            videoView.setMirror(false);
        }
    }
}
