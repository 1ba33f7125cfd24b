package com.elralor.sdk;

/** An AEAD key's output prefix variant: none, a 0x00 marker and the key ID, or a 0x01 marker and the key ID. */
public final class FoldingState {
    public static final FoldingState NO_PREFIX = new FoldingState("NO_PREFIX");
    public static final FoldingState PREFIX_ZERO = new FoldingState("PREFIX_ZERO");
    public static final FoldingState PREFIX_ONE = new FoldingState("PREFIX_ONE");

    private final String name;

    /**
     * As Crashlytics' settings call (settingsCall): the settings server address its requests go to.
     */
    public String url;

    /** A settings call to the given settings server address. */
    public static FoldingState settingsCall(String url) {
        FoldingState call = new FoldingState("SETTINGS_CALL");
        call.url = url;
        return call;
    }

    /** The settings request's query: build and display version, source, and the instance id when there is one. */
    public static java.util.HashMap buildQueryParams(SettingsData settings) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("build_version", settings.buildVersion);
        params.put("display_version", settings.displayVersion);
        params.put("source", Integer.toString(settings.source));
        if (settings.instanceId != null && !settings.instanceId.isEmpty()) {
            params.put("instance", settings.instanceId);
        }
        return params;
    }

    /** Puts the settings request's headers (those whose value is known) on the request. */
    public static void applyHeaders(NetworkRequest request, SettingsData settings) {
        java.util.Map headers = request.headers;
        putHeader(headers, "X-CRASHLYTICS-GOOGLE-APP-ID", settings.googleAppId);
        putHeader(headers, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(headers, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.0");
        putHeader(headers, "Accept", "application/json");
        putHeader(headers, "X-CRASHLYTICS-DEVICE-MODEL", settings.deviceModel);
        putHeader(headers, "X-CRASHLYTICS-OS-BUILD-VERSION", settings.osBuildVersion);
        putHeader(headers, "X-CRASHLYTICS-OS-DISPLAY-VERSION", settings.osDisplayVersion);
        putHeader(headers, "X-CRASHLYTICS-INSTALLATION-ID", settings.installationId);
    }

    private static void putHeader(java.util.Map headers, String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }

    /**
     * The settings a response carries: its body as JSON when the status is 200 to 203, else (or
     * when the body is no JSON object) null.
     */
    public org.json.JSONObject parseResponse(NetworkRequest.Response response) {
        int code = response.code;
        if (android.util.Log.isLoggable("FirebaseCrashlytics", 2)) {
            android.util.Log.v("FirebaseCrashlytics", "Settings response code was: " + code, null);
        }
        if (code != 200 && code != 201 && code != 202 && code != 203) {
            android.util.Log.e("FirebaseCrashlytics", "Settings request failed; (status: " + code + ") from " + this.url, null);
            return null;
        }
        try {
            return new org.json.JSONObject(response.body);
        } catch (Exception e) {
            android.util.Log.w("FirebaseCrashlytics", "Failed to parse settings JSON from " + this.url, e);
            return null;
        }
    }

    private FoldingState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
