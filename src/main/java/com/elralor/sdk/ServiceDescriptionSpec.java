package com.elralor.sdk;

/**
 * The service description of a manifest.
 */
public class ServiceDescriptionSpec {
}
