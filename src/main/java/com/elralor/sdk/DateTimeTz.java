/*
 * Holds a local time value in milliseconds together with a zone offset. Equality, hashing and
 * ordering all use the UTC instant, so two values with different offsets that name the same moment
 * are treated as equal.
 */
package com.elralor.sdk;

import java.io.Serializable;

public final class DateTimeTz implements Comparable, Serializable {
    public final double offsetMillis;
    public final double value;

    public DateTimeTz(double d, double d2) {
        this.value = d;
        this.offsetMillis = d2;
    }

    /** The instant in UTC milliseconds, as the thermometer's parser reads it (the same as getUtcValue). */
    public final double timestamp() {
        return getUtcValue();
    }

    public final double getUtcValue() {
        // UTC is the value minus the offset, after the offset passes through
        // NumberHelpers.normalizeZero; when the negated result is 0.0, value is returned
        // unchanged.
        double normalizeZero = -NumberHelpers.normalizeZero(this.offsetMillis);
        double d = this.value;
        return normalizeZero != 0.0d ? d + normalizeZero : d;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances with different value and offset pairs are equal whenever they yield the
        // same UTC value.
        if (!(obj instanceof DateTimeTz) || getUtcValue() != ((DateTimeTz) obj).getUtcValue()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the UTC value, matching equals; adding 0.0 folds -0.0 into 0.0.
        return Double.hashCode(getUtcValue() + 0.0d);
    }

    @Override
    public final int compareTo(Object obj) {
        // Casts, so comparing with any other type throws ClassCastException; ordering follows
        // Double.compare on the UTC values.
        DateTimeTz dateTimeTz = (DateTimeTz) obj;
        return Double.compare(getUtcValue(), dateTimeTz.getUtcValue());
    }

    @Override
    public final String toString() {
        return "DateTimeTz(" + DateTime.formatDateTime(((double) this.value)) + ", " + OffsetFormat.format(this.offsetMillis) + ')';
    }
}
