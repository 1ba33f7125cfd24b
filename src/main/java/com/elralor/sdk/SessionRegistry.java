package com.elralor.sdk;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry handed to a PagerState's mode set; no member is called there. Its sessions are told each
 * error under its lock. A Polar session's registry also holds its consumers (the sessions fed the
 * device's data, added under lock), the device's core and the handler of the consumers' thread.
 */
public final class SessionRegistry {
    public Object lock = new Object();
    public final List<SessionController> sessions = new ArrayList<>();
    public ArrayList consumers;
    public Object device;
    public Handler handler;
}
