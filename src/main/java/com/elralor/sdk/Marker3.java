/*
 * Declares no members, so implementing it adds no methods to a type.
 */
package com.elralor.sdk;

public interface Marker3 {}
