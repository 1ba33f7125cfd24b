/*
 * Wraps an ObjectQueue that clear empties in place by nulling its items array up to size and then
 * setting size to zero; DEFAULT_FACTORY is one shared InstanceFactory.
 */
package com.elralor.sdk;

public class ClearableBuffer extends ClearableBase {
    public static final InstanceFactory DEFAULT_FACTORY = new InstanceFactory(1);
    public final ObjectQueue buffer = new ObjectQueue();

    @Override
    public final void clear(){
        ObjectQueue objectQueue = this.buffer;
        int i = objectQueue.size;
        if (i > 0) {
            // stored entries never have the type expected here
            throw new ClassCastException();
        }
        Object[] objArr = objectQueue.items;
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        objectQueue.size = 0;
    }
}
