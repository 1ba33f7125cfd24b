/*
 * Coroutine body that turns one raw measurement packet into a GlucoseReading and hands it to a
 * ReadingReceiver. create copies the session and callback into a fresh instance that carries the
 * packet as its payload. invoke builds that instance and runs invokeSuspend on it directly.
 * invokeSuspend logs the bytes, decodes a timestamp and a value, and delivers a reading only when
 * decoding succeeds and the value is at most 100; a decoding exception is logged as a warning and
 * produces no callback.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class GlucoseResultParser extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object payload;
    public final ScheduleCommand session;
    public final ReadingReceiver resultCallback;

    public GlucoseResultParser(ScheduleCommand session, ReadingReceiver resultCallback, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Continuation create(Object payload, Continuation continuation) {
        GlucoseResultParser parser = new GlucoseResultParser(this.session, this.resultCallback, continuation);
        parser.payload = payload;
        return parser;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a byte array, and whatever invokeSuspend returns is discarded
        // in favour of Unit.
        GlucoseResultParser parser = (GlucoseResultParser) create((byte[]) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        parser.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(o);
        byte[] bytes = (byte[]) this.payload;
        Logger3 logger = LogHolder.logger;
        logger.getClass();
        LogLevel debug = LogLevel.Debug;
        // The level check runs first, so the hex string is built only when the configured level is
        // Debug or lower in enum order.
        if (((ConfigHolder) logger.holder).config.compareTo(debug) <= 0) {
            logger.log(debug, "BYTES: ".concat(HexUtils.bytesToHex(bytes)), null);
        }
        BleContext session = this.session.controller;
        Intrinsics.checkNotNullParameter(session, "<this>");
        Intrinsics.checkNotNullParameter(bytes, "data");
        GlucoseReading glucoseReading = null;

        try {
            // Bytes 3 and 4 form an unsigned 16-bit first field, and bytes 5 to 9 supply the other
            // date fields; a packet shorter than 14 bytes throws here or below and ends up in the
            // catch.
            double i2 = DateTime.toLocalWithOffset(DateFactory.create((short) ByteReader2.readShort(new byte[]{bytes[3], bytes[4]}) & 65535, bytes[5], bytes[6], bytes[7], bytes[8], bytes[9])).getUtcValue();
            ByteReader2.readShort(new byte[]{bytes[10], bytes[11]});
            int i4 = bytes[13] >> 4;
            int i5 = bytes[13] & 15;
            // high nibble is a signed 4-bit exponent
            if (i4 > 7) {
                // Example: nibble 11 becomes -((~11 & 15) + 1) = -(4 + 1) = -5.
                i4 = -((~i4 & 15) + 1);
            }
            // Example: mantissa 90 and exponent -5 give 90 × 0.00001 × 10000 = 9 before
            // rounding and the division by 10.
            double normalizeZero = Math.round(((short) ByteReader2.readShort(new byte[]{bytes[12], (byte) i5}) & 65535) * Math.pow(10.0d, i4) * 10000) / 10.0d;
            // A value above 100 leaves glucoseReading null, so no callback fires.
            if (!(normalizeZero > 100.0d)) {
                DataSource dataSource = new DataSource(session.deviceId, "ascensia-contour-plus-one");
                double timezoneOffsetMs = DateTime.getTimezoneOffsetMs(i2);
                // The offset is looked up for the reading's own instant, passed through
                // NumberHelpers.normalizeZero, and then truncated to a long.
                long normalizeZero2 = (long) NumberHelpers.normalizeZero(timezoneOffsetMs);
                Trend trend = Trend.UNKNOWN;
                // The UTC value is truncated to whole units, and the trend is always UNKNOWN.
                glucoseReading = new GlucoseReading((long) i2, normalizeZero2, dataSource, normalizeZero, trend);
            }
        } catch (Exception e) {
            Logger3 logger2 = LogHolder.logger;
            logger2.getClass();
            LogLevel warnLevel = LogLevel.Warn;
            if (((ConfigHolder) logger2.holder).config.compareTo(warnLevel) <= 0) {
                logger2.log(warnLevel, "Glucose analysis parsing failed", e);
            }
        }
        // The callback runs outside the try, so an exception thrown by the receiver is not caught
        // and logged here.
        if (glucoseReading != null) {
            ((ReadingReceiver) this.resultCallback).onReading(glucoseReading);
        }
        return Unit.INSTANCE;
    }
}
