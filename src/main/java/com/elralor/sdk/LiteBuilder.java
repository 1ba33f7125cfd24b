package com.elralor.sdk;

/**
 * Builder of a preferences proto message: the setters write into instance after ensureMutable;
 * build hands the instance out, and the next ensureMutable works on a copy of it.
 */
public final class LiteBuilder {
    public LiteMessage instance;
    private boolean built;

    public LiteBuilder(LiteMessage instance) {
        this.instance = instance;
    }

    public void ensureMutable() {
        if (built) {
            instance = instance.copy();
            built = false;
        }
    }

    public LiteMessage build() {
        built = true;
        return instance;
    }
}
