package com.elralor.sdk;

import java.io.IOException;

/**
 * Writes to a {@link MessageOutput}.
 */
public interface MessageWriter {
    /**
     * Writes to the given {@link MessageOutput}.
     *
     * @param output the {@link MessageOutput} to write to
     */
    void write(MessageOutput output, int mode) throws IOException;
}
