/*
 * Encodes a process description into four named fields: the name as an object, pid and importance
 * as numbers, and the default-process mark as a flag. A single shared, stateless instance is used,
 * and its field descriptors are created once.
 */
package com.elralor.sdk;

import java.io.IOException;

public final class ProcessInfoEncoder implements DispatchContext {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final EncodedField processNameField = EncodedField.of("processName");
    public static final EncodedField pidField = EncodedField.of("pid");
    public static final EncodedField importanceField = EncodedField.of("importance");
    public static final EncodedField defaultProcessField = EncodedField.of("defaultProcess");

    @Override // com.elralor.sdk.DispatchContext
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts fail with a ClassCastException if the arguments are not a ProcessDetails and
        // an EncoderContext.
        ProcessDetails processDetails = (ProcessDetails) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.addObject(processNameField, processDetails.processName);
        context.addNumber(pidField, processDetails.pid);
        context.addNumber(importanceField, processDetails.importance);
        context.addFlag(defaultProcessField, processDetails.isDefaultProcess);
    }
}
