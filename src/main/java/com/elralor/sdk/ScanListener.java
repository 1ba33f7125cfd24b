/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.elralor.sdk;

public interface ScanListener {
}
