/*
 * This abstract audio-engine API manages one shared RtcEngineImpl through its static methods.
 * create loads the native libraries first, then either builds the instance or reinitializes the
 * existing one with the new context, app id and handler. destroy tears it down. The version and
 * error-text lookups also load the libraries and return "" if loading fails. All other members are
 * abstract operations implemented by RtcEngineImpl, and most return an int status that
 * RtcEngineForGaming treats as success when 0.
 */
package io.agora.rtc;

import android.content.Context;

import io.agora.rtc.internal.RtcEngineImpl;

public abstract class RtcEngineLite {
    /**
     * The single engine handed out by create. It is returned as RtcEngineLite, so RtcEngineImpl is
     * a subclass of this class.
     */
    private static RtcEngineImpl mInstance = null;

    public static synchronized RtcEngineLite create(Context context, String appId, IRtcEngineEventHandlerLite handler) {
        // Checked on every create. Null is returned when the native libraries cannot be loaded.
        if (!RtcEngineImpl.initializeNativeLibs()) {
            return null;
        }

        if (mInstance == null) {
            mInstance = new RtcEngineImpl(context, appId, handler);
        } else {
            // Reinitializing keeps the same object, so references from earlier create calls still
            // point at the live engine.
            mInstance.reinitialize(context, appId, handler);
        }

        return mInstance;
    }

    /**
     * The next create after this builds a new object. References obtained earlier, such as
     * RtcEngineForGaming's mRtcEngine, are not updated to it.
     */
    public static synchronized void destroy() {
        if (mInstance != null) {
            mInstance.doDestroy();
            mInstance = null;

            // Requests collection once the engine reference is dropped.
            System.gc();
        }
    }

    public static String getSdkVersion() {
        // Returns "" instead of calling native code when the libraries are unavailable. The two
        // lookups below work the same way.
        return !RtcEngineImpl.initializeNativeLibs() ? "" : RtcEngineImpl.nativeGetSdkVersion();
    }

    public static String getMediaEngineVersion() {
        return !RtcEngineImpl.initializeNativeLibs() ? "" : RtcEngineImpl.nativeGetChatEngineVersion();
    }

    public static String getErrorDescription(int code) {
        return !RtcEngineImpl.initializeNativeLibs() ? "" : RtcEngineImpl.nativeGetErrorDescription(code);
    }

    public abstract int setChannelProfile(int profile);

    public abstract int setClientRole(int role, String permissionKey);

    public abstract int joinChannel(String channelKey, String channelName, String optionalInfo, int optionalUid);

    public abstract int renewChannelKey(String channelKey);

    public abstract int createDataStream(boolean reliable, boolean ordered);

    public abstract int sendStreamMessage(int streamId, byte[] message);

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int setDefaultAudioRoutetoSpeakerphone(boolean enabled);

    public abstract boolean isSpeakerphoneEnabled();

    public abstract int setSpeakerphoneVolume(int volume);

    public abstract int enableAudioQualityIndication(boolean enable);

    public abstract int enableAudioVolumeIndication(int interval, int smooth);

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int muteAllRemoteAudioStreams(boolean mute);

    public abstract int muteRemoteAudioStream(int uid, boolean mute);

    public abstract int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate);

    public abstract int startEchoTest();

    public abstract int stopEchoTest();

    public abstract int enableAudio();

    public abstract int disableAudio();

    public abstract int useExternalAudioDevice();

    public abstract int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);

    public abstract int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);

    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos);

    public abstract int stopAudioMixing();

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    public abstract int adjustRecordingSignalVolume(int volume);

    public abstract int adjustPlaybackSignalVolume(int volume);

    public abstract int adjustAudioMixingVolume(int volume);

    public abstract int getAudioMixingDuration();

    public abstract int getAudioMixingCurrentPosition();

    public abstract int startAudioRecording(String filePath);

    public abstract int stopAudioRecording();

    public abstract int setParameters(final String options);

    public abstract String getParameter(final String parameter, final String args);

    public abstract int setLogFile(String filePath);

    public abstract int setLogFilter(int filter);

    /**
     * Protected, and reached from RtcEngineForGaming.pause with true through same-package access.
     */
    protected abstract int leaveChannel(boolean topLoop);

    public abstract int leaveChannel();

    /**
     * This method and those from getCallId through startPlayingStream, plus
     * registerAudioFrameObserver, have no forwarding method in RtcEngineForGaming.
     */
    public abstract void monitorConnectionEvent(boolean monitorEvent);

    public abstract String getCallId();

    public abstract int rate(String callId, int rating, String description);

    public abstract int complain(String callId, String description);

    public abstract int stopPlayingStream();

    public abstract int startPlayingStream(String url);

    public abstract IAudioEffectManager getAudioEffectManager();

    public abstract int registerAudioFrameObserver(IAudioFrameObserver observer);
}
