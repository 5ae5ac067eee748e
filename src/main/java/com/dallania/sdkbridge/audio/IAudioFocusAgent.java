/*
 * Contract for requesting and releasing audio focus and reporting its changes to the game.
 */
package com.dallania.sdkbridge.audio;

public interface  IAudioFocusAgent {
    IAudioFocusAgent getAudioFocusAgent();
    boolean requestAudioFocus( );
    void abandonAudioFocus( );
    void initAudioFocusAgent( );
    void onAudioFocusResult(String  result);

}
