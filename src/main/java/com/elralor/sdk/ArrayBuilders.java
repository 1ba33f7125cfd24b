package com.elralor.sdk;

public final class ArrayBuilders {
    private ArrayBuilders() {
    }

    /**
     * Makes room for one more element after the current position.
     */
    public static void ensureCapacityDefault(ArrayBuilderBase builder) {
        builder.ensureCapacity(builder.getPosition() + 1);
    }
}
