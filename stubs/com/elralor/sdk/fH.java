// Stand-in for the protobuf-lite message builder (GeneratedMessageLite.Builder) of Health Connect
// client's protos, under its minified short name: it holds the message being built (b); c() readies
// it for a change and a() hands it out built.
package com.elralor.sdk;

public class fH {
    public final Object b;

    public fH(Object message) {
        this.b = message;
    }

    public void c() {
    }

    public Object a() {
        return this.b;
    }
}
