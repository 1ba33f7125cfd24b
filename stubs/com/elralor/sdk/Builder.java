// Stand-in for the protobuf-lite message builder (GeneratedMessageLite.Builder) of Health Connect
// client's protos, formerly under its minified short name (fH): it holds the message being built
// (instance); copyOnWrite() readies it for a change and build() hands it out built.
package com.elralor.sdk;

public class Builder {
    public final Object instance;

    public Builder(Object message) {
        this.instance = message;
    }

    public void copyOnWrite() {
    }

    public Object build() {
        return this.instance;
    }
}
