/*
 * Wraps another ByteSource and passes peek, size and exhaustion checks straight to it; subclasses
 * may override peek and size, but isExhausted is final.
 */
package com.elralor.sdk;

public abstract class ForwardingSource implements ByteSource {
    public final ByteSource delegate;

    public ForwardingSource(ByteSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public SourceBuffer peek(long byteCount) {
        return this.delegate.peek(byteCount);
    }

    @Override
    public long size() {
        return this.delegate.size();
    }

    @Override
    public final boolean isExhausted() {
        return this.delegate.isExhausted();
    }

}
