/*
 * Static, fixed-order array holding the primary and secondary provider specs.
 */
package com.elralor.sdk;

public abstract class ProviderHolder {
    public final static ProviderSpec[] providers = { ProviderSpecs.PRIMARY, ProviderSpecs.SECONDARY };

}
