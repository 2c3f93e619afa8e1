/*
 * Adds no callbacks to the lite handler; tests pass an empty anonymous implementation.
 */
package io.agora.rtc;

public interface IRtcEngineEventHandlerForGaming extends IRtcEngineEventHandlerLite {
}
