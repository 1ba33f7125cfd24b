/*
 * A ContextHolder of the given type that also carries an arbitrary value and an int tag.
 */
package com.elralor.sdk;

public final class TaggedIntValue extends ContextHolder {
    public final Object value;
    public final int tag;

    public TaggedIntValue(Object value, int tag, int type) {
        super(type);
        this.value = value;
        this.tag = tag;
    }
}
