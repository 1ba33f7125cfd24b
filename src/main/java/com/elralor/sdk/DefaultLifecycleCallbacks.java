/*
 * Concrete LifecycleCallbacksBase with no overrides, so all behaviour is inherited unchanged.
 */
package com.elralor.sdk;

public final class DefaultLifecycleCallbacks extends LifecycleCallbacksBase {}
