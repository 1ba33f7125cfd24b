package com.elralor.sdk;

/**
 * Crashlytics' settings source as the app holds it: the details its settings are requested with
 * (a SettingsData) and the call that fetches them from the settings server (a FoldingState in its
 * settings-call role). A crash report is handled with it.
 */
public final class DataCollector2 {
    public final Object settings;
    public final Object settingsCall;

    public DataCollector2(SettingsData settings, FoldingState settingsCall) {
        this.settings = settings;
        this.settingsCall = settingsCall;
    }
}
