package com.elralor.sdk;

/**
 * Base of DefaultLifecycleCallbacks; it declares no members.
 */
public abstract class LifecycleCallbacksBase {
}
