package com.elralor.sdk;

/** A session update that each observer gets as a message's obj; no member of it is read there. */
public final class SessionUpdate {
}
