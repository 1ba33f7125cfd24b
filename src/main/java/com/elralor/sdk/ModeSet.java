package com.elralor.sdk;

/**
 * The modes of one pager state, built with that state and the session registry.
 */
public final class ModeSet {
    public final BasePagerState owner;
    public final SessionRegistry registry;

    public ModeSet(BasePagerState owner, SessionRegistry registry) {
        this.owner = owner;
        this.registry = registry;
    }
}
