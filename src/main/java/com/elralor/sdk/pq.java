package com.elralor.sdk;

/** One data origin of an aggregation row; t() is its application id. */
public interface pq {
    String t();

    /** A data origin built for a request: v() starts its builder (a Builder), s sets its application id. */
    final class Value implements pq {
        private String applicationId;

        @Override
        public String t() {
            return this.applicationId;
        }
    }

    static Builder v() {
        return new Builder(new Value());
    }

    static void s(pq origin, String applicationId) {
        ((Value) origin).applicationId = applicationId;
    }
}
