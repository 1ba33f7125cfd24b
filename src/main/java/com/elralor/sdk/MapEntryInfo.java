package com.elralor.sdk;

/**
 * Describes the entries of a protobuf map field: the kind of its keys, the kind of its values, and
 * the value an entry has when none is set.
 */
public final class MapEntryInfo {
    public final FieldKind keyKind;
    public final FieldKind valueKind;
    public final Object defaultValue;

    public MapEntryInfo(FieldKind keyKind, FieldKind valueKind, Object defaultValue) {
        this.keyKind = keyKind;
        this.valueKind = valueKind;
        this.defaultValue = defaultValue;
    }
}
