/*
 * Checks that RtcEngineForGaming's pause and resume leave and rejoin the last joined channel,
 * replaying its mute and mixing state, by reading the calls RtcEngineImpl logs.
 */
package io.agora.rtc;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RtcEngineForGamingTest {
    private RtcEngineForGaming engine;

    @Before
    public void createEngine() {
        engine = RtcEngineForGaming.create(RuntimeEnvironment.getApplication(), "app1", new IRtcEngineEventHandlerForGaming() {});
        // Drops the create call logged by the engine's construction.
        ShadowLog.clear();
    }

    /** The calls that reached the engine since the last look. */
    private static List<String> engineCalls() {
        // Reading clears the log, so each check sees only the calls since the last one.
        List<String> calls = ShadowLog.getLogsForTag("RtcEngineImpl").stream().map(log -> log.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return calls;
    }

    @Test
    public void pauseAndResumeRejoinTheCachedChannelAndRestoreItsState() {
        engine.joinChannel("key", "room", "info", 7);
        engine.muteLocalAudioStream(true);
        engine.startAudioMixing("song.mp3", false, true, 2, 0);
        assertEquals(List.of("joinChannel[key, room, info, 7]", "muteLocalAudioStream[true]",
                "startAudioMixing[song.mp3, false, true, 2, 0]"), engineCalls());

        engine.pause();
        // pause uses the protected leaveChannel(true), logged as leaveChannel[true], unlike the
        // public leaveChannel[].
        assertEquals(List.of("leaveChannel[true]"), engineCalls());
        engine.resume();
        assertEquals(List.of("joinChannel[key, room, info, 7]", "muteLocalAudioStream[true]",
                "startAudioMixing[song.mp3, false, true, 2, 0]"), engineCalls());

        engine.leaveChannel();
        engine.pause();
        engine.resume();
        // leaveChannel forgets the channel, so only its own call is logged.
        assertEquals("with no channel, pause and resume do nothing", List.of("leaveChannel[]"), engineCalls());
    }

    @Test
    public void resumeAfterStoppedMixingRejoinsWithoutMixing() {
        // The keyless join is expected to reach the engine as a join with a null key.
        engine.joinChannel("room", "info", 9);
        engine.startAudioMixing("song.mp3", true, false, 1, 0);
        engine.stopAudioMixing();
        engineCalls();

        engine.pause();
        engine.resume();
        // Stopped mixing is not replayed, and mute is replayed as false since it was never set.
        assertEquals(List.of("leaveChannel[true]", "joinChannel[null, room, info, 9]", "muteLocalAudioStream[false]"),
                engineCalls());
        engine.leaveChannel();
    }
}
