package com.elralor.sdk;

import kotlin.jvm.functions.Function2;

/** A MedKit device that is prepared by connecting to it (pairing it) through its connector. */
public interface ConnectableDevice extends Device2 {
    /** Connects to a device by its identifier; onConnected and onError are suspend callbacks. */
    interface Connector {
        void connect(String identifier, Function2 onConnected, Function2 onError);
    }

    interface Descriptor {
        String identifier();
    }

    Connector connector();

    Descriptor descriptor();
}
