// Stand-in for a class of Sentry's Android SDK under its minified short name (io.sentry.protocol.t),
// which the real io.sentry.protocol package lacks: an id as io.sentry.protocol.SentryId writes it;
// b is the empty id.
package io.sentry.protocol;

public final class t {
    public static final t b = new t(SentryId.EMPTY_ID);

    private final SentryId id;

    public t(SentryId id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t && ((t) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
