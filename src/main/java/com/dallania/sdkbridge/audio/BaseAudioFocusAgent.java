/*
 * Requests music-stream audio focus for the current Unity activity and reports each handled focus
 * change to Unity as the change code in decimal text. The focus listener only posts the code to a
 * Handler, and the Handler converts it and calls onAudioFocusResult. Reporting therefore happens
 * on the thread that ran initAudioFocusAgent, which needs a Looper. requestAudioFocus initializes
 * lazily, while abandonAudioFocus does nothing before initialization.
 */
package com.dallania.sdkbridge.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

public class BaseAudioFocusAgent implements IAudioFocusAgent {
    public static final String TAG = "AudioTest";

    private AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener audioChangeListener;

    @Override
    public void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        audioManager.abandonAudioFocus(audioChangeListener);
    }

    @Override
    public IAudioFocusAgent getAudioFocusAgent() {
        return this;
    }

    @Override
    public void initAudioFocusAgent() {
        audioManager = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);

        /**
         * 定义Handler
         */
        Handler mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Each listed code is forwarded as its decimal value in a string, and unlisted
                // codes are ignored. AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE is followed by
                // AUDIOFOCUS_LOSS_TRANSIENT, so Unity receives two messages for it.
                switch (msg.what){
                    case AudioManager.AUDIOFOCUS_GAIN:
                        onAudioFocusResult("" + AudioManager.AUDIOFOCUS_GAIN);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        onAudioFocusResult("" + AudioManager.AUDIOFOCUS_LOSS);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        onAudioFocusResult("" + AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                        onAudioFocusResult("" + AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                        onAudioFocusResult("" + AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        onAudioFocusResult("" + AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * 定义OnAudioFocusChangeListener
         */
        audioChangeListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                // The focus code becomes the message's what field, which the handler switches on.
                mHandler.sendEmptyMessage(focusChange);
            }
        };
    }

    @Override
    public void onAudioFocusResult(String  result){
        UnityCaller.sendMessage("onAudioFocusResult","" + result);
    }

    @Override
    public boolean requestAudioFocus() {
        // Builds the manager, handler and listener on first use. The result is true only for
        // AUDIOFOCUS_REQUEST_GRANTED, so a failed or delayed request returns false.
        if(audioManager == null){
            initAudioFocusAgent();
        }
        int result = audioManager.requestAudioFocus(audioChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

}
