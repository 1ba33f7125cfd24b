package com.elralor.sdk;

import java.util.List;

/** A parsed settings message: its entries (WorkSpecEntry), which MultiModeHandler modes 15 and 27 map to their values. */
public final class SettingsMessage {
    public List settings;
}
