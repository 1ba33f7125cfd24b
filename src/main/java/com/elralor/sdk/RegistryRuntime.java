package com.elralor.sdk;

/**
 * The message runtime; the extension registry reads INSTANCE only to have it initialized.
 */
public final class RegistryRuntime {
    public static final RegistryRuntime INSTANCE = new RegistryRuntime();

    private RegistryRuntime() {
    }
}
