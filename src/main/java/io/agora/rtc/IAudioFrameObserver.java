/*
 * Declares no callbacks, so an observer passed to registerAudioFrameObserver receives nothing.
 */
package io.agora.rtc;

public interface IAudioFrameObserver {
}
