package com.elralor.sdk;

/**
 * Makes a session's MeasurementSession on its engine driver; the callback is what the caller hands
 * on with it (a dispatch context, a measurement callback, or null).
 */
public abstract class MeasurementSessionFactory {
    public static MeasurementSession create(int id, NativeDriver driver, Object callback) {
        return new MeasurementSession(id, driver, callback);
    }
}
