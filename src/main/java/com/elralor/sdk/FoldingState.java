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

    /*
     * As a band's frame codec (BluetoothConnectionService, SystemCommandSender, ValueHolder2): an
     * instance made with the no-argument constructor carries the band's name. Frames start with 0xAB,
     * then a length or sub-type byte, then the command.
     */

    /** The keep-alive frame a band's connection queues after 2 s without a write (chosen value). */
    public static final byte[] DEFAULT_COMMAND = {(byte) 0xAB, 1, (byte) 0x90};

    /** The answer to a measurement, sent when a scale's result arrives (chosen value). */
    public static final byte[] measureResponse = {(byte) 0xAB, 2, (byte) 0x91, 0};

    /** The answer to a history record, sent when a scale's stored record arrives (chosen value, after measureResponse). */
    public static final byte[] HISTORY_ACK = {(byte) 0xAB, 2, (byte) 0x92, 0};

    /** The user infos (seven colon-separated hex fields) by user key. */
    public static final java.util.concurrent.ConcurrentHashMap<String, String> USER_INFOS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The name of the band this codec talks to. */
    public String deviceName;

    public FoldingState() {
        this("BAND_CODEC");
    }

    /** The user info stored under key, or null when there is none (or no key). */
    public static String lookup(String key) {
        return key == null ? null : USER_INFOS.get(key);
    }

    /**
     * The fields of data as colon-separated text: surrounding blanks are dropped and blanks or
     * dashes between fields become colons. Null gives "".
     */
    public static String formatFields(String data) {
        if (data == null) {
            return "";
        }
        return data.trim().replaceAll("[\\s-]+", ":");
    }

    /** A frame as its hex text, the form it is logged in; the frame is sent as built. */
    public static String encode(byte[] frame) {
        return EmptySerializers.toHex(frame);
    }

    /** The hex text of a framed command, as encode gives it. */
    public static String applyChecksum(byte[] frame) {
        return encode(frame);
    }

    /** The hex text of an answer's header, as encode gives it. */
    public static String processHeader(byte[] header) {
        return encode(header);
    }
}
