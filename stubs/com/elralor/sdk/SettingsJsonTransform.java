// Stand-in for Firebase Crashlytics' SettingsJsonTransform (short name ci0): builds the settings of
// one settings_version from the settings JSON.
package com.elralor.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsJsonTransform {
    Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException;
}
