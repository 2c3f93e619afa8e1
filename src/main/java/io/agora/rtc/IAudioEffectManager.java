/*
 * Declares no methods; the voice engine's getAudioEffectManager returns this type.
 */
package io.agora.rtc;

public interface IAudioEffectManager {
}
