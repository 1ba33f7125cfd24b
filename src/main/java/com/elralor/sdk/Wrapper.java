package com.elralor.sdk;

/** What carries a settings message (MultiModeHandler mode 27). */
public interface Wrapper {
    SettingsMessage getProto();
}
