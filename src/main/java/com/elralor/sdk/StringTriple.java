/*
 * Value type of three strings whose equals and hashCode both cover key, value and label.
 */
package com.elralor.sdk;

public final class StringTriple {
    public final String key;
    public final String label;
    public final String value;

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, then compares each field through BuildInfo.objectsEqual.
        if (obj == null || StringTriple.class != obj.getClass()) {
            return false;
        }
        if (!BuildInfo.objectsEqual(this.key, ((StringTriple) obj).key)) {
            return false;
        }
        if (!BuildInfo.objectsEqual(this.value, ((StringTriple) obj).value)) {
            return false;
        }
        if (!BuildInfo.objectsEqual(this.label, ((StringTriple) obj).label)) {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Computes (key * 31 + value) * 31 + label, with a null value or label counting as 0; key
        // must be non-null here.
        int hash = this.key.hashCode() * 0x1F;
        int labelHash = 0;
        int valueHash = this.value == null ? 0 : this.value.hashCode();
        int combined = (hash + valueHash) * 0x1F;
        if (this.label != null) {
            labelHash = this.label.hashCode();
        }

        return combined + labelHash;
    }

    /**
     * Argument order is key, value, label, unlike the field declaration order.
     */
    public StringTriple(String key, String value, String label) {
        super();
        this.key = key;
        this.value = value;
        this.label = label;
    }
}
