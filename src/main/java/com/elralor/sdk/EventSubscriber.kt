package com.elralor.sdk

/** The event bus Firebase Messaging's auto-init subscribes to. */
interface EventSubscriber : EventBus
