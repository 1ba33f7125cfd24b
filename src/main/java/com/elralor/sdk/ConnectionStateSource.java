/*
 * A source of a current ConnectionState that accepts ConnectionStateListener registrations.
 */
package com.elralor.sdk;

public interface ConnectionStateSource
{
    ConnectionState getState();

    void addListener( ConnectionStateListener listener );
}
