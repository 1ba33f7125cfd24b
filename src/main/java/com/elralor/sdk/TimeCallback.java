/*
 * Receives the results of Current Time characteristic operations and passes them to the callbacks
 * held by a ConnectionState. The kind given at construction chooses the case: a write completion,
 * a notification-enable completion or a time value. The first two act only when the owner is in
 * the state that operation started (2 or 4) and return it to 1. Time values are decoded into an
 * android.text.format.Time and passed on with a validity flag.
 */
package com.elralor.sdk;

import android.text.format.Time;

import java.util.Arrays;

public final class TimeCallback implements ByteCallback {
    /**
     * 0 means write result, 1 means notify-enable result, any other value means a received time
     * value.
     */
    public final int kind;
    public final ConnectionState owner;

    public TimeCallback(ConnectionState connectionState, int i) {
        this.kind = i;
        this.owner = connectionState;
    }

    @Override
    public final void onResult(byte[] value, boolean success) {
        switch (this.kind) {
            case 0: {
                ConnectionState connectionState = this.owner;
                // A result that arrives when the owner is not in state 2 is ignored and leaves the
                // state unchanged.
                if (connectionState.state == 2) {
                    final TimeWriteCallback callback = (TimeWriteCallback) connectionState.callback;
                    if (callback != null) {
                        callback.onWriteResult(success);
                        // The write callback is cleared after one use, so a repeated result cannot
                        // report twice.
                        connectionState.callback = null;
                    }
                    connectionState.state = 1;
                }
                return;
            }
            case 1: {
                ConnectionState connectionState = this.owner;
                // Unlike the write case, the handler is kept, because the time-value case also
                // reports through it.
                if (connectionState.state == 4) {
                    final CtsNotifyHandler ctsNotifyHandler = (CtsNotifyHandler) connectionState.alternateCallback;
                    if (ctsNotifyHandler != null) {
                        ctsNotifyHandler.notifyEnable(success);
                    }
                    connectionState.state = 1;
                }
                return;
            }
            default: {
                boolean timeValid = true;
                TimeBytesEncoder timeBytesEncoder = null;
                // Current Time characteristic: year (2 bytes), month, day, hour, minute, second, weekday
                if (value != null && value.length == 10) {
                    timeBytesEncoder = new TimeBytesEncoder();
                    timeBytesEncoder.time = null;
                    Time time = new Time();
                    timeBytesEncoder.time = time;
                    time.year = ByteUtil.bytesToUint(2, Arrays.copyOfRange(value, 0, 2));
                    // Time.month is zero-based, so a month byte of 3 (March) becomes 2.
                    timeBytesEncoder.time.month = ByteUtil.toUnsignedInt(value[2]) - 1;
                    timeBytesEncoder.time.monthDay = ByteUtil.toUnsignedInt(value[3]);
                    timeBytesEncoder.time.hour = ByteUtil.toUnsignedInt(value[4]);
                    timeBytesEncoder.time.minute = ByteUtil.toUnsignedInt(value[5]);
                    timeBytesEncoder.time.second = ByteUtil.toUnsignedInt(value[6]);
                    timeBytesEncoder.time.weekDay = ByteUtil.toUnsignedInt(value[7]);
                    Time parsed = timeBytesEncoder.time;
                    // The characteristic numbers Monday as 1 through Sunday as 7, while Time uses
                    // 0 for Sunday, so only 7 needs remapping.
                    if (parsed.weekDay == 7) {
                        parsed.weekDay = 0;
                    }
                }
                // A failed read or a wrong length marks the time invalid; in the length case the
                // handler receives a null encoder.
                if (!success || timeBytesEncoder == null) {
                    timeValid = false;
                }
                final CtsNotifyHandler ctsNotifyHandler = (CtsNotifyHandler) this.owner.alternateCallback;
                if (ctsNotifyHandler != null) {
                    ctsNotifyHandler.notifyTime(timeBytesEncoder, timeValid);
                }
                return;
            }
        }
    }
}
