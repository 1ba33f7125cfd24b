package com.elralor.sdk;

import android.content.Intent;

/**
 * A message handed over by Play services; data is its intent.
 */
public final class RegistrationResult {
    public final Intent data;

    public RegistrationResult(Intent data) {
        this.data = data;
    }
}
