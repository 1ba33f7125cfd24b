package com.elralor.sdk;

/** One data origin of an aggregation row; t() is its application id. */
public interface pq {
    String t();
}
