package com.telvonix.sdk.unity;

/**
 * The game's receiver of SDK results: a result key and its JSON.
 */
public interface ITPFListener {
    void sendCallback(String key, String result);
}
