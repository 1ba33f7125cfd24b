/*
 * One mutable holder serves several unrelated roles, chosen by the constructor and arguments used:
 * a growable long list, a char buffer, a message digest, a visited set for recursive
 * serialization, a media codec list, a BLE scanner, a sample-stream view into a ScanSession, a
 * transport-stream reader factory, a varint reader, a bottom-sheet state setter and a response
 * state machine. The int position and the Object payload change meaning with the role. Each method
 * casts payload to the type it expects, so calling a method that belongs to another role fails
 * with ClassCastException. Only writeResponse and recycle take locks.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.util.JsonSerializationUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class TaggedHolder implements EventCallback, CodecSource, ScanSink {
    /**
     * Fixed at construction. Among the shown methods only toString reads it, treating kind 4 as a
     * char buffer.
     */
    public final int kind;
    /**
     * Its meaning depends on the role: logical size for the long list and char buffer, flag bits
     * for createStream and parseCaptionServices, last scan mode for startScan, slot index into a
     * ScanSession, MediaCodecList kind, bytes consumed by readVarint, protocol state for
     * writeResponse, target sheet state, or the depth limit for serializeValue.
     */
    public int position;
    /**
     * The role-specific object. It is replaced rather than mutated when the long list or char
     * buffer grows, and when the codec array is first loaded.
     */
    public Object payload;

    /**
     * The char argument only selects this overload. Payload stays null and position 0, which is
     * the state getCodecInfo and getCodecCount need to load codecs lazily.
     */
    public TaggedHolder(int kind, char marker) {
        this.kind = kind;
    }

    /**
     * Stores the caller's payload and position unchanged; the constructor at the next overload
     * does the same with its parameters in a different order.
     */
    public TaggedHolder(int discriminator, Object payload, int kind) {
        this.kind = kind;
        this.position = discriminator;
        this.payload = payload;
    }

    /**
     * Kind 5 holds a MessageDigest. An unknown algorithm name escapes as the checked
     * NoSuchAlgorithmException through sneakyThrow, even though no throws clause is declared.
     */
    public TaggedHolder(String hashAlgorithm, int discriminator) {
        try {
            this.kind = 5;
            this.position = discriminator;
            this.payload = MessageDigest.getInstance(hashAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    public TaggedHolder(Object payload, int discriminator, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.position = discriminator;
    }

    /**
     * Kind 8 keeps only whether either argument was true, as 1 or 0.
     */
    public TaggedHolder(boolean first, boolean second) {
        this.kind = 8;
        this.position = (first || second) ? 1 : 0;
    }

    /**
     * Kind 14 is the serializer. The empty set tracks objects on the current path, and the
     * argument becomes the depth limit checked in serializeValue.
     */
    public TaggedHolder(int discriminator) {
        this.kind = 14;
        this.payload = new HashSet();
        this.position = discriminator;
    }

    /**
     * The byte argument only selects this overload. Kind 10 gets an empty list with position 128,
     * and kind 12 an eight-byte PacketBuffer for readVarint. Every other kind gets a 32-slot long
     * array with size 0 for add and get.
     */
    public TaggedHolder(int kind, byte marker) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.payload = new ArrayList<>();
                this.position = 128;
                return;
            case 12:
                this.payload = new PacketBuffer(8);
                return;
            default:
                this.payload = new long[32];
                return;
        }
    }

    @Override
    public void checkError() {
        // The error recorded on the session is rethrown unchecked; with none recorded the call
        // returns normally.
        ScanException e = ((ScanSession) this.payload).error;
        if (e != null) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public MediaCodecInfo getCodecInfo(int i) {
        // The first call loads the array from a MediaCodecList built with position as its kind,
        // and later calls reuse the cached array. The index is not range-checked here, so a bad
        // one throws ArrayIndexOutOfBoundsException.
        if (((MediaCodecInfo[]) this.payload) == null) {
            MediaCodecList mediaCodecList = new MediaCodecList(this.position);
            this.payload = mediaCodecList.getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.payload)[i];
    }

    @Override
    public boolean isReady() {
        ScanSession scanSession = (ScanSession) this.payload;
        // A stopped session reports not ready without touching its slots.
        if (scanSession.stopped) {
            return false;
        }
        // position is the slot index within the session, and the slot's reader answers for its own
        // handle.
        ScanSlot scanSlot = (ScanSlot) scanSession.slots.get(this.position);
        return scanSlot.reader.hasSample(scanSlot.handle);
    }

    public void startScan(BluetoothAdapter bluetoothAdapter, List list, int mode) {
        if (bluetoothAdapter == null) {
            return;
        }
        // Any mode other than 0 or 1 maps to scan mode 2, while the raw mode is what gets stored.
        // So a mode of 5 scans with 2 but is remembered as 5.
        int scanMode;
        if (mode == 0) {
            scanMode = 0;
        } else if (mode == 1) {
            scanMode = 1;
        } else {
            scanMode = 2;
        }
        // Logs only when the requested mode differs from the last one stored, so repeated starts
        // with the same mode stay quiet.
        if (this.position != mode) {
            BleLog.logWithArgs(4, "[BLE]", "BLENewScanner", "bleScanMode=", scanMode);
            this.position = mode;
        }
        ScanSettings build = new ScanSettings.Builder().setScanMode(scanMode).build();
        // getBluetoothLeScanner returns null while Bluetooth is off; the scan is then skipped and
        // only a log line is written.
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.startScan(list, build, (ScanCallback) this.payload);
        } else {
            BleLog.logMessage(4, "[BLE]", "BLENewScanner", "bluetoothLeScanner is null.");
        }
    }

    /**
     * Appends at index position, doubling the array when it is full: with 32 entries stored, the
     * 33rd first copies everything into a 64-slot array. Growth replaces payload, so a reference
     * to the old array goes stale.
     */
    public void add(long value) {
        long[] values = (long[]) this.payload;
        if (this.position == values.length) {
            this.payload = Arrays.copyOf(values, this.position * 2);
        }
        ((long[]) this.payload)[this.position++] = value;
    }

    /**
     * Applies the state stored in position to the BottomSheetBehavior in payload and always
     * reports success.
     */
    @Override
    public boolean applyState(View view) {
        ((BottomSheetBehavior) this.payload).setState(this.position);
        return true;
    }

    @Override
    public boolean isFeatureRequired(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(str);
    }

    @Override
    public int getCodecCount() {
        // Uses the same lazy load as getCodecInfo, so whichever of the two is called first fills
        // the cache.
        if (((MediaCodecInfo[]) this.payload) == null) {
            MediaCodecList mediaCodecList = new MediaCodecList(this.position);
            this.payload = mediaCodecList.getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.payload).length;
    }

    @Override
    public boolean isFeatureSupported(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(str);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    // Picks the payload reader for a transport stream type; null when the type is unsupported or disabled by flags.
    public ElementaryStream createStream(int streamType, TsSection section) {
        // The section's name is passed as the language to the readers that take one.
        String language = (String) section.name;

        // Types without a flag check always get a reader. The flag-gated ones are 15 and 17 (off
        // with bit 2), 27 (off with bit 4), 134 (off with bit 16) and 130 (on only with bit 64).
        // For example, position 68 (bits 4 and 64) yields null for 27 but a 4096-byte section
        // reader for 130.
        if (streamType == 2 || streamType == 128) {
            return new StreamWrapper(new MpegVideoReader(new EventDispatcher2(parseCaptionServices(section))));
        }
        if (streamType == 3 || streamType == 4) {
            return new StreamWrapper(new AudioReader(language, section.getPid()));
        }
        if (streamType == 21) {
            return new StreamWrapper(new SubtitleReader());
        }
        if (streamType == 27) {
            if (!this.hasFlag(4)) {
                // Bits 1 and 8 of position are handed to the reader as its two boolean options.
                return new StreamWrapper(new ClosedCaptionReader(new LoadAllDataAction(parseCaptionServices(section)), this.hasFlag(1), this.hasFlag(8)));
            }
            return null;
        }
        if (streamType == 36) {
            return new StreamWrapper(new DataReader(new LoadAllDataAction(parseCaptionServices(section))));
        }
        if (streamType == 45) {
            return new StreamWrapper(new PesReader());
        }
        if (streamType == 89) {
            return new StreamWrapper(new SubtitleReader((List) section.extra));
        }
        if (streamType == 172) {
            return new StreamWrapper(new FrameReader(language, section.getPid(), 1));
        }
        // Besides 134, this is the only type that returns a PassthroughReader without a
        // StreamWrapper.
        if (streamType == 257) {
            return new PassthroughReader(new MimeFormat("application/vnd.dvb.ait"));
        }
        // Types 138 and 139 differ only in the buffer size given to the section reader, 4096
        // versus 5408.
        if (streamType == 138) {
            return new StreamWrapper(new PesSectionReader(language, section.getPid(), 4096));
        }
        if (streamType == 139) {
            return new StreamWrapper(new PesSectionReader(language, section.getPid(), 5408));
        }
        // Types matched neither above nor in this switch, such as 1, fall to the default and get
        // no reader.
        switch (streamType) {
            case 15:
                if (!this.hasFlag(2)) {
                    return new StreamWrapper(new TrackReader(section.getPid(), language, false));
                }
                return null;
            case 16:
                return new StreamWrapper(new CaptionWrapper(new EventDispatcher2(parseCaptionServices(section))));
            case 17:
                if (!this.hasFlag(2)) {
                    return new StreamWrapper(new MetadataReader(language, section.getPid()));
                }
                return null;
            case 129:
            case 135:
                return new StreamWrapper(new FrameReader(language, section.getPid(), 0));
            case 130:
                if (!this.hasFlag(64)) {
                    return null;
                }
                return new StreamWrapper(new PesSectionReader(language, section.getPid(), 4096));
            case 136:
                return new StreamWrapper(new PesSectionReader(language, section.getPid(), 4096));
            case 134:
                if (!this.hasFlag(16)) {
                    return new PassthroughReader(new MimeFormat("application/x-scte35"));
                }
                return null;
            default:
                return null;
        }
    }

    public void ensureCapacity(int start, int extra) {
        // extra becomes the required end index. The array grows when its length is at most that
        // end, so at least one slot stays spare, and the new length is the larger of the end and
        // twice start. Example: length 16, start 10 and extra 6 give end 16; since 16 <= 16, the
        // array grows to max(16, 20) = 20.
        extra += start;
        if (((char[]) this.payload).length <= extra) {
            this.payload = Arrays.copyOf((char[]) this.payload, Math.max(extra, start * 2));
        }
    }

    /**
     * Checked against the logical size in position, not the array length, so slots past the last
     * add are never returned.
     */
    public long get(int index) {
        if (index < 0 || index >= this.position) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + this.position);
        }
        return ((long[]) this.payload)[index];
    }

    public List parseCaptionServices(TsSection section) {
        // With flag bit 32 set, descriptors are not parsed and the preset list in payload is
        // returned as it is. That list is also the result when no descriptor with tag 134 is
        // found.
        List services = (List) this.payload;
        if (this.hasFlag(32)) {
            return services;
        }
        PacketBuffer buffer = new PacketBuffer((byte[]) section.data);
        // Each descriptor is a tag byte, a length byte and a body. Jumping to nextPosition
        // afterwards skips any body bytes left unread, so the next tag is read at the right
        // offset.
        while (buffer.bytesLeft() > 0) {
            int descriptorTag = buffer.readUnsignedByte();
            int descriptorLength = buffer.readUnsignedByte();
            int nextPosition = buffer.position + descriptorLength;
            // Only tag 134 is parsed. Each such descriptor starts a fresh list, so with several of
            // them only the last one's services are returned, and payload itself is never changed.
            if (descriptorTag == 134) {
                services = new ArrayList<>();
                // The service count is the low five bits, so a descriptor holds at most 31
                // services.
                int serviceCount = buffer.readUnsignedByte() & 31;
                for (int i = 0; i < serviceCount; i++) {
                    String language = buffer.readString(3, CaptionCharsets.DEFAULT);
                    int serviceFlags = buffer.readUnsignedByte();
                    // Bit 7 of the flags byte picks CEA-708, whose number is the low six bits;
                    // otherwise it is CEA-608 with the number fixed at 1. Example: flags 0x81 give
                    // CEA-708 with 1, and flags 0x05 give CEA-608 with 1.
                    boolean isDigitalService = (serviceFlags & 128) != 0;
                    String mimeType;
                    int accessibilityFlag;
                    if (isDigitalService) {
                        mimeType = "application/cea-708";
                        accessibilityFlag = serviceFlags & 63;
                    } else {
                        mimeType = "application/cea-608";
                        accessibilityFlag = 1;
                    }
                    // Of the next two bytes only the first is used. For CEA-708, its bit 6 becomes
                    // a one-byte initialization entry of 1 or 0; the second byte is skipped.
                    byte easyReaderFlag = (byte) buffer.readUnsignedByte();
                    buffer.skipBytes(1);
                    List<byte[]> initData = null;
                    if (isDigitalService) {
                        initData = Collections.singletonList((easyReaderFlag & 64) != 0 ? new byte[]{1} : new byte[]{0});
                    }
                    ConfigBuilder format = new ConfigBuilder();
                    format.language = StringUtil.normalize(mimeType);
                    format.description = language;
                    format.priority = accessibilityFlag;
                    format.items = initData;
                    services.add(new Allocator(format));
                }
            }
            buffer.setPosition(nextPosition);
        }
        return services;
    }

    @Override
    public int readSample(LoadAllDataAction dataHolder, SampleBuffer buffer, int flags) {
        ScanSession scanSession = (ScanSession) this.payload;
        // A stopped session returns -3 without reading. Otherwise the slot's reader fills the
        // buffer and its own result code is passed back.
        if (scanSession.stopped) return -3;
        ScanSlot scanSlot = (ScanSlot) scanSession.slots.get(this.position);
        return scanSlot.reader.readInto(dataHolder, buffer, flags, scanSlot.handle);
    }

    public boolean hasFlag(int flag) {
        // Tests bits of position: with position 6, hasFlag(2) and hasFlag(4) are true and
        // hasFlag(1) is false.
        return (flag & this.position) != 0;
    }

    public HashMap serializeMap(ILogger iLogger, Map map) {
        HashMap hashMap = new HashMap();
        // Keys are turned into strings, so keys with equal toString collide and the one met later
        // in iteration wins. Null values are kept as explicit null entries, and other values
        // recurse through serializeValue with the same visited set.
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            if (value != null) {
                hashMap.put(key.toString(), serializeValue(iLogger, value));
            } else {
                hashMap.put(key.toString(), null);
            }
        }
        return hashMap;
    }

    /**
     * Reads a variable-length integer into the PacketBuffer held as payload, where leading zero
     * bits in the first byte give the count of extra bytes. The bytes consumed are added to
     * position.
     */
    public long readVarint(DefaultExtractorInput extractorInput) {
        // Read first byte to determine varint length
        extractorInput.readFully(((PacketBuffer) this.payload).data, 0, 1, false);
        int firstByte = ((PacketBuffer) this.payload).data[0] & 0xFF;
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and position is not
        // advanced, although one byte was read.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int varintLength = 0;
        // Counts zero bits from the top down to the marker bit; a first byte with its top bit set
        // needs no extra bytes.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            varintLength++;
        }
        // Clearing the marker leaves the value's high bits. Example: bytes 0x42 0x86 give mask
        // 0x40, one extra byte and start value 2. That becomes (2 << 8) + 0x86 = 646, and position
        // grows by 2.
        int value = firstByte & ~mask;
        // At most seven extra bytes are read, which fit at indexes 1 to 7 of the eight-byte buffer
        // from the kind 12 constructor.
        extractorInput.readFully(((PacketBuffer) this.payload).data, 1, varintLength, false);
        for (int i = 0; i < varintLength; ++i) {
            value = (value << 8) + (((PacketBuffer) this.payload).data[i + 1] & 255);
        }
        this.position += 1 + varintLength;
        return value;
    }

    public void recycle() {
        // The char buffer returns to the shared pool only if the pool's total size stays below
        // PoolConfig.MAX_SIZE; otherwise it is just dropped. The size check and the append happen
        // under the pool's lock, so concurrent callers see a consistent total.
        CharArrayPool pool = CharPoolHolder.pool;
        char[] charBuffer = (char[]) this.payload;
        synchronized (pool) {
            int size = pool.size;
            int newSize = charBuffer.length + size;
            if (newSize < PoolConfig.MAX_SIZE) {
                pool.size = newSize;
                ((kotlin.collections.ArrayDeque) pool.buffers).addLast(charBuffer);
            }
        }
    }

    @Override
    public int seekTo(long positionUs) {
        int seekResult;
        ScanSession scanSession = (ScanSession) this.payload;
        // A stopped session gives -3 without seeking.
        if (scanSession.stopped) {
            seekResult = -3;
        } else {
            ScanSlot scanSlot = (ScanSlot) scanSession.slots.get(this.position);
            SampleReader sampleReader = scanSlot.reader;
            // The seek result is reported back to the reader through markSeek, then returned.
            seekResult = sampleReader.seekSample(positionUs, scanSlot.handle);
            sampleReader.markSeek(seekResult);
        }
        return seekResult;
    }

    @Override
    public String toString() {
        // Only kind 4, the char buffer, renders its first position characters; every other kind
        // falls back to Object.toString.
        switch (this.kind) {
            case 4:
                return new String((char[]) this.payload, 0, this.position);
            default:
                return super.toString();
        }
    }

    public Object serializeValue(ILogger iLogger, Object value) {
        // Values are handled in order: null, then scalars kept as they are, then value types
        // turned into strings or simple lists and maps, then enums. Only what remains goes through
        // the visited set.
        if (value == null) {
            return null;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Number || (value instanceof Boolean) || (value instanceof String)) {
            return value;
        }
        if (value instanceof Locale) {
            return value.toString();
        }
        if (value instanceof AtomicIntegerArray) {
            return JsonSerializationUtils.atomicIntegerArrayToList((AtomicIntegerArray) value);
        }
        if (value instanceof AtomicBoolean) {
            return Boolean.valueOf(((AtomicBoolean) value).get());
        }
        if (value instanceof URI) {
            return value.toString();
        }
        if (value instanceof InetAddress) {
            return value.toString();
        }
        if (value instanceof UUID) {
            return value.toString();
        }
        if (value instanceof Currency) {
            return value.toString();
        }
        if (value instanceof Calendar) {
            return JsonSerializationUtils.calendarToMap((Calendar) value);
        }
        if (value.getClass().isEnum()) {
            return value.toString();
        }
        // visited holds the objects on the current recursion path, so meeting one again means a
        // cycle, and it is rendered by toString instead.
        HashSet visited = (HashSet) this.payload;
        if (visited.contains(value)) {
            iLogger.log(SentryLevel.INFO, "Cyclic reference detected. Calling toString() on object.");
            return value.toString();
        }
        visited.add(value);
        // The set size is the current depth. With a limit of 3 in position, the fourth nested
        // object is rendered by toString and removed again.
        if (visited.size() > this.position) {
            visited.remove(value);
            iLogger.log(SentryLevel.INFO, "Max depth exceeded. Calling toString() on object.");
            return value.toString();
        }
        Object result = null;
        try {
            if (value.getClass().isArray()) {
                Object[] arr = (Object[]) value;
                ArrayList list = new ArrayList();
                for (Object item : arr) {
                    list.add(serializeValue(iLogger, item));
                }
                result = list;
            } else if (value instanceof Collection) {
                Collection coll = (Collection) value;
                ArrayList list = new ArrayList();
                for (Object item : coll) {
                    list.add(serializeValue(iLogger, item));
                }
                result = list;
            } else if (value instanceof Map) {
                result = serializeMap(iLogger, (Map) value);
            } else {
                Map fields = serializeFields(iLogger, value);
                // An object with no readable declared fields is rendered by toString instead of as
                // an empty map.
                result = fields.isEmpty() ? value.toString() : fields;
            }
        } catch (Exception e) {
            // Any exception in a sub-path is logged and the value becomes null.
            iLogger.log(SentryLevel.INFO, "Not serializing object due to throwing sub-path.", e);
        } finally {
            // Removal in finally lets the same object appear again in a sibling branch without
            // counting as a cycle.
            visited.remove(value);
        }
        return result;
    }

    public HashMap serializeFields(ILogger iLogger, Object value) {
        // Only fields declared on the runtime class itself are read, not inherited ones; static
        // and transient fields are skipped.
        Field[] fields = value.getClass().getDeclaredFields();
        HashMap result = new HashMap();
        for (Field field : fields) {
            if (!Modifier.isTransient(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                String name = field.getName();
                try {
                    field.setAccessible(true);
                    result.put(name, serializeValue(iLogger, field.get(value)));
                    field.setAccessible(false);
                } catch (Exception e) {
                    String message = "Cannot access field " + name + ".";
                    iLogger.log(SentryLevel.INFO, message);
                }
            }
        }
        return result;
    }

    public void append(String s) {
        // An empty string returns before ensureCapacity, so nothing grows. Otherwise the chars are
        // copied at the current length and position advances by the string length.
        int len = s.length();
        if (len == 0) {
            return;
        }
        ensureCapacity(this.position, len);
        char[] arr = (char[]) this.payload;
        int offset = this.position;
        s.getChars(0, s.length(), arr, offset);
        this.position += len;
    }

    /**
     * position holds the protocol state and is passed to decode, whose single-byte result picks
     * the reply written to the stream. synchronized keeps state changes and writes from concurrent
     * callers apart.
     */
    public synchronized void writeResponse(byte[] data, int length, OutputStream outputStream) throws IOException {
        ResponseCodec codec = (ResponseCodec) this.payload;
        byte result = codec.decode(data, length, this.position);
        // The static lastCode is read after decode returns, and it only matters in state 3.
        int lastCode = ResponseCodec.lastCode;

        if (result == 72) {
            // With result 72, the state moves from 0 to 3, from 3 to 7 or 1 depending on whether
            // lastCode is 17, and from 9 to 5. Other states send nothing.
            if (this.position == 0) {
                this.position = 3;
                outputStream.write(AlphaUtil.ACK);
            } else if (this.position == 3) {
                this.position = 1;
                if (lastCode == 17) {
                    this.position = 7;
                } else {
                    this.position = 1;
                }
                outputStream.write(new byte[]{67, 66, 1, 7, 5, 0});
            } else if (this.position == 9) {
                this.position = 5;
                outputStream.write(new byte[]{67, 66, 3, 7, 2, 0});
            }
        } else if (result == 48) {
            outputStream.write(AlphaUtil.getAckBytes());
        } else if (result == 64) {
            outputStream.write(new byte[]{66, -113, -1, -2, -3, -4});
        } else if (result == 70) {
            // Result 70 waits 300 ms, then marks Bp08Session ready only if the codec's queue has
            // items. An interrupt is printed and the queue check still runs, with the thread's
            // interrupt status left cleared.
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (((ResponseCodec) this.payload).queue.items.size() != 0) {
                Bp08Session.ready = true;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original exception is
        // thrown as it is. The RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
