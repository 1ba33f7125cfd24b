/*
 * An ObjectEncoder that writes a LogEvent's six fields into an ObjectEncoderContext, each under a
 * named FieldDescriptor. The descriptors and the shared instance are created once, when the class
 * loads, and every encode call reuses them.
 */
package com.elralor.sdk;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder instance = new LogEventEncoder();
    public static final FieldDescriptor timestampKey = FieldDescriptor.of("timestamp");
    public static final FieldDescriptor typeKey = FieldDescriptor.of("type");
    public static final FieldDescriptor appKey = FieldDescriptor.of("app");
    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");
    public static final FieldDescriptor logKey = FieldDescriptor.of("log");
    public static final FieldDescriptor rolloutsKey = FieldDescriptor.of("rollouts");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a LogEvent and the second an ObjectEncoderContext; anything
        // else throws ClassCastException here.
        LogEventBase logEventBase = (LogEventBase) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        LogEvent logEvent = (LogEvent) logEventBase;
        // Fields are always added in one fixed order: timestamp, type, app, device, log, rollouts.
        objectEncoderContext.add(timestampKey, logEvent.timestampMs);
        objectEncoderContext.add(typeKey, logEvent.type);
        objectEncoderContext.add(appKey, logEvent.app);
        objectEncoderContext.add(deviceKey, logEvent.device);
        objectEncoderContext.add(logKey, logEvent.log);
        objectEncoderContext.add(rolloutsKey, logEvent.rollouts);
    }
}
