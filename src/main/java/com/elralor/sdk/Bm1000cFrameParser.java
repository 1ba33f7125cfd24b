package com.elralor.sdk;

import kotlinx.coroutines.channels.ProducerScope;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that decodes BM1000C notification bytes.
 *
 * The stream is scanned for a header byte with bit 7 set. The bytes following
 * the first occurrence of that header are collected, bytes with bit 7 set are
 * skipped, and up to four 7-bit values fill the remaining slots of a five-slot
 * frame. A frame with all five slots non-zero and neither decoded value equal
 * to 255 is emitted to the consumer as a {@link DecodedRecord}.
 */
public final class Bm1000cFrameParser extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Set by create to the byte array being decoded; invokeSuspend reads it as byte[].
   */
  public Object bytes;
  public final EventDispatcher2 frameSource;
  public final ProducerScope consumer;

  public Bm1000cFrameParser(final EventDispatcher2 frameSource,
      final ProducerScope consumer, final Continuation $completion) {
    super(2, $completion);
    this.frameSource = frameSource;
    this.consumer = consumer;
  }

  @Override
  public final Continuation create(final Object value, final Continuation $completion) {
    final Bm1000cFrameParser parser = new Bm1000cFrameParser(this.frameSource, this.consumer, $completion);
    parser.bytes = value;
    return parser;
  }

  @Override
  public final Object invoke(final Object value, final Object completion) {
    // Each call builds a fresh instance bound to the given bytes and runs it to completion at
    // once; the return value is always Unit.
    final Bm1000cFrameParser parser = (Bm1000cFrameParser) this.create((byte[]) value, (Continuation) completion);
    final Unit unit = Unit.INSTANCE;
    parser.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    ResultKt.throwOnFailure($result);
    final byte[] data = (byte[]) this.bytes;
    final Logger3 logger = LogHolder.logger;
    final LogLevel level = LogLevel.Debug;
    // The hex dump is built only when Debug logging is enabled.
    if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
      logger.log(level, "BYTES: ".concat(HexUtils.bytesToHex(data)), null);
    }

    final BleContext context = (BleContext) this.frameSource.bleContext;
    Intrinsics.checkNotNullParameter(context, "<this>");
    Intrinsics.checkNotNullParameter(data, "data");

    // Slot 0 holds the header byte, slots 1..4 the following 7-bit values.
    int[] fields = new int[5];
    int length = data.length;
    int index = 0;
    DecodedRecord record;
    // Each byte with bit 7 set is tried as a header in turn. The first one that yields a complete,
    // valid frame ends the scan, and if none does, record stays null.
    while (true) {
      if (index >= length) {
        record = null;
        break;
      }
      byte current = data[index];
      int header = current & 0xff;
      if ((current & 0x80) > 0) {
        Arrays.fill(fields, 0);
        fields[0] = header;
        // Bytes from the first occurrence of the header value to the end.
        ArrayList<Byte> packet = new ArrayList<>();
        boolean found = false;
        for (byte value : data) {
          if (found) {
            packet.add(Byte.valueOf(value));
          } else if ((value & 0xff) == header) {
            packet.add(Byte.valueOf(value));
            found = true;
          }
        }
        // Everything after the header byte.
        int tailSize = packet.size() - 1;
        List tail;
        if (tailSize <= 0) {
          tail = EmptyList.INSTANCE;
        } else if (tailSize == 1) {
          tail = CollectionsKt.listOf(CollectionsKt.last(packet));
        } else {
          ArrayList<Byte> rest = new ArrayList<>(tailSize);
          int size = packet.size();
          for (int position = 1; position < size; position++) {
            rest.add(packet.get(position));
          }
          tail = rest;
        }
        int slot = 1;
        for (Number number : (List<Number>) tail) {
          byte byteValue = number.byteValue();
          int unsigned = byteValue & 0xff;
          // Bytes with bit 7 set, later headers included, are skipped, so slots can fill from
          // bytes that come after them.
          if ((byteValue & 0x80) != 0) {
            continue;
          }
          fields[slot] = unsigned;
          if (++slot == 5) {
            break;
          }
        }
        // A zero in any slot rejects this header, and the scan moves on to the next byte.
        int check = 0;
        complete: {
          for (; check < 5; check++) {
            if (fields[check] == 0) {
              break complete;
            }
          }
          int primary = fields[4];
          // Bit 6 of slot 2 supplies bit 7 of the value in slot 3.
          int secondary = fields[3] | (fields[2] & 0x40) << 1;
          if (primary != 255 && secondary != 255) {
            // The timestamp is taken when the bytes are decoded, not from the device.
            long timestamp = (long) (double) System.currentTimeMillis();
            DataSource source = new DataSource(context.deviceId, "berrymed-bm1000c");
            record = new DecodedRecord(timestamp, source, primary, Integer.valueOf(secondary));
            break;
          }
        }
      }
      index++;
    }

    // At most one record is emitted per notification.
    if (record != null) {
      ((ReadingReceiver) this.consumer).onReading(record);
    }

    return Unit.INSTANCE;
  }
}
