package com.elralor.sdk;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * A lite protocol message.
 */
public interface MessageLite {
    void writeTo(CodedWriter output) throws IOException;

    /**
     * Appends values to a message's list field.
     */
    static void addAll(Iterable values, List list) {
        if (values instanceof Collection) {
            list.addAll((Collection) values);
            return;
        }
        for (Object value : values) {
            list.add(value);
        }
    }
}
