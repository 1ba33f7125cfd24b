package com.elralor.sdk;

/** A point whose corner values SdkHelpers2.onPointUpdated receives. */
public final class Point2 {
}
