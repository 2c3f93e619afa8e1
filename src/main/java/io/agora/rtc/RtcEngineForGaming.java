/*
 * This singleton wraps RtcEngineLite, forwards most calls unchanged, and caches what is needed to
 * rebuild a session: join arguments, local mute and audio-mixing settings. pause leaves the
 * channel with leaveChannel(true). resume rejoins with the cached arguments and then reapplies
 * mute and mixing. The cache exists only from joinChannel until leaveChannel, and its statusLock
 * tracks which of these states the session is in.
 */
package io.agora.rtc;

import android.content.Context;
import android.text.TextUtils;

public final class RtcEngineForGaming {
    /**
     * create keeps the first instance, so the context, appId and handler of later create calls are
     * ignored.
     */
    private static RtcEngineForGaming mInstance = null;

    private RtcEngineLite mRtcEngine;

    private static class CachedUserInfoItem {
        String channelKey, channelName;
        String channelInfo;
        int uid;

        /**
         * 0 means joined, a successful pause adds 1, a successful resume subtracts 1, and
         * leaveChannel marks a discarded item with -1. The field is volatile so needsRecover,
         * which is not synchronized, reads the latest value.
         */
        volatile int statusLock = 0;

        CachedUserInfoItem(String cKey, String cName, int uidInfo, String info) {
            channelKey = cKey;
            channelName = cName;
            uid = uidInfo;
            channelInfo = info;
        }

        /**
         * Replaces only the join fields. Mute, mixing and statusLock keep their earlier values
         * across a new join.
         */
        void apply(String cKey, String cName, int uidInfo, String info) {
            channelKey = cKey;
            channelName = cName;
            uid = uidInfo;
            channelInfo = info;
        }


        /**
         * Only 0 or 1 are ever stored and the default is 0, so recovery always calls
         * muteLocalAudioStream. After a join with no mute call, that call is
         * muteLocalAudioStream(false).
         */
        int muteLocal;

        /**
         * Null or "" means no mixing to restore. TextUtils.isEmpty covers both.
         */
        String mixing;
        boolean replace;
        boolean loopback;
        int cycle;
    }

    private CachedUserInfoItem mCachedUserInfo;

    public static synchronized RtcEngineForGaming create(Context context, String appId, IRtcEngineEventHandlerForGaming handler) {
        if (mInstance == null) {
            mInstance = new RtcEngineForGaming(context, appId, handler);
        }

        return mInstance;
    }

    private RtcEngineForGaming(Context context, String appId, IRtcEngineEventHandlerForGaming handler) {
        mRtcEngine = RtcEngineLite.create(context, appId, handler);
    }

    public static String getSdkVersion() {
        return RtcEngineLite.getSdkVersion();
    }

    public static String getMediaEngineVersion() {
        return RtcEngineLite.getMediaEngineVersion();
    }

    public static String getErrorDescription(int error) {
        return RtcEngineLite.getErrorDescription(error);
    }

    public int setChannelProfile(int profile) {
        return mRtcEngine.setChannelProfile(profile);
    }

    public int setClientRole(int role, String key) {
        return mRtcEngine.setClientRole(role, key);
    }

    public int startAudioRecording(String filePath) {
        return mRtcEngine.startAudioRecording(filePath);
    }

    public int stopAudioRecording() {
        return mRtcEngine.stopAudioRecording();
    }

    /**
     * True only while a cache exists and statusLock is back at 0, which in resume means the rejoin
     * succeeded.
     */
    final boolean needsRecover() {
        return mCachedUserInfo != null && mCachedUserInfo.statusLock == 0;
    }

    // re-applies the cached mute and mixing state after rejoining
    private boolean doTryToRecover() {
        if (mCachedUserInfo.muteLocal >= 0) {
            muteLocalAudioStream(mCachedUserInfo.muteLocal == 1);
        }

        if (!TextUtils.isEmpty(mCachedUserInfo.mixing)) {
            // Mixing restarts at position 0, so the file plays from its start rather than from
            // where pause left it.
            startAudioMixing(mCachedUserInfo.mixing,
                    mCachedUserInfo.loopback,
                    mCachedUserInfo.replace,
                    mCachedUserInfo.cycle, 0);
        }

        return true;
    }

    /**
     * The key is cached as null, so resume rejoins without a key.
     */
    public synchronized int joinChannel(String channelName, String channelInfo, int uid) {
        if (mCachedUserInfo == null) {
            mCachedUserInfo = new CachedUserInfoItem(null, channelName, uid, channelInfo);
        } else {
            mCachedUserInfo.apply(null, channelName, uid, channelInfo);
        }

        return mRtcEngine.joinChannel(null, channelName, channelInfo, uid);
    }

    public synchronized int joinChannel(String channelKey, String channelName, String channelInfo, int uid) {
        if (mCachedUserInfo == null) {
            mCachedUserInfo = new CachedUserInfoItem(channelKey, channelName, uid, channelInfo);
        } else {
            mCachedUserInfo.apply(channelKey, channelName, uid, channelInfo);
        }

        return mRtcEngine.joinChannel(channelKey, channelName, channelInfo, uid);
    }

    /**
     * The new key is not cached, so resume rejoins with the key last given to joinChannel.
     */
    public int renewChannelKey(String newChannelKey) {
        return mRtcEngine.renewChannelKey(newChannelKey);
    }

    /**
     * Setting -1 before dropping the reference marks the old item as not recoverable. Until the
     * next join, pause and resume do nothing.
     */
    public synchronized int leaveChannel() {
        if (mCachedUserInfo != null) {
            mCachedUserInfo.statusLock = -1;
            mCachedUserInfo = null;
        }

        return mRtcEngine.leaveChannel();
    }

    /**
     * Acts only from statusLock 0. The lock is raised only when leave returns 0, so a failed leave
     * leaves the state at 0 and pause can be retried.
     */
    public synchronized void pause() {
        if (mCachedUserInfo != null && mCachedUserInfo.statusLock == 0) {
            int ret = mRtcEngine.leaveChannel(true);
            if (ret == 0) {
                mCachedUserInfo.statusLock += 1;
            }
        }
    }

    /**
     * Example: after one successful pause statusLock is 1. A rejoin returning 0 brings it to 0, so
     * needsRecover is true and mute and mixing are reapplied. If the rejoin fails, it stays at 1,
     * nothing is reapplied, and resume can be called again.
     */
    public synchronized void resume() {
        if (mCachedUserInfo != null && mCachedUserInfo.statusLock > 0) {
            int ret = mRtcEngine.joinChannel(mCachedUserInfo.channelKey, mCachedUserInfo.channelName,
                    mCachedUserInfo.channelInfo, mCachedUserInfo.uid);
            if (ret == 0) {
                mCachedUserInfo.statusLock -= 1;
            }

            if (needsRecover()) {
                doTryToRecover();
            }
        }
    }

    public int enableAudio() {
        return mRtcEngine.enableAudio();
    }

    public int disableAudio() {
        return mRtcEngine.disableAudio();
    }

    public int setParameters(String parameters) {
        return mRtcEngine.setParameters(parameters);
    }

    public String getParameter(String parameter, String args) {
        return mRtcEngine.getParameter(parameter, args);
    }

    public int setLogFile(String filePath) {
        return mRtcEngine.setLogFile(filePath);
    }

    public int setLogFilter(int filter) {
        return mRtcEngine.setLogFilter(filter);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return mRtcEngine.setEnableSpeakerphone(enabled);
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return mRtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }

    public boolean isSpeakerphoneEnabled() {
        return mRtcEngine.isSpeakerphoneEnabled();
    }

    public int setSpeakerphoneVolume(int volume) {
        return mRtcEngine.setSpeakerphoneVolume(volume);
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return mRtcEngine.enableAudioVolumeIndication(interval, smooth);
    }

    /**
     * The choice is recorded before forwarding, whether or not the engine accepts it. Without a
     * cache, nothing is recorded.
     */
    public int muteLocalAudioStream(boolean mute) {
        if (mCachedUserInfo != null) {
            mCachedUserInfo.muteLocal = mute ? 1 : 0;
        }

        return mRtcEngine.muteLocalAudioStream(mute);
    }

    public int muteAllRemoteAudioStreams(boolean mute) {
        return mRtcEngine.muteAllRemoteAudioStreams(mute);
    }

    public int muteRemoteAudioStream(int uid, boolean mute) {
        return mRtcEngine.muteRemoteAudioStream(uid, mute);
    }

    /**
     * startPos is not cached, which is why recovery passes 0.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        if (mCachedUserInfo != null) {
            mCachedUserInfo.mixing = filePath;
            mCachedUserInfo.loopback = loopback;
            mCachedUserInfo.replace = replace;
            mCachedUserInfo.cycle = cycle;
        }

        return mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle, startPos);
    }

    public int stopAudioMixing() {
        if (mCachedUserInfo != null) {
            // Clearing to "" makes doTryToRecover skip mixing after the next resume.
            mCachedUserInfo.mixing = "";
        }

        return mRtcEngine.stopAudioMixing();
    }

    public int adjustRecordingSignalVolume(int volume) {
        return mRtcEngine.adjustRecordingSignalVolume(volume);
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return mRtcEngine.adjustPlaybackSignalVolume(volume);
    }


    /**
     * Pausing is not recorded, so a resume after pause() starts the cached file playing again.
     */
    public int pauseAudioMixing() {
        return mRtcEngine.pauseAudioMixing();
    }

    public int resumeAudioMixing() {
        return mRtcEngine.resumeAudioMixing();
    }

    public int adjustAudioMixingVolume(int volume) {
        return mRtcEngine.adjustAudioMixingVolume(volume);
    }

    public int getAudioMixingDuration() {
        return mRtcEngine.getAudioMixingDuration();
    }

    public int getAudioMixingCurrentPosition() {
        return mRtcEngine.getAudioMixingCurrentPosition();
    }

    /**
     * Effect state is not cached and is not restored by resume.
     */
    public IAudioEffectManager getAudioEffectManager() {
        return mRtcEngine.getAudioEffectManager();
    }
}
