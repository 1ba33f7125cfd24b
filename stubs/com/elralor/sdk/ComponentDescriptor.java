// Stand-in for Firebase components' Component (a Firebase library that can't be had here): one
// registered component, its optional name, the types it provides, its dependencies, how and when it
// is made (instantiation, type), the factory that makes it and the events it publishes.
package com.elralor.sdk;

import java.util.Set;

public final class ComponentDescriptor {
    public final String name;
    public final Set providedTypes;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set events;

    public ComponentDescriptor(String name, Set providedTypes, Set dependencies, int instantiation, int type,
            ComponentFactory factory, Set events) {
        this.name = name;
        this.providedTypes = providedTypes;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
    }
}
