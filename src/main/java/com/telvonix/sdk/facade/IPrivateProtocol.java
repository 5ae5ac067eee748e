/*
 * Channel privacy protocol handling: automatic display, display for an int scene, and revocation,
 * with only the automatic display taking a Context.
 */
package com.telvonix.sdk.facade;

import android.content.Context;

public interface IPrivateProtocol extends IFacade {
    /** Ends with the common result CommonEventKey_Auto_Show_Private_Protocol. */
    void autoShowPrivateProtocol(Context context);

    void showPrivateProtocolContent(int scene);

    void revokePrivateProtocol();
}
