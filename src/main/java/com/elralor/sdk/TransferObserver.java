package com.elralor.sdk;

/**
 * Told about the transfers of a data source; sources pass it on to their upstream.
 */
public interface TransferObserver {
}
