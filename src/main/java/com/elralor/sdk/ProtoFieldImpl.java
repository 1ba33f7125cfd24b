/*
 * Equals any ProtoField with the same tag, not only this class. toString prints the tag in
 * annotation form.
 */
package com.elralor.sdk;

/**
 * A ProtoField with the given tag.
 */
public final class ProtoFieldImpl implements ProtoField {
    public final int tag;

    public ProtoFieldImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtoField && ((ProtoField) o).tag() == tag;
    }

    @Override
    public int hashCode() {
        // The hash mixes a fixed constant with the tag, so equal tags hash alike.
        return 14552422 ^ tag;
    }

    @Override
    public String toString() {
        return "@ProtoField(tag=" + tag + ")";
    }
}
