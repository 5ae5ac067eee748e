package com.telvonix.sdk.listen;

/**
 * Told when the user agrees to the game's protocol.
 */
public class TPFDefaultAgreeProtocolListener {
    public void onAgree() {
    }
}
