package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A MedKit callback into Dart that carries no value: index 2 tells Dart the scan is done (sent on the
 * scanner's ChannelApi, the owner ChannelHolder's executor slot). The value it is called with (the
 * cause a flow completed with, or null) is not sent.
 */
public final class IndexedCallback implements Function1<Object, Unit> {
    public final int index;
    public final Object owner;

    public IndexedCallback(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(Object value) {
        ChannelHolder holder = (ChannelHolder) this.owner;
        ((ChannelApi) holder.executor).send("onScanDone", java.util.Collections.emptyList(), null);
        return Unit.INSTANCE;
    }
}
