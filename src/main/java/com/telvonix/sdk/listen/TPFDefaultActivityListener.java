package com.telvonix.sdk.listen;

/**
 * Activity lifecycle hooks; override the ones needed.
 */
public class TPFDefaultActivityListener {
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
