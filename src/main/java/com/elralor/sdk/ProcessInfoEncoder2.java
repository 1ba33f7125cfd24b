/*
 * Writes a process description into an encoder context as four named fields: process name, pid,
 * importance and the default-process flag. One shared INSTANCE and the static field keys are
 * reused across calls. encode casts its arguments, so it expects a ProcessInfo that is also a
 * ProcessInfoValue together with an EncoderContext, and a mismatched argument fails with
 * ClassCastException.
 */
package com.elralor.sdk;

import java.io.IOException;

/** Encoder for {@link ProcessInfo}. */
public final class ProcessInfoEncoder2 implements ValueEncoder {
    public static final ProcessInfoEncoder2 INSTANCE = new ProcessInfoEncoder2();
    public static final FieldKey processNameKey = FieldKey.of("processName");
    public static final FieldKey pidKey = FieldKey.of("pid");
    public static final FieldKey importanceKey = FieldKey.of("importance");
    public static final FieldKey defaultProcessKey = FieldKey.of("defaultProcess");

    @Override
    public void encode(Object o, Object context)
            throws IOException {
        ProcessInfo processInfo = (ProcessInfo) o;
        EncoderContext e20 = (EncoderContext) context;
        ProcessInfoValue processDetails = (ProcessInfoValue) processInfo;
        e20.addString(processNameKey, processDetails.processName);
        e20.addInt(pidKey, processDetails.pid);
        e20.addInt(importanceKey, processDetails.importance);
        e20.addBoolean(defaultProcessKey, processDetails.defaultProcess);
    }
}
