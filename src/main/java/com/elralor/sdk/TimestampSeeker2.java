/*
 * Locates frames by a 16-bit sync marker and reads their timestamps to classify a seek target.
 * searchTimestamp scans byte by byte, lets MediaHeader.checkFrameHeader accept a 16-byte
 * candidate, then reads the timestamp from the shared SessionTimer. create runs two searches in a
 * row and compares the target with both results.
 */
package com.elralor.sdk;

public final class TimestampSeeker2 implements SessionFactory {
  public final MediaHeader seekMap; public final int syncMarker;
  public final SessionTimer searchState;

  public TimestampSeeker2(final MediaHeader mediaHeader, final int syncMarker)
  {
    this.seekMap = mediaHeader;
    this.syncMarker = syncMarker;
    this.searchState = new SessionTimer();
  }

  // Peeks ahead until a packet starting with the sync marker is accepted; returns its
  // timestamp, or the header's total when the end of the input is reached first.
  public final long searchTimestamp(final DefaultExtractorInput input) {
    long position;
    long readPosition;
    long endPosition = input.streamLength;
    int marker;
    long resultStamp;
    while (input.getPeekPosition() < endPosition - 6L) {
      position = input.getPeekPosition();
      byte[] syncArr = new byte[2];
      input.peekFully(syncArr, 0, 2, false);
      // Big-endian: bytes 0xFF then 0xF8 give marker 0xFFF8.
      marker = ((syncArr[0] & 0xFF) << 8) | (syncArr[1] & 0xFF);
      boolean foundSync = marker == this.syncMarker;
      boolean isSyncFinded;
      if (foundSync) {
        PacketBuffer packet = new PacketBuffer(16);
        System.arraycopy(syncArr, 0, packet.data, 0, 2);
        byte[] arr = packet.data;
        int packetLength = 0;
        // peek may return fewer bytes than asked, so this loops until 14 bytes follow the marker
        // or peek reports -1 at end of input.
        while (packetLength < 14) {
          marker = input.peek(arr, 2+packetLength, 14-packetLength);
          if (marker == -1)
            break;
          packetLength += marker;
        }
        packet.setLimit(packetLength);
        // Rewinds the peek to the candidate start by clearing peekOffset and re-advancing by its
        // distance from input.position, so the next step begins there.
        readPosition = position - input.position;
        input.peekOffset = 0;
        marker = (int) readPosition;
        input.advancePeekPosition(marker, false);
        isSyncFinded = MediaHeader.checkFrameHeader(packet, this.seekMap, this.syncMarker, this.searchState);
      } else {
        readPosition = position - input.position;
        input.peekOffset = 0;
        marker = (int) readPosition;
        input.advancePeekPosition(marker, false);
        isSyncFinded = false;
      }

      if (isSyncFinded) {
        break;
      }

      // Rejected candidate: step one byte past its start and try again.
      input.advancePeekPosition(1, false);
    }

    if (input.getPeekPosition() >= endPosition - 6L) {
      input.advancePeekPosition((int) (endPosition - input.getPeekPosition()), false);
      resultStamp = this.seekMap.totalSamples;
    } else {
      resultStamp = this.searchState.timestamp;
    }

    return resultStamp;
  }

  @Override
  public final SeekResult create(DefaultExtractorInput extractorInput, long l) {
    long initialPostion = extractorInput.position;
    long t1 = this.searchTimestamp(extractorInput);
    long t1Position = extractorInput.getPeekPosition();
    // Skips at least 6 bytes, or minFrameSize if larger, so the second search starts past the
    // first frame's start.
    extractorInput.advancePeekPosition(Math.max(6, this.seekMap.minFrameSize), false);
    long t2 = this.searchTimestamp(extractorInput);
    long t2Position = extractorInput.getPeekPosition();
    SeekResult seekResult;
    // Example: t1 = 100, t2 = 200; target 150 gives type 0 at t1Position, target 250 gives -2 with
    // t2 at t2Position, target 50 gives -1 with t1 at the starting position.
    if (t1 <= l && t2 > l) {
      seekResult = new SeekResult(0, -9223372036854775807L, t1Position);
    } else if (t2 <= l) {
      seekResult = new SeekResult(-2, t2, t2Position);
    } else {
      seekResult = new SeekResult(-1, t1, initialPostion);
    }

    return seekResult;
  }
}
