package com.elralor.sdk;

import java.io.Serializable;

/**
 * Serializable base for AudioComponent implementations; it declares no members itself.
 */
public abstract class BaseMediaSourceFactory implements AudioComponent, Serializable {
}
