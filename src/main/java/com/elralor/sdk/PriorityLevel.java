/*
 * Two priority values, HIGH and LOW, declared in that order.
 */
package com.elralor.sdk;

public enum PriorityLevel {
    HIGH, LOW;

    private PriorityLevel() {
    }
}
