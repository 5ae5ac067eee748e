/*
 * Channel push registration: a single account setter, plus aliases and varargs tags that can be
 * added or removed.
 */
package com.telvonix.sdk.facade;

public interface IPush extends IFacade {
    void setPushAccount(String account);

    void addAlias(String alias);

    void removeAlias(String alias);

    void addTags(String... tags);

    void removeTags(String... tags);
}
