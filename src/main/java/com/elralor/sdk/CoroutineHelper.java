package com.elralor.sdk;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Name formatting for the vital-signs session's reports: a constant's name such as
 * PORTRAIT_UPSIDE_DOWN becomes portraitUpsideDown. For hand-written state machines, the wait of a
 * callbackFlow body until its scope is closed.
 */
public abstract class CoroutineHelper {
    public static String formatName(String name) {
        StringBuilder out = new StringBuilder();
        boolean upper = false;
        for (char c : name.toLowerCase(Locale.ROOT).toCharArray()) {
            if (c == '_') {
                upper = out.length() > 0;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }

    /**
     * Suspends a callbackFlow body until its scope is closed (awaitClose); returns
     * COROUTINE_SUSPENDED while it waits, and the continuation is resumed once the scope closes.
     */
    public static Object suspendUntilClosed(ProducerScope<?> scope, Continuation<? super Unit> continuation) {
        return ProduceKt.awaitClose(scope, () -> Unit.INSTANCE, continuation);
    }

    /** The frame header of the thermometer's link (MicrolifeResponseParser), in both directions (chosen: no file gives it). */
    public static final int MICROLIFE_HEADER = 0x4D;

    /**
     * The kind of a frame the thermometer notifies (MicrolifeResponseParser): its header, then its
     * packet code (chosen: 0x01 a stored reading, as no file gives them); any other frame is UNKNOWN.
     */
    public static PacketType packetTypeOf(BleContext context, byte[] frame) {
        if (frame.length >= 2 && (frame[0] & 0xFF) == MICROLIFE_HEADER && frame[1] == 0x01) {
            return PacketType.DATA;
        }
        return PacketType.UNKNOWN;
    }

    /**
     * A command to the thermometer (MicrolifeResponseParser): header, command code, three zero
     * bytes and the sum of the bytes before it (chosen: GET_DATA is 0x02, the answer that brings
     * the next stored reading).
     */
    public static byte[] buildCommand(BleContext context, CommandType command) {
        byte[] frame = {(byte) MICROLIFE_HEADER, command.code, 0, 0, 0, 0};
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /** The closest whole number (half up). */
    public static long roundValue(double value) {
        return Math.round(value);
    }
}
