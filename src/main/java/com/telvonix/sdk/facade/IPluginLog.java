/*
 * Channel log sink that takes a level, a tag and a content object of any type.
 */
package com.telvonix.sdk.facade;

public interface IPluginLog extends IFacade {
    void writeLog(int level, String tag, Object content);
}
