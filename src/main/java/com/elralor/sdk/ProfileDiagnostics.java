package com.elralor.sdk;

import java.io.Serializable;

/** Told of a profile install's diagnostics and of its result code. */
public interface ProfileDiagnostics {
    void k();

    void d(int i, Serializable serializable);
}
