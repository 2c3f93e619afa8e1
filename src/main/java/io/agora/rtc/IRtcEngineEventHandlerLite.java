/*
 * An empty handler type that the voice engine's constructor and reinitialize take.
 */
package io.agora.rtc;

public interface IRtcEngineEventHandlerLite {
}
