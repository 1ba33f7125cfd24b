/*
 * Abstract base type that combines the DataSink and SinkHandle interfaces and adds no members of
 * its own.
 */
package com.elralor.sdk;

public abstract class AbstractSink implements DataSink, SinkHandle {
}
