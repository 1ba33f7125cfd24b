package com.elralor.sdk;

/**
 * Makes a registrar's component from the container it is given.
 */
public interface ComponentFactory {
    Object getComponents(BleConnection container);
}
