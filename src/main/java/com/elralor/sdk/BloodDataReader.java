/*
 * Runs as a coroutine body that waits until the session is closed, then turns the session's queued
 * raw byte records into blood pressure analyses. It reads the bytes at fixed positions in each
 * record, builds a timestamp from them and tags each result with the device's Bluetooth address.
 * It then closes the session's socket and returns the list. Failures while closing are logged and
 * do not stop the return.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

import kotlin.jvm.functions.Function2;

public final class BloodDataReader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Session passed on to every copy made by create; it supplies the record queue, the device and
     * the socket.
     */
    public final Bp08Session session;

    public BloodDataReader(Bp08Session session, Continuation continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            Bp08Session session = this.session;
            // Wait until the device is closed or the thread is interrupted
            while (!Bp08Session.closed && !Thread.currentThread().isInterrupted()) {
                // The closed flag is static, so a close by any session ends this wait; an
                // interrupt during sleep throws InterruptedException, which leaves through the
                // outer handler.
                Thread.sleep(10L);
            }
            try {
                // Always throws; the records are collected in the handler
                Intrinsics.checkNotNull(null);
                throw null;
            } catch (Exception e) {
                ArrayList records = new ArrayList<>();
                // Both casts fail with ClassCastException if the session's position holder stores
                // other types.
                ArrayList rawRecords = ((ResponseCodec) ((TaggedHolder) session.position).payload).queue.items;
                Intrinsics.checkNotNullExpressionValue(rawRecords, "mData_blood");
                // Walks from the list's last element to its first, so the output is in reverse of
                // queue order.
                Iterator iterator = new ReversedIterable(rawRecords).iterator();
                while (true) {
                    ReverseIterator reverseIterator = (ReverseIterator) iterator;
                    if (!reverseIterator.listIterator.hasPrevious()) {
                        break;
                    }
                    byte[] record = (byte[]) reverseIterator.listIterator.previous();
                    Intrinsics.checkNotNull(record);
                    // The final mask keeps only the low eight bits, so the value is always in
                    // 0–255.
                    int min = ((record[0] & 255) << 8 | record[1]) & 255;
                    int max = record[2];
                    // Java bytes are signed, so a negative byte is lifted into 0–255: a stored
                    // -116 becomes 140.
                    if (max < 0) {
                        max += 256;
                    }

                    int hour = record[3];
                    if (hour < 0) {
                        hour += 256;
                    }

                    // Day comes from byte 7, month from byte 6 and a two-digit year from byte 5
                    // prefixed with 20; bytes 8 and 9 give hour and minute for the pattern below.
                    String datePart = String.format("%02d.%02d.20%02d",
                            Arrays.copyOf(new Object[]{Byte.valueOf(record[7]), Byte.valueOf(record[6]), Byte.valueOf(record[5])},
                            3));
                    String timePart = String.format("%02d:%02d",
                            Arrays.copyOf(new Object[]{Byte.valueOf(record[8]), Byte.valueOf(record[9])}, 2));
                    // Text that does not parse throws ParseException, which aborts the whole read
                    // and drops every record decoded so far.
                    Date date = (new SimpleDateFormat("dd.MM.yyyy HH:mm")).parse(datePart + " " + timePart);
                    long timestampMs = date != null ? date.getTime() : (long) (double) System.currentTimeMillis();
                    DataSource source = new DataSource(((BluetoothDevice) session.device).getAddress(), "contec-bp08abt");
                    records.add(new BloodPressureAnalysis(timestampMs, 0L, source, min, max, Integer.valueOf(hour)));
                }
                try {
                    Intrinsics.checkNotNull(null);
                    throw null;
                } catch (Exception closeError) {
                    Logger3 logger = LogHolder.logger;
                    LogLevel level = LogLevel.Verbose;
                    if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                        logger.log(level, "Close socket error: ", closeError);
                    }
                    try {
                        // The socket is closed only after all records are decoded; a null socket
                        // is skipped and a failed close is logged, so the records are still
                        // returned.
                        BluetoothSocket socket = (BluetoothSocket) session.socket;
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception socketError) {
                        Logger3 socketLogger = LogHolder.logger;
                        LogLevel socketLevel = LogLevel.Verbose;
                        if (((ConfigHolder) socketLogger.holder).config.compareTo(socketLevel) <= 0) {
                            socketLogger.log(socketLevel, "", socketError);
                        }
                    }
                    return records;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged; the RuntimeException return type
            // only lets the call sit after throw.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BloodDataReader(this.session, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once with Unit, so the whole blocking read happens on the calling
        // thread.
        return ((BloodDataReader)this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
