/*
 * Interface with one method returning a DataSource2.
 */
package com.elralor.sdk;

public interface ValueProvider {
    DataSource2 getProvider();
}
