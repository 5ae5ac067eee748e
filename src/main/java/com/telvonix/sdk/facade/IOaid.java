/*
 * Channel fetch of the OAID, handed back through the passed IOaidUpdater.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.listen.IOaidUpdater;

public interface IOaid extends IFacade {
    void getOAID(IOaidUpdater updater);
}
