package com.elralor.sdk;

/**
 * The class whose monitor guards the creation of NotificationAlert's single instance.
 */
public final class SingletonLock {
    private SingletonLock() {
    }
}
