package com.elralor.sdk;

/**
 * A container that a ContainerFactory makes.
 */
public interface CapacityContainer {
}
