package com.elralor.sdk;

import java.io.IOException;

/** Rethrows the error that stopped a load, if there is one (OhqAppDetector as a loader). */
public interface ErrorThrower {
    void maybeThrowError() throws IOException;
}
