package com.elralor.sdk;

/**
 * The type of the listener of an STP measurement read resumed from resume infos. Every sender
 * passes null in its place and the state actions only check the argument's type, so it declares
 * nothing.
 */
public interface ResumeListCallback {
}
