// Stand-in for Play services' two known Google signing certificates (a service library that can't be
// had here) that ProviderHolder lists, first PRIMARY, then SECONDARY; they carry no certificate here.
package com.elralor.sdk;

public final class ProviderSpecs {
    public static final ProviderSpec PRIMARY = new ProviderSpec();
    public static final ProviderSpec SECONDARY = new ProviderSpec();

    private ProviderSpecs() {}
}
