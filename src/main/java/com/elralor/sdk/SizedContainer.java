package com.elralor.sdk;

/**
 * A container that keeps the capacity it is given.
 */
public final class SizedContainer implements CapacityContainer {
    public int capacity;

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }
}
