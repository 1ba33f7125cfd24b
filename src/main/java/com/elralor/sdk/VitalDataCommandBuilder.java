/*
 * Plans and decodes reads of one block's records from a device's ring of memory slots. The
 * constructor reads layout values from the Payload's bundles and the raw memory map. It works out
 * the newest slot, the unsent count and the next expected sequence number, saving the last two in
 * the ResumeInfo, and lists the slot positions still to read. buildCommands consumes those
 * positions, merging neighbouring slots into frame-sized read commands and keeping its resume
 * point in nextAddress between calls. appendBytes and takeData share buffer as a byte queue,
 * cutting one record at a time from the responses.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Plans reads of one vital-data block held in a ring of slots. The constructor finds the unsent
 * positions and the first address, buildCommands turns them into device commands, and appendBytes
 * with takeData rebuild the records from the responses.
 */
public final class VitalDataCommandBuilder {
    /**
     * Request whose dataType is passed to ResumeInfo.initialize when the device reports a negative
     * sequence number.
     */
    public PendingRequest session = null;
    /**
     * Source of all layout data: tag holds the memory-map bundle, title the config bundle,
     * outputId the command attributes read by getWaitSeconds, key the MemoryMapAnalyzer, name the
     * raw map bytes and requirementId the OhqDevice.
     */
    public Payload dataSource = null;

    /**
     * Block number used to build bundle keys such as data_<index>_address and
     * index_<index>_data_pointer_max.
     */
    public Integer index = 0;
    public VitalDataCommandBuilder parent = null;

    /**
     * Slots per record group from MemoryMapAnalyzer.getRatio; a negative value makes the
     * constructor throw, and with no gap it limits the words one buildCommands call emits to ratio
     * * dataSize.
     */
    public final Integer ratio;

    public final ArrayList items = new ArrayList();

    /**
     * Newest slot in slot units, computed as (wrapped pointer + 1) * ratio - 1, or negative when a
     * memory-map lookup fails.
     */
    public Integer latestPos = 0;
    /**
     * Sequence numbers run from 1 up to this value and then wrap back to 1; taken from
     * countSequenceBits.
     */
    public Integer sequenceModulus = 0;
    /**
     * Address of slot 0; slot p starts at p * addressStep + dataAddress.
     */
    public Integer dataAddress = 0;
    /**
     * One past the last slot, addressStep * pointerWrap + dataAddress; buildCommands subtracts the
     * gap to get the end of the last slot's data.
     */
    public Integer dataAddressEnd = 0;
    /**
     * Distance between slot starts; any excess over dataSize is a gap after each record that is
     * not read.
     */
    public Integer addressStep = 0;
    /**
     * Words in one record: the byte size from the bundle divided by the word size.
     */
    public Integer dataSize = 0;
    /** One block (record) of this index in bytes: dataSize words. */
    public Integer blockSize = 0;
    /**
     * Highest slot position; stepping past it wraps to pointerMin in the constructor and to 0 in
     * buildCommands.
     */
    public Integer pointerMax = 0;
    /**
     * Slot count, pointerMax + 1, used as the modulus when stepping back from latestPos.
     */
    public Integer pointerWrap = 0;
    /**
     * Largest word count one read command may request; zero or negative when no whole record fits
     * or the record size is unknown.
     */
    public Integer maxFrameWords = 0;
    /**
     * Address where the next buildCommands call starts: the end of the last pending slot's data
     * when descending, otherwise the start of a slot.
     */
    public Integer nextAddress = 0;
    /**
     * Slot positions still to request, in read order; buildCommands removes each once the rest of
     * its record fits in a command.
     */
    public final ArrayList pendingPositions = new ArrayList();
    /**
     * Response bytes not yet cut into records by takeData; null until the first appendBytes.
     */
    public byte[] buffer = null;
    /**
     * Number of records returned so far by takeData.
     */
    public Integer frameCount = 0;
    /**
     * Unsent count minus the sequence numbers already recorded as sent.
     */
    public Integer remaining = 0;

    /**
     * Options bits 8 and 9 (mask 768), so only 0, 256, 512 or 768; selects how the unsent count
     * and next sequence number are derived.
     */
    public Integer mode = 0;
    /**
     * Options bit 0: read from the newest slot backwards, so commands end at nextAddress and each
     * response is placed before earlier ones.
     */
    public boolean descending = false;
    /**
     * Options bit 4: when the last pending position is latestPos, reading starts at that slot
     * instead of the first pending one.
     */
    public boolean wrapped = false;
    /**
     * Extended read size in words, or -1 when the bundle lacks the key; a positive value caps
     * frames and selects the 12-byte command with 4-byte address and size.
     */
    public final Integer extendedCommandSize;

    /**
     * Throws IllegalStateException when ratio is negative or the final range check fails;
     * otherwise fills the fields and updates profile with nextSequenceNo, the unsent count and the
     * pruned sent list. The options bits are decoded first because later branches read mode,
     * descending and wrapped.
     */
    public VitalDataCommandBuilder(PendingRequest session, Integer blockId, ResumeInfo profile, Integer options, Payload payload) {
        this.session = session;
        this.dataSource = payload;
        this.index = blockId;
        this.mode = (options & 768);
        this.descending = ((options & 1) == 1);
        this.wrapped = ((options & 16) == 16);
        int ratio = ((MemoryMapAnalyzer) payload.key).getRatio(blockId);
        this.ratio = ratio;
        if (ratio >= 0) {
            Bundle bundle = (Bundle) payload.tag;
            int wordSize = bundle.getInt("word_size_in_bytes");
            this.dataAddress = bundle.getInt("data_" + (long) this.index + "_address");
            this.addressStep = bundle.getInt("data_" + (long) this.index + "_address_step");
            // Bundle sizes are in bytes, so dividing by word size gives words: a 14-byte record
            // with 2-byte words gives dataSize 7.
            this.dataSize = bundle.getInt("data_" + (long) this.index + "_size") / wordSize;
            // The size of one block in bytes.
            this.blockSize = this.dataSize * wordSize;
            String extendedSizeKey = RecordProtocolUtil.concatLongBetween("data_", blockId.intValue(), "_extended_command_size");
            // -1 marks the key as absent; buildCommands tests this value with > 0 and == -1.
            Integer extendedCommandSize = -1;
            if (bundle.containsKey(extendedSizeKey)) {
                extendedCommandSize = bundle.getInt(extendedSizeKey) / wordSize;
            }
            this.extendedCommandSize = extendedCommandSize;
            Integer maxFrameWords;
            if (this.extendedCommandSize > 0) {
                maxFrameWords = this.extendedCommandSize;
            }
            else {
                int maxPayloadLength = ((OhqDevice) payload.requirementId).getMaxPayloadLength();
                Bundle config = (Bundle) payload.title;
                int frameLength = Math.min(maxPayloadLength, config.getInt("single_access_read_frame_length"));
                int headerSize = bundle.getInt("data_response_header_size");
                int checkSize = bundle.getInt("data_response_check_size");
                // Room for data in one frame, for example frameLength 20 with a 3-byte header and
                // a 1-byte check leaves 16 bytes.
                int availableSize = frameLength - (checkSize + headerSize);
                boolean isVitalBlockSplitAllowed = config.getBoolean("split_vital_block_support");
                int ogscMaxTotalSizeForVitalBlockMinimumUnit = availableSize;
                // Without split support a frame holds only whole records: 16 bytes with 6-byte
                // records rounds down to 12, so maxFrameWords is 6 with 2-byte words. An unknown
                // size gives -1, which Java integer division turns into 0 for words wider than one
                // byte.
                if (!isVitalBlockSplitAllowed) {
                    int vitalBlockSize = bundle.getInt("data_" + blockId + "_size");
                    if (vitalBlockSize <= 0) {
                        ogscMaxTotalSizeForVitalBlockMinimumUnit = -1;
                    }
                    else {
                        int vitalBlockRemainder = availableSize % vitalBlockSize;
                        ogscMaxTotalSizeForVitalBlockMinimumUnit = availableSize - vitalBlockRemainder;
                    }
                }
                maxFrameWords = ogscMaxTotalSizeForVitalBlockMinimumUnit / wordSize;
            }
            this.maxFrameWords = maxFrameWords;
            MemoryMapAnalyzer memoryMapAnalyzer = (MemoryMapAnalyzer) payload.key;
            int seqNumIndex = memoryMapAnalyzer.resolveIndex(blockId);
            byte[] binaryMemoryMap = (byte[]) payload.name;
            // Device's sequence number for this block; a negative value leads to the reset path
            // below and zero skips every sequence recomputation.
            int sequenceNo = memoryMapAnalyzer.readSequenceNumber(seqNumIndex, binaryMemoryMap);
            int sequenceNum = memoryMapAnalyzer.countSequenceBits(seqNumIndex);
            Integer sequenceNumber = sequenceNum;
            int dataPointerMax = bundle.getInt("index_" + (long) blockId.intValue() + "_data_pointer_max");
            Integer pointerMax = dataPointerMax;
            int pointerWrap = dataPointerMax + 1;
            int pointerMin = bundle.getInt("index_" + (long) blockId.intValue() + "_data_pointer_min");
            // Stores the sequence count under vitalDataIndex<block>; the mode-0 branch reads this
            // key back as the upper bound for sent numbers after a wrap.
            profile.vitalDataBundle.putInt("vitalDataIndex" + (long) blockId.intValue(), sequenceNum);
            this.sequenceModulus = sequenceNumber;
            this.pointerMax = pointerMax;
            this.pointerWrap = pointerWrap;
            // For example dataAddress 256, step 8 and pointerMax 99 give 100 slots and an end
            // address of 1056.
            this.dataAddressEnd = this.addressStep * pointerWrap + this.dataAddress;
            int index = blockId;
            Bundle memoryMap = memoryMapAnalyzer.getMemoryMap();
            int latestPos;
            // Each failed lookup below leaves latestPos negative, which later makes the
            // constructor throw if any records are to be read.
            if (memoryMap == null) {
                BleLog.h(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
                latestPos = -1;
            }
            else {
                int resolvedIndex = memoryMapAnalyzer.resolveIndex(index);
                int vitalDataRatio = memoryMapAnalyzer.getRatio(index);
                if (vitalDataRatio <= 0) {
                    BleLog.h(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "getRatioOfVitalDataNum error: ", new Object[] { blockId });
                    latestPos = -1;
                }
                else {
                    long pointerIndex = resolvedIndex;
                    String bitLayoutKey = RecordProtocolUtil.concatLongBetween("index_", pointerIndex, "_data_pointer_bit_layout");
                    String dataPointerBitLayout = memoryMap.getString(bitLayoutKey);
                    if (dataPointerBitLayout == null) {
                        BleLog.h(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "data pointer bit layout error: ", new Object[] { bitLayoutKey });
                        latestPos = -1;
                    }
                    else {
                        int dataPointerByteLength = dataPointerBitLayout.length() / 8;
                        String dataPointerOffsetKey = RecordProtocolUtil.concatLongBetween("index_", pointerIndex, "_data_pointer_byte_offset_in_read");
                        int dataPointerOffsetInRead = MemoryMapAnalyzer.readIntValue(-1, dataPointerOffsetKey, memoryMap);
                        if (dataPointerOffsetInRead < 0) {
                            BleLog.h(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error: ", new Object[] { dataPointerOffsetKey });
                            latestPos = -1;
                        }
                        else {
                            // Mask keeping only the bits the layout marks, applied to the raw
                            // pointer read next.
                            int dataPointerMask = MemoryMapAnalyzer.buildBitMask(dataPointerBitLayout, (byte) 49);
                            latestPos = memoryMapAnalyzer.readDataPointer(binaryMemoryMap, dataPointerByteLength, dataPointerOffsetInRead);
                            if (latestPos < 0) {
                                BleLog.h(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "dataPointer error: ", new Object[] { dataPointerOffsetInRead });
                            }
                            else {
                                int dataPointer = latestPos & dataPointerMask;
                                Integer latestPositionCorrection = memoryMapAnalyzer.getLatestPosCorrection(resolvedIndex);
                                if (latestPositionCorrection == null) {
                                    BleLog.h(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "latestPosCorrection error");
                                    latestPos = -1;
                                }
                                else {
                                    int adjustedDataPointer = latestPositionCorrection + dataPointer;
                                    // A negative corrected pointer is kept only when the map says
                                    // the pointer is set; it is then wrapped into range below.
                                    if ((adjustedDataPointer < 0) && (!memoryMapAnalyzer.isDataPointerSet(index, binaryMemoryMap))) {
                                        latestPos = -1;
                                    }
                                    else {
                                        String dataPointerMaxKey = RecordProtocolUtil.concatLongBetween("index_", pointerIndex, "_data_pointer_max");
                                        int dataPointerMax2 = MemoryMapAnalyzer.readIntValue(-1, dataPointerMaxKey, memoryMap);
                                        if (dataPointerMax2 < 0) {
                                            BleLog.h(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "data pointer max error: ", new Object[] { dataPointerMaxKey });
                                            latestPos = -1;
                                        }
                                        else {
                                            String dataPointerMinKey = RecordProtocolUtil.concatLongBetween("index_", pointerIndex, "_data_pointer_min");
                                            int dataPointerMin2 = MemoryMapAnalyzer.readIntValue(-1, dataPointerMinKey, memoryMap);
                                            if (dataPointerMin2 < 0) {
                                                BleLog.h(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "data pointer min error: ", new Object[] { dataPointerMinKey });
                                                latestPos = -1;
                                            }
                                            else {
                                                // Bring the pointer back into the [min, max] range
                                                int dataPointerRange = dataPointerMax2 - dataPointerMin2 + 1;
                                                // For example min 0, max 49 and corrected pointer
                                                // -1: one pass of the first loop gives 49.
                                                int wrappedPointer = adjustedDataPointer;
                                                while (wrappedPointer < dataPointerMin2) {
                                                    wrappedPointer = wrappedPointer + dataPointerRange;
                                                }
                                                while (wrappedPointer > dataPointerMax2) {
                                                    wrappedPointer = wrappedPointer - dataPointerRange;
                                                }
                                                // Converts a record-group pointer to the last slot
                                                // of that group: pointer 49 with ratio 2 gives (50 *
                                                // 2) - 1 = 99.
                                                latestPos = ((wrappedPointer + 1) * vitalDataRatio) - 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            this.latestPos = latestPos;
            Integer blockKey = this.index;
            // Map's unsent count; it stays the result in mode 0 without a positive sequence number
            // and in mode 256 when less than one group is stored.
            int unsentInMap = memoryMapAnalyzer.readUnsendCount(blockKey, binaryMemoryMap);
            Integer unsendCount = unsentInMap;
            Integer nextExpectedSequenceNumber = (Integer) profile.getVitalData(blockKey, "nextSequenceNo");
            Integer modulus = this.sequenceModulus;
            // localStatus becomes the stored slot count: all pointerMax + 1 slots once the pointer
            // is set in the map, otherwise latestPos + 1.
            Integer localStatus = this.pointerMax;
            boolean target = memoryMapAnalyzer.isDataPointerSet(blockKey, binaryMemoryMap);
            if (!target) {
                localStatus = this.latestPos;
            }
            int storedCount = localStatus + 1;
            Integer storedCountValue = storedCount;
            // If the pointer is not set, its correction is 0 and countUnsent gives 0, the count
            // stays latestPos, one less than storedCount. Otherwise a map count of 0 with
            // countUnsent 1 forces it to 0.
            if (storedCount > 0) {
                Integer ogscData = memoryMapAnalyzer.getLatestPosCorrection(blockKey);
                int ogscPayload = this.countUnsent(blockKey);
                if (target || ogscData == null || ogscData != 0 || ogscPayload != 0) {
                    if (unsentInMap == 0 && ogscPayload == 1) {
                        localStatus = 0;
                    }
                    else {
                        localStatus = storedCountValue;
                    }
                }
            }
            else {
                localStatus = storedCountValue;
            }
            // Mode 0 derives the next number from device and profile; 256 reads one group of ratio
            // slots when a full group is stored; 768 reads every stored slot; 512 reads none and
            // expects the number after the device's.
            int currentMode = this.mode;
            if (currentMode != 0) {
                if (currentMode != 256) {
                    if (currentMode != 768) {
                        if (sequenceNo > 0) {
                            // For example modulus 100 and sequenceNo 100 give 1.
                            nextExpectedSequenceNumber = sequenceNo % modulus + 1;
                            profile.clearSentSequenceNo(blockKey);
                        }
                        unsendCount = 0;
                    }
                    else {
                        if (sequenceNo > 0) {
                            // Counts back localStatus - 1 numbers: modulus 100, sequenceNo 5 and
                            // localStatus 10 give (100 + 5 - 9) % 100 = 96, so 96..100 and 1..5
                            // are the ten expected; a result of 0 maps to modulus.
                            int sequence = (modulus + sequenceNo - (localStatus - 1)) % modulus;
                            nextExpectedSequenceNumber = sequence == 0 ? modulus : Integer.valueOf(sequence);
                            profile.clearSentSequenceNo(blockKey);
                        }
                        unsendCount = localStatus;
                    }
                }
                else if (localStatus / this.ratio > 0) {
                    unsendCount = this.ratio;
                    if (sequenceNo > 0) {
                        nextExpectedSequenceNumber = sequenceNo;
                        profile.clearSentSequenceNo(blockKey);
                    }
                }
            }
            else if (sequenceNo > 0) {
                // A missing saved number becomes -1 so it fails the > 0 test below.
                Integer nextSequenceNo = (Integer) profile.getVitalData(blockKey, "nextSequenceNo");
                if (nextSequenceNo == null) {
                    nextSequenceNo = -1;
                }
                int candidate;
                // The saved number wins only if newer than the oldest stored one; adding modulus +
                // 1 keeps values positive before the remainder. For example modulus 100,
                // sequenceNo 5, localStatus 10, ratio 1 and saved 3: max(96, 104) = 104, and 104 %
                // 101 = 3.
                if ((nextSequenceNo > 0) && (nextSequenceNo <= (sequenceNo + 1))) {
                    int fromDevice = (modulus + 1 + sequenceNo) - (localStatus / this.ratio);
                    candidate = Math.max(fromDevice, modulus + 1 + nextSequenceNo);
                }
                else {
                    // A saved number outside 1..sequenceNo + 1 is compared without the offset, so
                    // a saved -1 leaves the device value 96.
                    candidate = Math.max((modulus + 1 + sequenceNo) - (localStatus / this.ratio), nextSequenceNo);
                }
                Integer wrappedSequence = candidate % (modulus + 1);
                Integer nextSequence = 1;
                // A remainder of 0 is not a valid sequence number, so 1 is used instead.
                if (wrappedSequence != 0) {
                    nextSequence = wrappedSequence;
                }
                // Keeps sent numbers after nextSequence up to sequenceNo; when nextSequence is
                // past sequenceNo the range wraps, keeping 1..sequenceNo and those above
                // nextSequence up to the stored count. With no list, or nextSequence equal to
                // sequenceNo + 1, an empty list is saved.
                ArrayList list = new ArrayList();
                String key5 = "vitalDataIndex" + (long) blockKey.intValue();
                if (profile.vitalDataBundle.containsKey(key5)) {
                    int prevStatusFlagOfVitalData = profile.vitalDataBundle.getInt(key5);
                    ArrayList sentSequenceList = (ArrayList) profile.getVitalData(blockKey, "sentSequenceNo");
                    if ((sentSequenceList != null) && (nextSequence != (sequenceNo + 1))) {
                        for (int tempSeq = 0; tempSeq < sentSequenceList.size(); tempSeq++) {
                            boolean ogscMaxSendContinuousSeqNum;
                            if (nextSequence <= sequenceNo) {
                                ogscMaxSendContinuousSeqNum = (nextSequence < (Integer) sentSequenceList.get(tempSeq)) && ((Integer) sentSequenceList.get(tempSeq) <= sequenceNo);
                            }
                            else {
                                boolean ogscMaxMessageLength = (1 <= (Integer) sentSequenceList.get(tempSeq)) && ((Integer) sentSequenceList.get(tempSeq) <= sequenceNo);
                                ogscMaxSendContinuousSeqNum = ogscMaxMessageLength || ((nextSequence < (Integer) sentSequenceList.get(tempSeq)) && ((Integer) sentSequenceList.get(tempSeq) <= prevStatusFlagOfVitalData));
                            }
                            if (ogscMaxSendContinuousSeqNum) {
                                list.add((Integer) sentSequenceList.get(tempSeq));
                            }
                        }
                    }
                }
                profile.putVitalData(blockKey, list, "sentSequenceNo");
                // lastSequence is the number before nextSequence, wrapping 1 to modulus; with next
                // 96, sequenceNo 5 and modulus 100 it is 95, giving (100 + 5 - 95) % 100 = 10
                // pending.
                int lastSequence = (nextSequence == 1) ? modulus : (nextSequence - 1);
                int pendingCount = (modulus + sequenceNo - lastSequence) % modulus;
                unsendCount = pendingCount;
                // No new numbers by sequence: fall back to countUnsent, treating its -1 as 0, and
                // move the expected number back by that many, mapping 0 to modulus.
                if (pendingCount == 0) {
                    int unsent = this.countUnsent(blockKey);
                    if (unsent == -1) {
                        unsent = 0;
                    }
                    unsendCount = unsent;
                    if (unsent > 0) {
                        int sequence = (modulus + nextSequence - unsent) % modulus;
                        nextExpectedSequenceNumber = sequence;
                        if (sequence == 0) {
                            nextExpectedSequenceNumber = modulus;
                        }
                    }
                    else {
                        nextExpectedSequenceNumber = nextSequence;
                    }
                }
                else {
                    // The count from sequence numbers is capped at the stored slot count.
                    if ((pendingCount <= 0) || (pendingCount > localStatus)) {
                        unsendCount = localStatus;
                    }
                    nextExpectedSequenceNumber = nextSequence;
                }
            }
            // A negative device sequence number resets profile's bundles when initialize returns
            // true; nothing is saved for this block in that case.
            if (sequenceNo < 0) {
                if (profile.initialize(this.session.dataType)) {
                    profile.vitalDataBundle = new Bundle();
                    profile.sentBundle = new Bundle();
                }
            }
            else {
                // Saves the expected number and unsent count so the next construction for this
                // block starts from them.
                profile.putVitalData(blockKey, nextExpectedSequenceNumber, "nextSequenceNo");
                profile.sentBundle.putInt("vitalDataIndex" + (long) blockKey.intValue(), unsendCount.intValue());
            }
            ArrayList sentList = (ArrayList) profile.getVitalData(blockId, "sentSequenceNo");
            this.remaining = unsendCount - (sentList != null ? sentList.size() : 0);
            Integer nextSequenceNo2 = (Integer) profile.getVitalData(blockId, "nextSequenceNo");
            Integer nextSequenceNo3 = nextSequenceNo2 != null ? nextSequenceNo2.intValue() : 0;
            ArrayList list2 = (ArrayList) profile.getVitalData(blockId, "sentSequenceNo");
            Integer position = this.latestPos;
            // For example latestPos 3, unsendCount 6 and pointerWrap 100 give (3 - 5 + 100) % 100
            // = 98, so the walk covers 98, 99, 0, 1, 2 and 3.
            if (unsendCount > 0) {
                // Step back to the oldest position still to be read
                position = (position - (unsendCount - 1) + pointerWrap) % pointerWrap;
            }
            // The constructor returns normally only here. A negative latestPos or a zero frame
            // size with records to read, or a negative frame size, falls through to the
            // IllegalStateException.
            if ((unsendCount <= 0 || (this.latestPos >= 0 && this.maxFrameWords > 0)) && this.maxFrameWords >= 0) {
                if (unsendCount > 0) {
                    // With a valid sequence number a slot is skipped when the tracked number is
                    // already in the sent list; that number advances at i = 0, ratio, 2 * ratio
                    // and so on, wrapping from sequenceNumber to 1.
                    for (int i = 0; i < unsendCount; ++i) {
                        if (sequenceNo < 0) {
                            this.pendingPositions.add(position);
                        }
                        else {
                            if ((list2 == null) || !list2.contains(nextSequenceNo3)) {
                                this.pendingPositions.add(position);
                            }
                            if (i % this.ratio == 0) {
                                nextSequenceNo3 = nextSequenceNo3.equals(sequenceNumber) ? 1 : nextSequenceNo3.intValue() + 1;
                            }
                        }
                        // Advancing wraps from pointerMax to pointerMin.
                        position = position.equals(pointerMax) ? pointerMin : position + 1;
                    }
                    if (this.pendingPositions.size() > 0) {
                        // Descending starts at the end of the last pending slot's data: position
                        // 3, step 8, dataSize 6 and dataAddress 256 give 4 * 8 + 256 - 2 = 286,
                        // that is 3 * 8 + 256 + 6.
                        if (this.descending) {
                            int step = this.addressStep;
                            Integer minFrameIndex = (Integer) RecordProtocolUtil.getFromEnd(1, this.pendingPositions);
                            this.nextAddress = ((minFrameIndex + 1) * step) + this.dataAddress - (this.addressStep - this.dataSize);
                        }
                        else if (this.wrapped && ((Integer) RecordProtocolUtil.getFromEnd(1, this.pendingPositions)).equals(this.latestPos)) {
                            // Wrapped reading with latestPos last starts at the start of that
                            // slot.
                            this.nextAddress = ((Integer) RecordProtocolUtil.getFromEnd(1, this.pendingPositions)).intValue() * this.addressStep + this.dataAddress;
                        }
                        else {
                            // Ascending reading starts at the start of the first pending slot.
                            this.nextAddress = ((Integer) this.pendingPositions.get(0)).intValue() * this.addressStep + this.dataAddress;
                        }
                    }
                }
                this.pendingPositions.toString();
                return;
            }
        }
        else {
            // A negative ratio skips all setup and reaches the throw below.
            BleLog.h(2, "[OGSC]", "p", "ratio error.");
        }
        throw new IllegalStateException();
    }

    /**
     * Descending responses arrive newest first, so each payload goes before the held bytes;
     * otherwise it goes after them. A null buffer counts as empty: held [A, B] plus [C] gives [C,
     * A, B] descending and [A, B, C] otherwise.
     */
    public static void appendBytes(VitalDataCommandBuilder builder, byte[] payload) {
        byte[] vitalData = builder.buffer == null ? new byte[0] : builder.buffer;
        byte[] tempVitalData = new byte[payload.length + vitalData.length];
        if (builder.descending) {
            System.arraycopy(payload, 0, tempVitalData, 0, payload.length);
            System.arraycopy(vitalData, 0, tempVitalData, payload.length, vitalData.length);
        }
        else {
            System.arraycopy(vitalData, 0, tempVitalData, 0, vitalData.length);
            System.arraycopy(payload, 0, tempVitalData, vitalData.length, payload.length);
        }

        builder.buffer = tempVitalData;
    }

    /**
     * Removes one record of dataSize words from the end of buffer when descending, else from its
     * front, and increments frameCount. With no buffer or fewer bytes than a record it returns an
     * empty array and changes nothing. With 7 two-byte words and a 20-byte buffer, ascending
     * returns bytes 0..13 and keeps 14..19.
     */
    public static byte[] takeData(VitalDataCommandBuilder builder) {
        int wordSize = ((Bundle) builder.dataSource.tag).getInt("word_size_in_bytes");
        int size = (builder.dataSize * wordSize);
        byte[] vitalData = new byte[0];
        if ((builder.buffer != null) && (builder.buffer.length >= size)) {
            byte[] result = new byte[size];
            byte[] next = new byte[builder.buffer.length - size];
            if (builder.descending) {
                System.arraycopy(builder.buffer, builder.buffer.length - size, result, 0, size);
                System.arraycopy(builder.buffer, 0, next, 0, builder.buffer.length - size);
            }
            else {
                System.arraycopy(builder.buffer, 0, result, 0, size);
                System.arraycopy(builder.buffer, size, next, 0, builder.buffer.length - size);
            }
            builder.frameCount = (builder.frameCount + 1);
            builder.buffer = next;

            vitalData = result;
        }

        return vitalData;
    }

    /**
     * Builds read commands for one run of neighbouring slots, removing each covered position and
     * saving the resume address in nextAddress for the next call. Returns an empty list when
     * nothing is pending, and null when a command cannot be encoded or, without extended size, the
     * next address passes 1048575; positions removed before that stay removed.
     */
    public static ArrayList buildCommands(VitalDataCommandBuilder builder) {
        ArrayList commands = new ArrayList();
        if (builder.pendingPositions.size() != 0) {
            int wordSize = ((Bundle) builder.dataSource.tag).getInt("word_size_in_bytes");
            Integer addressStep = builder.addressStep;
            Integer dataSize = builder.dataSize;
            // Words of gap between one record's end and the next slot's start.
            int gap = addressStep - dataSize;
            Integer dataAddress = builder.dataAddress;
            // End of the last slot's data: end 1056 with gap 2 gives 1054.
            int lastAddress = builder.dataAddressEnd - gap;
            Integer nextAddress = builder.nextAddress;
            int startIndex = (nextAddress - dataAddress) / addressStep;
            Integer pointerMax = builder.pointerMax;
            Integer maxFrameWords = builder.maxFrameWords;
            Integer ratio = builder.ratio;
            // The starting slot matches where the constructor aimed nextAddress: the last pending
            // position when descending or wrapped with latestPos last, otherwise the first.
            Integer prevIndex = (Integer) (builder.descending || builder.wrapped && ((Integer) RecordProtocolUtil.getFromEnd(1, builder.pendingPositions)).equals(builder.latestPos)
                    ? RecordProtocolUtil.getFromEnd(1, builder.pendingPositions)
                    : builder.pendingPositions.get(0));
            Integer currentIndex = prevIndex;
            boolean endOfList = false;
            Integer commandStart = nextAddress;
            // Each pass emits one command; the loop ends by returning at a run break, an empty
            // list or a full group.
            while (true) {
                Integer totalSize = 0;
                Integer size;
                Integer followingAddress;
                Integer address;
                // Gather consecutive positions into one read while they fit in a frame
                collect:
                {
                    if (builder.descending) {
                        // Grows the command downward from nextAddress; the first term is the
                        // record's words below commandStart, or dataSize at a slot start, or a
                        // smaller offset after a frame was cut mid-record.
                        while (true) {
                            int accumulated = totalSize + ((commandStart - dataAddress) % addressStep != 0
                                    ? (commandStart - dataAddress) % addressStep : dataSize);
                            size = accumulated;
                            // Too many words: request only the top maxFrameWords, keep the
                            // position pending and resume below; with no gap the call ends once
                            // the frames sent, counting this one, cover ratio * dataSize words.
                            if (accumulated > maxFrameWords) {
                                int frameStart = nextAddress - maxFrameWords;
                                address = frameStart;
                                // Addresses at or beyond either end of the ring wrap to the other
                                // end.
                                if (frameStart <= dataAddress) {
                                    frameStart = lastAddress;
                                } else if (lastAddress <= frameStart) {
                                    frameStart = dataAddress;
                                }
                                followingAddress = frameStart;
                                if (gap == 0) {
                                    if ((maxFrameWords * (commands.size() + 1)) >= (dataSize * ratio)) {
                                        endOfList = true;
                                    }
                                }
                                size = maxFrameWords;
                                break collect;
                            }
                            int blockStart = nextAddress - accumulated;
                            address = blockStart;
                            // currentIndex is an Integer, so this removes that position value
                            // rather than an element at that index.
                            builder.pendingPositions.remove(currentIndex);
                            if (builder.pendingPositions.isEmpty()) {
                                if (blockStart <= dataAddress) {
                                    blockStart = lastAddress;
                                } else if (lastAddress <= blockStart) {
                                    blockStart = dataAddress;
                                }
                                followingAddress = blockStart;
                                break;
                            }
                            currentIndex = (Integer) RecordProtocolUtil.getFromEnd(1, builder.pendingPositions);
                            int nextBlockEnd = dataSize + (addressStep * currentIndex + dataAddress);
                            // The next pending slot sits directly below (0 wraps to pointerMax)
                            // and this block is above dataAddress: merge while the frame is not
                            // exactly full and there is no gap; otherwise end the command here.
                            if (blockStart > dataAddress && ((prevIndex == 0) ? pointerMax : (prevIndex - 1)) == currentIndex) {
                                if (size != maxFrameWords && gap == 0) {
                                    prevIndex = currentIndex;
                                    commandStart = address;
                                    totalSize = size;
                                    continue;
                                }
                                // Earlier commands count as full frames when testing whether one
                                // group of ratio records has been covered.
                                if ((maxFrameWords * commands.size() + accumulated) >= (ratio * dataSize)) {
                                    endOfList = true;
                                }
                            } else {
                                // A break in positions ends the call; the next call starts at the
                                // end of that slot's data.
                                endOfList = true;
                            }
                            followingAddress = nextBlockEnd;
                            prevIndex = currentIndex;
                            break collect;
                        }
                    } else {
                        Integer commandAddress = nextAddress;
                        Integer currentAddress = commandAddress;
                        while (true) {
                            // Words from currentAddress to the end of its record plus those
                            // already merged; at a slot start this is dataSize + totalSize.
                            int accumulated = dataSize - (currentAddress - dataAddress) % addressStep + totalSize;
                            Integer accumulatedSize = accumulated;
                            if (accumulated > maxFrameWords) {
                                // Frame full: request maxFrameWords from commandAddress, keep the
                                // position pending and resume at the cut point.
                                int frameEnd = maxFrameWords + commandAddress;
                                if (frameEnd <= dataAddress) {
                                    frameEnd = lastAddress;
                                } else if (lastAddress <= frameEnd) {
                                    frameEnd = dataAddress;
                                }
                                if (gap == 0) {
                                    if ((maxFrameWords * (commands.size() + 1)) >= (ratio * dataSize)) {
                                        endOfList = true;
                                    }
                                }
                                followingAddress = frameEnd;
                                size = maxFrameWords;
                            } else {
                                // Start of the next slot, past this record and its gap.
                                int blockEnd = commandAddress + accumulated + gap;
                                Integer blockEndValue = blockEnd;
                                builder.pendingPositions.remove(currentIndex);
                                if (builder.pendingPositions.isEmpty()) {
                                    if (blockEnd <= dataAddress) {
                                        blockEnd = lastAddress;
                                    } else if (lastAddress <= blockEnd) {
                                        blockEnd = dataAddress;
                                    }
                                    followingAddress = blockEnd;
                                    size = accumulatedSize;
                                    address = commandAddress;
                                    break;
                                }
                                currentIndex = (Integer) builder.pendingPositions.get(0);
                                // Merge only when the next pending slot follows directly
                                // (pointerMax wraps to 0) and the ring end is not reached.
                                if (blockEnd < lastAddress && ((prevIndex == pointerMax) ? 0 : prevIndex + 1) == currentIndex) {
                                    if (accumulatedSize != maxFrameWords && gap == 0) {
                                        prevIndex = currentIndex;
                                        totalSize = accumulatedSize;
                                        currentAddress = blockEndValue;
                                        continue;
                                    }
                                    if ((maxFrameWords * commands.size() + accumulated) >= (ratio * dataSize)) {
                                        endOfList = true;
                                    }
                                    followingAddress = blockEndValue;
                                } else {
                                    // Non-adjacent slot: the next call starts at that slot.
                                    followingAddress = addressStep * currentIndex + dataAddress;
                                    endOfList = true;
                                }
                                size = accumulatedSize;
                                prevIndex = currentIndex;
                            }
                            address = commandAddress;
                            break collect;
                        }
                    }
                    // Reached only through the inner breaks taken when the pending list empties,
                    // ending the call.
                    endOfList = true;
                }

                DeviceCommand command;
                if (builder.extendedCommandSize > 0) {
                    int commandAddress = address;
                    int byteSize = size * wordSize;
                    // byteSize must be non-negative and at most 2147483632.
                    if (byteSize >= 0 && 2147483632 >= byteSize) {
                        byte[] addressBytes = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            // Big-endian: address 0x00012345 gives bytes 00, 01, 23, 45, and the
                            // size is encoded the same way.
                            addressBytes[i] = (byte) (commandAddress >> (3 - i) * 8 & 0xff);
                        }
                        byte[] sizeBytes = {(byte) (byteSize >> 24 & 0xff), (byte) (byteSize >> 16 & 0xff),
                                (byte) (byteSize >> 8 & 0xff), (byte) (byteSize & 0xff)};
                        DeviceCommand extendedCommand = new DeviceCommand(builder.getWaitSeconds(),
                                ((Bundle) builder.dataSource.title).getInt("ogscWlCommandSendRetryCount"));
                        byte[] frame;
                        // 12-byte frame: header, 4-byte address, 4-byte size, reserved byte and checksum
                        synchronized (DeviceCommand.class) {
                            frame = new byte[12];
                            // The first byte equals the frame's length, 12.
                            frame[0] = 12;
                            frame[1] = 3;
                            frame[2] = addressBytes[0];
                            frame[3] = addressBytes[1];
                            frame[4] = addressBytes[2];
                            frame[5] = addressBytes[3];
                            frame[6] = sizeBytes[0];
                            frame[7] = sizeBytes[1];
                            frame[8] = sizeBytes[2];
                            frame[9] = sizeBytes[3];
                            frame[10] = 0;
                            frame[11] = DeviceCommand.xorChecksum(11, frame);
                        }
                        extendedCommand.setRequest(frame);
                        command = extendedCommand;
                    } else {
                        BleLog.h(4, "[OGSC]", "p", "illegal argument.", " address:", address, " ,size:", byteSize);
                        command = null;
                    }
                } else {
                    int commandAddress = address;
                    int byteSize = size * wordSize;
                    // The short form limits the address to 0..1048575 and the size to 0..255
                    // bytes, fitting three address bytes and one size byte; 6 words of 2 bytes
                    // give 12.
                    if (commandAddress >= 0 && byteSize >= 0 && 1048575 >= commandAddress && 255 >= byteSize) {
                        byte[] addressBytes = new byte[3];
                        for (int i = 0; i < 3; i++) {
                            addressBytes[i] = (byte) (commandAddress >> (2 - i) * 8 & 0xff);
                        }
                        command = new DeviceCommand(builder.getWaitSeconds(),
                                ((Bundle) builder.dataSource.title).getInt("ogscWlCommandSendRetryCount"));
                        command.setRequest(DeviceCommand.buildFrame(addressBytes, null, (byte) (byteSize & 0xff), true));
                    } else {
                        BleLog.h(4, "[OGSC]", "p", "illegal argument.", " address:", address, " ,size:", byteSize);
                        command = null;
                    }
                }
                // An encoding failure discards every command built in this call.
                if (command == null) {
                    BleLog.h(2, "[OGSC]", "p", "fail create command.");
                    return null;
                }
                commands.add(command);
                // Without extended size, a resume address beyond the short-form limit leaves the
                // loop, and the method logs and returns null.
                if (builder.extendedCommandSize == -1 && followingAddress > 1048575) {
                    break;
                }
                // Saves the resume address so the next call continues where this run stopped.
                if (endOfList) {
                    builder.nextAddress = followingAddress;
                    builder.pendingPositions.toString();
                    return commands;
                }
                // The next command starts at followingAddress; commandStart keeps this command's
                // address for the descending offset test.
                commandStart = address;
                nextAddress = followingAddress;
            }
            BleLog.h(2, "[OGSC]", "p", "address data error.");
            return null;
        }
        return commands;
    }

    /**
     * Per-command timeout in seconds from the attr string of func_READMEMORYAREA_command, whose
     * first comma-separated entry containing wait: followed by a digit is read as milliseconds. It
     * returns 5 when the bundle, command or attr is missing, and also when the value fails the
     * numeric check or parseInt rejects it.
     */
    public final int getWaitSeconds() {
        Bundle bundle = (Bundle) this.dataSource.outputId;
        int waitSeconds = 5;
        if (bundle == null) {
            return 5;
        }
        Bundle readMemoryAreaCommand = null;
        if (bundle.containsKey("func_READMEMORYAREA_command")) {
            readMemoryAreaCommand = bundle.getBundle("func_READMEMORYAREA_command");
        }
        if (readMemoryAreaCommand == null) {
            return 5;
        }
        String message = readMemoryAreaCommand.getString("attr");
        if (message == null) {
            return 5;
        }
        String[] messageSplit = message.split(",");
        for (String entry : messageSplit) {
            if (Pattern.compile("wait:[0-9]").matcher(entry).find()) {
                // replace removes only the wait: text, so any text before it stays and fails the
                // check below.
                String waitValue = entry.replace("wait:", "");
                boolean isValueValid = false;
                // The pattern allows a decimal point, so wait:1.5 passes here, but parseInt then
                // throws and 5 is used.
                if ((waitValue != null && waitValue.length() != 0) && Pattern.compile("^\\-?[0-9]*\\.?[0-9]+$").matcher(waitValue).find()) {
                    isValueValid = true;
                }

                if (isValueValid) {
                    try {
                        // Integer division: wait:3000 gives 3, wait:999 gives 0.
                        waitSeconds = Integer.parseInt(waitValue) / 1000;
                    } catch (NumberFormatException e) {
                        waitSeconds = 5;
                    }
                }
                // Only the first entry matching the pattern is considered.
                break;
            }
        }
        return waitSeconds;
    }

    /**
     * Derives a count from the memory-map bundle alone, not the raw map bytes: the layout string
     * read as binary becomes a mask that is ANDed with the clear value parsed as hex. Returns -1
     * when either string is missing.
     */
    public final int countUnsent(int index) {
        Payload payload = this.dataSource;
        Bundle bundle = (Bundle) payload.tag;
        long blockIndex = index;
        String bitLayout = bundle.getString("index_" + blockIndex + "_num_of_unsend_bit_layout");
        if (bitLayout == null) {
            BleLog.h(4, "[OGSC]", "p", "bitLayout error.");
            return -1;
        } else {
            String clearValue = ((Bundle) payload.tag).getString("index_" + blockIndex + "_num_of_unsend_clear_value");
            if (clearValue == null) {
                BleLog.p("[OGSC]", "p", "clearValue is null.");
                return -1;
            } else {
                long clearMask = 0L;
                long layoutMask = 0L;

                // Every '0' or '1' in the layout adds one bit to the mask
                for (int i = 0; i < bitLayout.length(); ++i) {
                    String bit = bitLayout.substring(i, i + 1);
                    if (bit.equals("0") || bit.equals("1")) {
                        layoutMask = (layoutMask << 1) + (long) Integer.parseInt(bit);
                    }
                }

                try {
                    clearMask = Long.parseLong(clearValue, 16);
                } catch (NumberFormatException e) {
                    BleLog.h(4, "[OGSC]", "p", "convert Hex error clearValueLayout.");
                }

                // For example layout 00001111 gives mask 15, and clear value 0A gives 10 & 15 =
                // 10; an unparsable clear value leaves clearMask 0, so the result is 0.
                return (int) (clearMask & layoutMask);
            }
        }
    }
}
