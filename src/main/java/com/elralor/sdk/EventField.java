package com.elralor.sdk;

import java.util.Map;

/**
 * A FieldDescriptor with its properties, keyed by property type (ProtoField ...).
 */
public class EventField extends FieldDescriptor {
    public final Map properties;

    public EventField(String name, Map properties) {
        super(name);
        this.properties = properties;
    }
}
