package com.telvonix.sdk.listen;

/**
 * Receiver of the device's advertising id from an OAID facade.
 */
public interface IOaidUpdater {
}
