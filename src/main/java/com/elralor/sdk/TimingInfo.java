package com.elralor.sdk;

import java.util.Calendar;

/**
 * When a ConnectSession started (calendar time) and when it entered each connection state
 * (milliseconds on the System.nanoTime clock, 0 until entered). Plain holder.
 */
public final class TimingInfo {
    public Calendar startTime;
    public long connectingTime;
    public long connectedTime;
    public long disconnectingTime;
    public long disconnectedTime;
}
