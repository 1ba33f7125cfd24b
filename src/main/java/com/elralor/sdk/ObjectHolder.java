/*
 * Serializable mutable box for one value; toString gives "null" when the value is null.
 */
package com.elralor.sdk;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
