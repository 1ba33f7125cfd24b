package com.elralor.sdk;

/** A settings message read on demand (MultiModeHandler mode 15): prepare() makes parser ready to read. */
public abstract class ProtoHolder {
    public SettingsMessage parser;

    public abstract void prepare();
}
