/*
 * When the class loads, it builds one shared ListenerHolder. That holder maps TypeRegistry,
 * MessagingEvent and MessagingEventExtension each to its encoder singleton, receives a second map
 * that stays empty, and takes SqlStatement.SMALL_POOL as its third argument.
 */
package com.elralor.sdk;

import java.util.HashMap;

public abstract class TypeRegistry {
    public static final ListenerHolder registry;

    static {
        HashMap factories = new HashMap();
        HashMap vocabulary = new HashMap();
        MapEntryEncoder anonymousClass = SqlStatement.SMALL_POOL;
        factories.put(TypeRegistry.class, TypeRegistryEncoder.INSTANCE);
        // Each class is removed from the vocabulary map as its encoder is added, so no class
        // appears in both maps. Because that map starts empty, these removals change nothing.
        vocabulary.remove(TypeRegistry.class);
        factories.put(MessagingEvent.class, MessagingEventEncoder.INSTANCE);
        vocabulary.remove(MessagingEvent.class);
        factories.put(MessagingEventExtension.class, SecondaryEncoder.INSTANCE);
        vocabulary.remove(MessagingEventExtension.class);
        // Both maps are copied into new HashMaps, so the holder does not share the local maps
        // built above.
        registry = new ListenerHolder(new HashMap(factories), new HashMap(vocabulary), anonymousClass);
    }

    /** The extension this message carries, written by TypeRegistryEncoder. */
    public abstract MessagingEventExtension getMessagingEventExtension();
}
