/*
 * Abstract base that joins Guava's Supplier with Serializable and adds no members.
 */
package com.elralor.sdk;

import com.google.common.base.Supplier;

import java.io.Serializable;

public abstract class BaseMediaSourceFactory implements Supplier, Serializable {
}
