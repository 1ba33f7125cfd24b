package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The start arguments of a measurement that a MeasurementSession hands to its NativeDriver: the
 * measurement's folder (none outside developer mode), the enabled vital signs, the device's time
 * details and the option flags (a SessionTimer).
 */
public final class CameraDevice2 {
    public final Object measurementFolder;
    public final Object enabledVitalSigns;
    public final Object serviceDescription;
    public final Object sessionTimer;
    public final ArrayList<Object> filters = new ArrayList<>();

    public CameraDevice2(Object measurementFolder, Object enabledVitalSigns, Object serviceDescription, Object sessionTimer) {
        this.measurementFolder = measurementFolder;
        this.enabledVitalSigns = enabledVitalSigns;
        this.serviceDescription = serviceDescription;
        this.sessionTimer = sessionTimer;
    }

    /** As a body-fat scale's controller (ValueHolder2.onMeasureResult): the BleSessionManager its records go to. */
    public Object sessionManager;

    /**
     * As a body-fat scale's controller: the HistoryListener that hears of the valid history
     * records the scale sends (PostedTask kind 9).
     */
    public Object historyListener;

    /**
     * As a share helper (ThunkInvoker's default kind builds its file provider's authority from it):
     * the context it shares from, which must be set before use.
     */
    public android.content.Context context;

    public android.content.Context requireContext() {
        if (this.context == null) {
            throw new IllegalStateException("No context to share from");
        }
        return this.context;
    }

    /** In its transport role (made by an EncodingFactory): the stream's name and how its events are written. */
    public Object pool;
    public String name;
    public Encoding encoding;
    public ValueMapper valueMapper;
    public EncoderConfig config;
    public int kind;

    public CameraDevice2(Object pool, String name, Encoding encoding, ValueMapper valueMapper, EncoderConfig config, int kind) {
        this(null, null, null, null);
        this.pool = pool;
        this.name = name;
        this.encoding = encoding;
        this.valueMapper = valueMapper;
        this.config = config;
        this.kind = kind;
    }
}
