package com.elralor.sdk;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Registry handed to a PagerState's mode set; no member is called there. A Polar session's
 * registry holds its consumers (the sessions fed the device's data, added under lock), the
 * device's core and the handler of the consumers' thread.
 */
public final class SessionRegistry {
    public ArrayList consumers;
    public Object lock;
    public Object device;
    public Handler handler;
}
