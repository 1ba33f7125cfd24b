/*
 * Declares no members, so implementing it adds no methods.
 */
package com.elralor.sdk;

public interface Marker {}
