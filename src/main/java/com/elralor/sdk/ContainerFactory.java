package com.elralor.sdk;

/**
 * Makes a container sized for the given count.
 */
public interface ContainerFactory {
    CapacityContainer create(int count);
}
