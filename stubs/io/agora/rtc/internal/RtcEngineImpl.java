// Stand-in for the native voice engine and its servers (not served by any registry). Each call is logged
// (tag "RtcEngineImpl") with its arguments and answers 0; the getters answer from the engine's own state.
package io.agora.rtc.internal;

import android.content.Context;
import android.util.Log;

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IRtcEngineEventHandlerLite;
import io.agora.rtc.RtcEngineLite;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcEngineImpl extends RtcEngineLite {
    private final Map<String, String> parameters = new HashMap<>();
    private final IAudioEffectManager audioEffectManager = new IAudioEffectManager() {};
    private boolean speakerphone;
    private String callId = "";

    /**
     * Returns true without loading anything, unlike the Agora SDK, which loads its native library
     * here.
     */
    public static boolean initializeNativeLibs() {
        return true;
    }

    /**
     * A fixed text here; the SDK reports its native library's version.
     */
    public static String nativeGetSdkVersion() {
        return "stand-in 1.0";
    }

    public static String nativeGetChatEngineVersion() {
        return "stand-in 1.0";
    }

    public static String nativeGetErrorDescription(int code) {
        return code == 0 ? "no error" : "error " + code;
    }

    public RtcEngineImpl(Context context, String appId, IRtcEngineEventHandlerLite handler) {
        call("create", appId);
    }

    public void reinitialize(Context context, String appId, IRtcEngineEventHandlerLite handler) {
        call("reinitialize", appId);
    }

    public void doDestroy() {
        call("destroy");
    }

    /**
     * Every call goes through here: it is logged and answered 0, with no audio or network work,
     * unlike the SDK, which passes calls to its native engine.
     */
    private static int call(String name, Object... args) {
        Log.i("RtcEngineImpl", name + Arrays.toString(args));
        return 0;
    }

    @Override public int setChannelProfile(int profile) { return call("setChannelProfile", profile); }

    @Override public int setClientRole(int role, String permissionKey) { return call("setClientRole", role, permissionKey); }

    /**
     * Only records channel and uid for getCallId; no channel is joined, unlike the SDK.
     */
    @Override public int joinChannel(String channelKey, String channelName, String optionalInfo, int optionalUid) {
        callId = channelName + "/" + optionalUid;
        return call("joinChannel", channelKey, channelName, optionalInfo, optionalUid);
    }

    @Override public int renewChannelKey(String channelKey) { return call("renewChannelKey", channelKey); }

    @Override public int createDataStream(boolean reliable, boolean ordered) { return call("createDataStream", reliable, ordered); }

    @Override public int sendStreamMessage(int streamId, byte[] message) { return call("sendStreamMessage", streamId, message.length); }

    @Override public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return call("setEnableSpeakerphone", enabled);
    }

    @Override public int setDefaultAudioRoutetoSpeakerphone(boolean enabled) { return call("setDefaultAudioRoutetoSpeakerphone", enabled); }

    @Override public boolean isSpeakerphoneEnabled() { return speakerphone; }

    @Override public int setSpeakerphoneVolume(int volume) { return call("setSpeakerphoneVolume", volume); }

    @Override public int enableAudioQualityIndication(boolean enable) { return call("enableAudioQualityIndication", enable); }

    @Override public int enableAudioVolumeIndication(int interval, int smooth) { return call("enableAudioVolumeIndication", interval, smooth); }

    @Override public int muteLocalAudioStream(boolean mute) { return call("muteLocalAudioStream", mute); }

    @Override public int muteAllRemoteAudioStreams(boolean mute) { return call("muteAllRemoteAudioStreams", mute); }

    @Override public int muteRemoteAudioStream(int uid, boolean mute) { return call("muteRemoteAudioStream", uid, mute); }

    @Override public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) {
        return call("setHighQualityAudioParameters", fullband, stereo, fullBitrate);
    }

    @Override public int startEchoTest() { return call("startEchoTest"); }

    @Override public int stopEchoTest() { return call("stopEchoTest"); }

    @Override public int enableAudio() { return call("enableAudio"); }

    @Override public int disableAudio() { return call("disableAudio"); }

    @Override public int useExternalAudioDevice() { return call("useExternalAudioDevice"); }

    @Override public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return call("setRecordingAudioFrameParameters", sampleRate, channel, mode, samplesPerCall);
    }

    @Override public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return call("setPlaybackAudioFrameParameters", sampleRate, channel, mode, samplesPerCall);
    }

    @Override public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        return call("startAudioMixing", filePath, loopback, replace, cycle, startPos);
    }

    @Override public int stopAudioMixing() { return call("stopAudioMixing"); }

    @Override public int pauseAudioMixing() { return call("pauseAudioMixing"); }

    @Override public int resumeAudioMixing() { return call("resumeAudioMixing"); }

    @Override public int adjustRecordingSignalVolume(int volume) { return call("adjustRecordingSignalVolume", volume); }

    @Override public int adjustPlaybackSignalVolume(int volume) { return call("adjustPlaybackSignalVolume", volume); }

    @Override public int adjustAudioMixingVolume(int volume) { return call("adjustAudioMixingVolume", volume); }

    /**
     * Both answer 0 rather than the mixing file's duration and position, as the SDK does.
     */
    @Override public int getAudioMixingDuration() { return call("getAudioMixingDuration"); }

    @Override public int getAudioMixingCurrentPosition() { return call("getAudioMixingCurrentPosition"); }

    @Override public int startAudioRecording(String filePath) { return call("startAudioRecording", filePath); }

    @Override public int stopAudioRecording() { return call("stopAudioRecording"); }

    @Override public int setParameters(String options) {
        try {
            JSONObject values = new JSONObject(options);
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parameters.put(key, values.get(key).toString());
            }
        } catch (JSONException e) {
            return -2;
        }
        return call("setParameters", options);
    }

    @Override public String getParameter(String parameter, String args) { return parameters.get(parameter); }

    @Override public int setLogFile(String filePath) { return call("setLogFile", filePath); }

    @Override public int setLogFilter(int filter) { return call("setLogFilter", filter); }

    @Override protected int leaveChannel(boolean topLoop) { return call("leaveChannel", topLoop); }

    @Override public int leaveChannel() { return call("leaveChannel"); }

    @Override public void monitorConnectionEvent(boolean monitorEvent) { call("monitorConnectionEvent", monitorEvent); }

    @Override public String getCallId() { return callId; }

    @Override public int rate(String callId, int rating, String description) { return call("rate", callId, rating, description); }

    @Override public int complain(String callId, String description) { return call("complain", callId, description); }

    @Override public int stopPlayingStream() { return call("stopPlayingStream"); }

    @Override public int startPlayingStream(String url) { return call("startPlayingStream", url); }

    @Override public IAudioEffectManager getAudioEffectManager() { return audioEffectManager; }

    /**
     * The observer is dropped, so no audio frames are ever delivered, unlike the SDK.
     */
    @Override public int registerAudioFrameObserver(IAudioFrameObserver observer) { return call("registerAudioFrameObserver"); }
}
