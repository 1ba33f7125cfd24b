package com.elralor.sdk;

/** An upload's priority. */
public enum Priority {
    HIGHEST
}
