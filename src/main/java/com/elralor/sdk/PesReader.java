/*
 * Holds timestamp state for a transport-stream reader: a TimestampAdjuster, a PacketBuffer, and
 * PTS fields that start unset. readInt32 and readPtsTimestamp are byte decoders. The latter checks
 * fixed marker bits in a 9-byte header before extracting a 33-bit value. consume appends an empty
 * payload to the buffer, marks the reader started and resets the input's peek offset.
 */
package com.elralor.sdk;

import androidx.media3.common.util.TimestampAdjuster;

public final class PesReader {
   public final TimestampAdjuster timestampAdjuster;
   public final PacketBuffer buffer;
   public boolean started;
   public long lastPts;
   public long pendingPts;
   public boolean discontinuity;
   public long firstPts;
   public boolean seenFirstPacket;
   public final int type;

   /** The transport-stream reader's own (kind 0, the default branch). */
   public PesReader() {
      this(0);
   }

   public PesReader(int type) {
      this.type = type;
      // Both branches build identical state, so type only records which kind was requested.
      switch(type) {
         case 1:
            this.timestampAdjuster = new TimestampAdjuster(0L);
            // -9223372036854775807 is Long.MIN_VALUE + 1, the unset time used here and returned by
            // readPtsTimestamp on failure.
            this.firstPts = -9223372036854775807L;
            this.lastPts = -9223372036854775807L;
            this.pendingPts = -9223372036854775807L;
            this.buffer = new PacketBuffer();
            break;
         default:
            this.timestampAdjuster = new TimestampAdjuster(0L);
            this.firstPts = -9223372036854775807L;
            this.lastPts = -9223372036854775807L;
            this.pendingPts = -9223372036854775807L;
            this.buffer = new PacketBuffer();
            break;
      }

   }

   // Reads a big-endian 32-bit integer starting at the given offset.
   public static int readInt32(int offset, byte[] data) {
      int next = offset + 1;
      byte bits1 = data[offset];
      offset = next + 1;
      byte bits2 = data[next];
      next = offset + 1;
      // The array must hold at least offset + 4 bytes, or ArrayIndexOutOfBoundsException is
      // thrown. For example, bytes 00 00 01 02 give 258.
      return (bits1 & 255) << 24 | (bits2 & 255) << 16 | (data[offset] & 255) << 8 | data[next] & 255;
   }

   // Peeks a 33-bit PTS value from the packet without moving its position.
   public static long readPtsTimestamp(PacketBuffer packet) {
      int position = packet.position;
      long unset = -9223372036854775807L;
      // Fewer than 9 remaining bytes return unset without reading anything.
      if (packet.bytesLeft() < 9) {
         return unset;
      } else {
         byte[] bytes = new byte[9];
         packet.readBytes(bytes, 0, 9);
         packet.setPosition(position);
         int first = bytes[0];
         // Masking the first byte with 196 (0xC4) must leave 68 (0x44). Bit 2 of bytes 2 and 4,
         // bit 0 of byte 5 and the low two bits of byte 8 must also be set, and any mismatch
         // returns unset.
         if ((first & 196) != 68 || (bytes[2] & 4) != 4 || (bytes[4] & 4) != 4 || (bytes[5] & 1) != 1 || (bytes[8] & 3) != 3) {
            return unset;
         } else {
            long high = first;
            // Bits 32–30 come from first-byte bits 5–3, bits 29–28 from first-byte bits 1–0, and
            // bits 27–20 from byte 1. The masks discard the sign extension of the byte.
            long upper = (high & 3L) << 28 | ((56L & high) >> 3 << 30) | (bytes[1] & 255L) << 20;
            int third = bytes[2];
            // The remaining bits come as 19–15 from byte 2 bits 7–3, 14–13 from byte 2 bits 1–0,
            // 12–5 from byte 3, and 4–0 from byte 4 bits 7–3.
            return ((long)third & 3L) << 13 | (upper | ((long)third & 248L) >> 3 << 15) | (bytes[3] & 255L) << 5 | ((long)bytes[4] & 248L) >> 3;
         }
      }
   }

   public final void consume(DefaultExtractorInput input) {
      // Both branches are identical. Each appends a zero-length payload, sets started, and resets
      // the input's peekOffset to 0.
      switch(this.type) {
         case 0: {
            byte[] payload = BuildInfo.EMPTY_BYTES;
            PacketBuffer packet = this.buffer;
            packet.getClass();
            packet.append(payload.length, payload);
            this.started = true;
            input.peekOffset = 0;
            return;
         }
         default: {
            byte[] payload = BuildInfo.EMPTY_BYTES;
            PacketBuffer packet = this.buffer;
            packet.getClass();
            packet.append(payload.length, payload);
            this.started = true;
            input.peekOffset = 0;
            return;
         }
      }
   }
}
