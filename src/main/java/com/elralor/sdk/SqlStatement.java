/*
 * Defines an abstract statement type that forwards result and error callbacks to a delegate
 * supplied by a subclass and, for kind 4, prints its operation, SQL and arguments; alongside it
 * sits a large set of static helpers. The helpers cover hex and little-endian byte conversion,
 * parsing a decimal string into a mantissa and exponent, zlib inflate and deflate, a Poly1305 tag,
 * a file cache named by timestamps and sized from SharedPreferences, font-family XML and font
 * metadata parsing, coroutine resume and scope helpers, a request-to-protobuf builder and layout
 * chain constraint rows. Every cache helper is static synchronized on the class, so they share one
 * lock and call each other freely under it. Each prefix has two cache areas, the prefix itself and
 * the prefix plus "|cache", and clearCache moves entries from the second area into the first.
 * Apart from the cache files and the chain fields that applyChainConstraints fills in, the helpers
 * keep no state between calls.
 */
package com.elralor.sdk;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.health.connect.datatypes.units.Volume;
import android.nfc.FormatException;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Xml;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.math.MathUtils;
import androidx.core.provider.FontRequest;
import androidx.emoji2.text.flatbuffer.MetadataList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import org.xmlpull.v1.XmlPullParserException;

/**
 * SQL 语句抽象基类。
 */
public abstract class SqlStatement implements DatabaseOperation, ResultHandler {

    /**
     * Selects the toString format. Only kind 4 prints the operation, SQL and arguments; any other
     * value falls back to Object.toString. It is final and set once by the constructor.
     */
    public final int kind;

    /**
     * Marker compared by identity, created once when the class loads.
     */
    public static final Symbol UNDEFINED_STATE = new Symbol("UNDEFINED");
    /**
     * Holds the same instance as the library's REUSABLE_CLAIMED marker, so identity checks against
     * either reference agree.
     */
    public static final Symbol REUSABLE_CLAIMED_STATE = DispatchedContinuationKt.REUSABLE_CLAIMED;
    /**
     * Created once at class load and shared by every caller through this static field.
     */
    public static final MapEntryEncoder SMALL_POOL = new MapEntryEncoder(2);

    public SqlStatement(int kind) {
        this.kind = kind;
    }

    public abstract StateEnum createStatement(TargetObject pager);

    public abstract LockNode createQuery(TargetObject pager);

    public abstract String getOperation();

    public abstract ResultHandler getDelegate();

    public abstract boolean isInTransaction();

    /**
     * hasNoResult and toString read the keys noResult, sql and arguments through this lookup.
     * toString appends whatever comes back, so a null shows as the text null.
     */
    public abstract Object getParameter(String key);

    public abstract void notifyUpdate(LockNode query, LockNode returnedVal);

    public abstract void onThreadChanged(LockNode query, Thread previousThread);

    /**
     * True only when the noResult parameter is the Boolean TRUE value. A missing key, false, or a
     * string "true" all give false.
     */
    public boolean hasNoResult() {
        return Boolean.TRUE.equals(getParameter("noResult"));
    }

    public abstract boolean canMerge(TargetObject pager, StateEnum existingStatement, StateEnum newStatement);

    @Override
    public void onSuccess(Serializable result) {
        // Passes the result straight to the delegate. getDelegate must return a non-null handler,
        // or this throws NullPointerException.
        getDelegate().onSuccess(result);
    }

    @Override
    public void onError(String code, HashMap details) {
        // Forwards the error code and the details map unchanged to the same delegate.
        getDelegate().onError(code, details);
    }

    @Override
    public String toString() {
        // Example for kind 4: operation query, sql SELECT 1 and a null arguments value produce
        // "query SELECT 1 null", because StringBuilder appends a null object as the text null.
        switch (kind) {
            case 4:
                StringBuilder sb = new StringBuilder();
                sb.append(getOperation());
                sb.append(" ");
                sb.append(getParameter("sql"));
                sb.append(" ");
                sb.append(getParameter("arguments"));
                return sb.toString();
            default:
                return super.toString();
        }
    }


    public abstract boolean compareValues(TargetObject pager, Object a, Object b);

    public abstract boolean compareRecords(TargetObject pager, LockNode a, LockNode b);

    /**
     * Turns each pair of hex digits into one byte. For example, "0aff" gives {10, -1}, since 0xff
     * cast to byte is -1. A null input gives an empty array. An odd trailing digit is dropped
     * because length / 2 rounds down, and a non-hex pair throws NumberFormatException from
     * parseInt.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return new byte[0];
        }
        byte[] result = new byte[hexString.length() / 2];
        for (int idx = 0; idx < result.length; ++idx) {
            final int from = idx * 2;
            final int to = from + 2;
            result[idx] = (byte) Integer.parseInt(hexString.substring(from, to), 16);
        }
        return result;
    }

    public static String toHexString(byte[] array) {
        if (array == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            StringBuffer sb1 = new StringBuffer();
            // Masking with 0xFF maps negative bytes to 0..255 before formatting, and single digits
            // get a leading 0, so every byte becomes two lowercase digits: {10, -1} becomes
            // "0aff". A null input returns null and an empty array returns an empty string.
            String s = Integer.toHexString(array[i] & 0xFF);
            if (s.length() == 1) {
                sb1.append("0");
            }
            sb1.append(s);
            sb.append(sb1.toString());
        }
        return sb.toString();
    }

    /**
     * Returns a new array in reverse order, for example {1, 2, 3} becomes {3, 2, 1}, and leaves
     * the input unchanged. A null input is logged and returned as null.
     */
    public static byte[] reverseBytes(byte[] data) {
        if (data == null) {
            Logger2.log("[UTIL]", "DataConvert", "data is null");
            return null;
        }
        byte[] buf = new byte[data.length];
        System.arraycopy(data, 0, buf, 0, data.length);
        // Every slot of buf is written from its mirror position, data.length - 1 - i.
        for (int i = 0; i < data.length; i++) {
            buf[i] = data[data.length - 1 - i];
        }
        return buf;
    }

    public static void formatHex(byte[] data) {
        if (data == null) {
            return;
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xff;
            String s = Integer.toHexString(v);
            if (s.length() == 1) {
                buf.append("0");
            }
            buf.append(s);
        }
    }

    /**
     * An empty array returns "" at once. Otherwise the bytes are cut at the first zero byte, so
     * {0x41, 0x42, 0, 0x43} decodes to "AB". data must not be null. The caller's array is not
     * changed, because copyOfRange makes a shorter copy.
     */
    public static String decodeUtf8String(byte[] data) {
        if (data.length == 0) {
            return "";
        } else {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == 0) {
                    data = Arrays.copyOfRange(data, 0, i);
                    break;
                }
            }
            String result;
            try {
                // UTF-8 is a standard charset on every Java platform, so the default-charset
                // fallback runs only if the name lookup fails.
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.logAtLevel(
                        4, "[UTIL]", "DataConvert", e.getMessage());
                result = new String(data, Charset.defaultCharset());
            }

            return result;
        }
    }

    /**
     * Reads only the first length bytes; an src shorter than length throws
     * IllegalArgumentException. When sort is 1, src[length-1] is the most significant byte
     * (little-endian); any other sort value makes src[0] the most significant. Example {0x01,
     * 0x02} with length 2: sort 1 gives 0x0201 = 513, otherwise 0x0102 = 258. If length is above
     * 4, the bytes processed first are shifted out of the int.
     */
    public static int bytesToInt(byte[] src, final int length, final int sort) {
        if (src.length < length) {
            throw new IllegalArgumentException("byte length is illegal");
        }
        int res = 0;
        if (1 == sort) {
            for (int i = length - 1; i >= 0; i--) {
                res = (res << 8) + (src[i] & 0xFF);
            }
        } else {
            for (int i = 0; i < length; i++) {
                res = (res << 8) + (src[i] & 0xFF);
            }
        }
        return res;
    }

    public static ConfigLink parseSfloat(String strSfloat) throws FormatException {
        // The explicit trailing-dot test is needed because split drops trailing empty strings, so
        // "12." would otherwise split to ["12"] and pass as 12.
        if (strSfloat.length() == 0 || strSfloat.charAt(strSfloat.length() - 1) == '.') {
            throw new FormatException("String can not convert sfloat, because of format error.");
        }
        String[] numberStrs = strSfloat.split("\\."); // split by '.' charactor.
        if (numberStrs.length != 1 && numberStrs.length != 2) {
            throw new FormatException("String can not convert sfloat, because of format error.");
        }

        // check string format.
        String fullNumberStr = "";
        // Each part must be non-empty and parse as a long on its own. ".5" fails on its empty
        // first part, and "1.2.3" already failed the part count above.
        for (int i = 0; i < numberStrs.length; i++) {
            if (numberStrs[i].length() == 0) {
                throw new FormatException("String can not convert sfloat, because of format error.");
            }
            try {
                Long.parseLong(numberStrs[i]);
            } catch (NumberFormatException nfe) {
                throw new FormatException("String can not convert sfloat, because of format error.");
            }
            fullNumberStr += numberStrs[i];
        }

        // set exponent
        int exponent = 0;
        // Example "12.34": the parts join to "1234" and the fraction has 2 digits, so the result
        // is mantissa 1234 and exponent -2. A sign on the first part carries over, so "-1.5" gives
        // mantissa -15 and exponent -1.
        if (numberStrs.length == 2) {
            exponent = numberStrs[1].length() * -1;
        }

        // If the joined digits exceed the long range, Long.parseLong throws NumberFormatException
        // here rather than FormatException.
        long fullNumberVal = Long.parseLong(fullNumberStr);
        ConfigLink sfloat = new ConfigLink();
        sfloat.mantissa = fullNumberVal;
        sfloat.exponent = exponent;
        return sfloat;
    }

    /**
     * Lists the cache file names under the prefix in sorted order. It returns null for a null
     * context or an empty listing, so a non-null result always has at least one entry.
     */
    public static synchronized Object[] loadSortedEntries(Context context, String cacheKeyPrefix) {
        if (context == null) {
            return null;
        }

        ArrayList<String> fileNames = CacheFileStore.listFiles(context, cacheKeyPrefix);
        if (fileNames.isEmpty()) {
            return null;
        }

        Object[] fileList = fileNames.toArray();
        if (fileList != null) {
            // Sorting uses String natural order. Names written by addCached are millisecond
            // timestamps, and for names with the same digit count lexical order matches numeric
            // order, so index 0 is the oldest entry.
            Arrays.sort(fileList);
        }
        return fileList;
    }

    public static synchronized int getMaxSize(Context context, String cacheKeyPrefix) {
        if (context == null) {
            return 0;
        }

        // Reads the limit from a fixed private preferences file under the key "TankingMaxSize|"
        // plus the prefix. An unset key gives 0, and with 0 addCached stores nothing.
        SharedPreferences prefs = context.getSharedPreferences("Omronhealthcare Firestore Rest Api", Context.MODE_PRIVATE);
        String key = "TankingMaxSize|" + cacheKeyPrefix;
        int size = prefs.getInt(key, 0);
        return size;
    }

    /**
     * Returns the first name in sorted order, which is the oldest timestamp under that ordering.
     * Returns null when the context is null or no files exist.
     */
    public static synchronized String getFirstCached(Context context, String cacheKeyPrefix) {
        Object[] cacheFiles = loadSortedEntries(context, cacheKeyPrefix);
        if (cacheFiles != null) {
            Objects.toString(cacheFiles[0]);
            return (String) cacheFiles[0];
        }
        return null;
    }

    public static synchronized String getFirstCacheEntry(Context context, String cacheKeyPrefix) {
        // Looks in the secondary "|cache" area of the prefix rather than the main one.
        return getFirstCached(context, cacheKeyPrefix + "|cache");
    }

    /**
     * Returning -1 for a null context keeps that case apart from an empty cache, which gives 0.
     */
    public static synchronized int countCached(Context context, String cacheKeyPrefix) {
        if (context == null) {
            return -1;
        }

        ArrayList<String> fileNames = CacheFileStore.listFiles(context, cacheKeyPrefix);
        return fileNames.size();
    }

    public static synchronized void trimToMaxSize(Context context, String cacheKeyPrefix) {
        int max = getMaxSize(context, cacheKeyPrefix);
        // Deletes the oldest entry one at a time until the count is at most the limit, so a limit
        // of 0 removes every file under the prefix. A null context gives count -1 and limit 0, so
        // the loop does not run.
        while (countCached(context, cacheKeyPrefix) > max) {
            deleteFile(context, cacheKeyPrefix, getFirstCached(context, cacheKeyPrefix));
        }
    }

    /**
     * Moves every entry from the secondary "|cache" area into the main area in sorted order. Each
     * file's text goes to addCached, which stores it under a fresh timestamp name and may evict
     * the oldest main entry, and then the secondary file is deleted.
     */
    public static synchronized void clearCache(Context context, String cacheKeyPrefix) {
        Object[] cacheFiles = loadSortedEntries(context, cacheKeyPrefix + "|cache");
        if (!(cacheFiles == null || cacheFiles.length == 0)) {
            int length = cacheFiles.length;
            int i = 0;
            while (i < length) {
                String content;
                String key = (String) cacheFiles[i];
                // This static synchronized method already holds the class monitor, so the block
                // re-enters the same lock and adds no further exclusion.
                synchronized (SqlStatement.class) {
                    content = readCacheEntry(context, cacheKeyPrefix, key);
                    if (content != null) {
                        addCached(context, cacheKeyPrefix, content);
                    }
                    // The secondary entry is removed whether or not the content was kept. A null
                    // read or a main-area limit of 0 means nothing reaches the main area.
                    removeCached(context, cacheKeyPrefix, key);
                }
                i++;
            }
        }
    }

    public static synchronized String readCacheEntry(Context context, String cacheKeyPrefix, String key) {
        // Reads from the secondary "|cache" area; the key is the file name as listed there.
        return readCachedFile(context, cacheKeyPrefix + "|cache", key);
    }

    /**
     * Stores content as a new file named by the current time in milliseconds. Nothing is written
     * when the context is null or the size limit is 0.
     */
    public static synchronized void addCached(Context context, String cacheKeyPrefix, String content) {
        if (context == null) {
            return;
        }

        int max = getMaxSize(context, cacheKeyPrefix);
        if (max == 0) {
            return;
        }

        // One eviction happens per call, so a count already above the limit stays above it after
        // the write; trimToMaxSize is the method that loops down to the limit.
        if (countCached(context, cacheKeyPrefix) >= max) {
            deleteFile(context, cacheKeyPrefix, getFirstCached(context, cacheKeyPrefix));
        }

        long timestamp = System.currentTimeMillis();
        String existingPath;
        // The name is bumped by 1 until no file exists under it. If 1000 and 1001 are taken, the
        // entry is written as 1002. A null path ends the search, and the current name is used.
        while ((existingPath = CacheFileStore.getFilePath(context, cacheKeyPrefix, String.valueOf(timestamp))) != null
                && new File(existingPath).exists()) {
            timestamp++;
        }
        CacheFileStore.writeFile(context, cacheKeyPrefix, String.valueOf(timestamp), content);
    }

    /**
     * Returns null for a null context, a null path or a missing file. Otherwise it returns the
     * text read through FileReader, which uses the platform default charset.
     */
    public static synchronized String readCachedFile(Context context, String cacheKeyPrefix, String key) {
        if (context == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        String filePath = CacheFileStore.getFilePath(context, cacheKeyPrefix, key);

        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(new File(filePath)));
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined with the platform line separator and no separator is added
                // after the last one, so a trailing newline is not kept and Windows-style line
                // ends are normalized.
                if (sb.length() > 0) {
                    sb.append(System.getProperty("line.separator"));
                }
                sb.append(line);
            }

        } catch (Exception exc) {
            // Read or open errors are printed, and whatever text was gathered so far is returned.
            // That can be an empty string rather than null.
            exc.printStackTrace();

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException eio) {
                    eio.printStackTrace();
                }
            }
        }

        String ret = sb.toString();
        return ret;
    }

    public static synchronized void removeCached(Context context, String cacheKeyPrefix, String key) {
        // Deletes from the secondary "|cache" area of the prefix.
        deleteFile(context, cacheKeyPrefix + "|cache", key);
    }

    /**
     * The third argument is the file name within the prefix. A null path or a missing file is a
     * no-op, and the result of delete is ignored.
     */
    public static synchronized void deleteFile(Context context, String cacheKeyPrefix, String timestamp) {
        if (context == null) {
            return;
        }

        String file = CacheFileStore.getFilePath(context, cacheKeyPrefix, timestamp);
        if (file != null) {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Moves every entry of the named SharedPreferences file into a cache file named after its key,
     * under the same name used as prefix. It then clears the preferences with commit, which writes
     * synchronously. Every value must be a String; any other type throws ClassCastException before
     * the clear, leaving the preferences intact. context must be non-null.
     */
    public static synchronized void migratePreferences(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        Map<String, ?> all = prefs.getAll();
        if (!all.isEmpty()) {
            for (String key : all.keySet()) {
                CacheFileStore.writeFile(context, name, key, (String) all.get(key));
            }
            prefs.edit().clear().commit();
        }
    }

    /**
     * Turns each bundle entry with a non-null key and value into a PropertyMap. putString is
     * called with the value's toString and the label "value", then with the key and the label
     * "key". Entries with null values are skipped, and list order follows the bundle's key set.
     */
    public static ArrayList bundleToRecords(Bundle bundle) {
        ArrayList list = new ArrayList<>();
        for (String key : bundle.keySet()) {
            if (key != null && bundle.containsKey(key) && bundle.get(key) != null) {
                String value = bundle.get(key).toString();
                PropertyMap record = new PropertyMap();
                record.putString(value, "value");
                record.putString(key, "key");
                list.add(record);
            }
        }
        return list;
    }

    /**
     * Keeps only the low 16 bits, so 70000 (0x11170) is written as {0x70, 0x11}.
     */
    public static void writeShortLE(ByteArrayOutputStream out, int value) throws IOException {
        writeLongLE(out, value, 2);
    }

    /**
     * Writes the low byteCount bytes of value, least significant first: 0x1234 with a count of 2
     * gives {0x34, 0x12}. For a byteCount above 8, the long shift amount wraps modulo 64, so bytes
     * repeat.
     */
    public static void writeLongLE(ByteArrayOutputStream out, long value, int byteCount) throws IOException {
        byte[] buffer = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            buffer[i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
        out.write(buffer);
    }

    /**
     * Inverse of writeLongLE: {0x34, 0x12} with a count of 2 gives 0x1234. The cast to long
     * happens before the shift, so bytes at index 4 and beyond do not wrap in int arithmetic.
     * numBytes should be at most 8.
     */
    public static long readLittleEndianLong(InputStream in, int numBytes) throws IOException {
        byte[] bytes = readExactBytes(in, numBytes);
        long accum = 0;
        for (int shiftBy = 0; shiftBy < numBytes; shiftBy++) {
            accum |= (long) (bytes[shiftBy] & 0xff) << (shiftBy * 8);
        }
        return accum;
    }

    /**
     * InputStream.read may return fewer bytes than asked, so this loops until numBytes are in;
     * reaching end of stream first throws IllegalStateException. A numBytes of 0 returns an empty
     * array without reading.
     */
    public static byte[] readExactBytes(InputStream in, int numBytes) throws IOException {
        byte[] bytes = new byte[numBytes];
        int totalRead = 0;
        while (totalRead < numBytes) {
            int bytesRead = in.read(bytes, totalRead, numBytes - totalRead);
            if (bytesRead < 0) {
                throw new IllegalStateException(RecordProtocolUtil.appendInt(numBytes, "Not enough bytes to read: "));
            }
            totalRead += bytesRead;
        }
        return bytes;
    }

    /**
     * Inflates zlib data from the stream into an array of exactly uncompressedSize bytes. The
     * Inflater is ended in the finally on every path, which frees its native memory.
     */
    public static byte[] inflateStream(FileInputStream in, final int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] data = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalOut = 0;
            int totalIn = 0;
            // The loop stops when the inflater reaches the end of the compressed stream, asks for
            // a preset dictionary, or compressedSize bytes have been read. A stream that needs a
            // dictionary leaves the loop early and then fails one of the checks below.
            while (!inflater.finished() && !inflater.needsDictionary() && totalIn < compressedSize) {
                int bytesRead = in.read(buffer);
                if (bytesRead < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + compressedSize + " bytes");
                }
                inflater.setInput(buffer, 0, bytesRead);
                try {
                    // Each chunk is inflated once into data starting at totalOut, with the
                    // remaining room as the limit.
                    totalOut += inflater.inflate(data, totalOut, uncompressedSize - totalOut);
                    totalIn += bytesRead;
                } catch (DataFormatException ex) {
                    throw new IllegalStateException(ex.getMessage());
                }
            }
            // totalIn counts raw bytes read, including any read past the compressed data in the
            // last 2048-byte read. The check passes only when the reads add up to exactly
            // compressedSize before the loop stops.
            if (totalIn != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize +
                        " actual=" + totalIn);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
            return data;
        } finally {
            inflater.end();
        }
    }

    /**
     * Sign-extends one byte to int: a negative byte seeds -1, so the high 24 bits stay set.
     * Examples: 0xFF gives (-1 << 8) + 255 = -1; 0x80 gives -256 + 128 = -128; 0x7F gives 0 + 127
     * = 127. The loop runs once, for index 0.
     */
    public static int signExtendByte(byte inByte) {
        byte[] bytes = new byte[1];
        bytes[0] = inByte;
        int i = 0;
        int shiftBy = 0;
        if (bytes[0] < 0) {
            shiftBy = -1;
        }
        for (; i >= 0; i--) {
            shiftBy = (shiftBy << 8) + (bytes[i] & 0xff);
        }
        return shiftBy;
    }

    /**
     * Compresses with BEST_SPEED into zlib format.
     */
    public static byte[] deflate(byte[] dataToCompress) throws IOException {
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // DeflaterOutputStream does not end a deflater it was given, so the finally ends it to
        // free native memory. try-with-resources closes the stream first, which writes the
        // remaining compressed bytes into out before toByteArray reads it.
        try (DeflaterOutputStream outputStream = new DeflaterOutputStream(out, deflater)) {
            outputStream.write(dataToCompress);
        } finally {
            deflater.end();
        }
        return out.toByteArray();
    }

    /**
     * Reads four bytes at offset as a little-endian unsigned 32-bit value. Bytes FF 00 00 80 form
     * the int 0x800000FF, which is negative, and the mask turns it into 2147483903. The offset
     * increments change only the local copy.
     */
    public static long readUnsignedInt(int offset, byte[] data) {
        int value = (data[offset++] & 0xff) |
                ((data[offset++] & 0xff) << 8) |
                        ((data[offset++] & 0xff) << 16) |
                                ((data[offset++] & 0xff) << 24);
        return value & 0xffffffffL;
    }

    /**
     * Uses key bytes 0..15 as r and bytes 16..31 as s. The message is taken in 16-byte blocks,
     * each step computing h = (h + block) × r mod 2^130 − 5 with five 26-bit limbs, and the result
     * is (h + s) mod 2^128 as 16 little-endian bytes. An empty message skips the loop, so the tag
     * equals key bytes 16..31. Only the key length is checked.
     */
    public static byte[] poly1305Mac(byte[] key, byte[] message) {
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }

        // Clamp r and split it into 26-bit limbs
        long r0 = readUnsignedInt(0, key) & 0x3ffffffL;
        // Each read starts at byte 3k and shifts right by 2k bits, landing on bit 26k of r. Byte 3
        // is bit 24, and a shift of 2 reaches bit 26. The masks keep 26 bits minus the clamped
        // ones, and the top limb keeps 20 of its 24 bits.
        long r1 = (readUnsignedInt(3, key) >> 2) & 0x3ffff03L;
        long r2 = (readUnsignedInt(6, key) >> 4) & 0x3ffc0ffL;
        long r3 = (readUnsignedInt(9, key) >> 6) & 0x3f03fffL;
        long r4 = (readUnsignedInt(12, key) >> 8) & 0xfffffL;

        // Precompute multipliers
        long s1 = r1 * 5;
        long s2 = r2 * 5;
        long s3 = r3 * 5;
        long s4 = r4 * 5;

        long h0 = 0;
        long h1 = 0;
        long h2 = 0;
        long h3 = 0;
        long h4 = 0;
        long u = 0;

        // Seventeen bytes hold a full 16-byte block plus the appended 0x01, which sits at index 16
        // for a full block.
        byte[] tmp = new byte[17];
        for (int i = 0; i < message.length; i += 16) {
            // Set up a block that ends with 0x01
            int bytesToCopy = Math.min(16, message.length - i);
            System.arraycopy(message, i, tmp, 0, bytesToCopy);
            tmp[bytesToCopy] = 0x01;
            if (bytesToCopy != 16) {
                // For a short final block, the bytes after the 0x01 are zeroed so leftovers from
                // the previous block do not get in. A full block overwrites indexes 0..16 and
                // leaves nothing to clear.
                Arrays.fill(tmp, bytesToCopy + 1, 17, (byte) 0x00);
            }

            // Add the block as five 26-bit limbs
            h0 += readUnsignedInt(0, tmp) & 0x3ffffff;
            h1 += (readUnsignedInt(3, tmp) >> 2) & 0x3ffffff;
            h2 += (readUnsignedInt(6, tmp) >> 4) & 0x3ffffff;
            h3 += (readUnsignedInt(9, tmp) >> 6) & 0x3ffffff;
            // tmp[16] is 1 only for a full block. Shifted by 24 within the top limb, it sets bit
            // 104 + 24 = 128, the 2^128 term. For a short block tmp[16] is 0, and the 0x01 already
            // sits inside bytes 0..15.
            h4 += ((readUnsignedInt(12, tmp) >> 8) & 0x3ffffff) | (tmp[16] << 24);

            // Multiply h by r
            long d0 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1;
            long d1 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2;
            long d2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3;
            long d3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4;
            long d4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0;

            // Reduce the results mod 2^130 - 5
            d1 += d0 >> 26;
            d2 += d1 >> 26;
            d3 += d2 >> 26;
            d4 += d3 >> 26;
            // The carry chain passes each overflow above 26 bits to the next limb; u is the part
            // that spills past bit 130.
            u = d4 >> 26;
            h0 = d0 & 0x3ffffff;
            h1 = d1 & 0x3ffffff;
            h2 = d2 & 0x3ffffff;
            h3 = d3 & 0x3ffffff;
            h4 = d4 & 0x3ffffff;

            // That spill comes back in at the bottom multiplied by 5, and h0's own carry then
            // moves into h1.
            h0 += u * 5;
            h1 += h0 >> 26;
            h0 &= 0x3ffffff;
        }

        // Reduce the results mod 2^130 - 5
        h2 += h1 >> 26;
        h1 &= 0x3ffffff;
        h3 += h2 >> 26;
        h2 &= 0x3ffffff;
        h4 += h3 >> 26;
        h3 &= 0x3ffffff;
        // One more carry pass after the loop, again folding the spill past bit 130 back into h0
        // multiplied by 5.
        u = (h4 >> 26) * 5 + h0;
        h4 &= 0x3ffffff;
        h0 = u & 0x3ffffff;
        h1 += u >> 26;

        // Compute h - p and keep it when it does not go negative
        long g0 = h0 + 5;
        long g1 = h1 + (g0 >> 26);
        long g2 = h2 + (g1 >> 26);
        long g3 = h3 + (g2 >> 26);
        long g4 = h4 + (g3 >> 26) - (1L << 26);
        // g4 is negative exactly when h + 5 < 2^130, that is, when h is already below p. Its sign
        // shifted by 63 gives an all-ones mask that keeps h; otherwise the all-zero mask picks g =
        // h − p. The choice is made with masks rather than a branch.
        final long selectMask = g4 >> 63;
        final long notSelectMask = ~selectMask;
        h0 = (h0 & selectMask) | (g0 & 0x3ffffff & notSelectMask);
        h1 = (h1 & selectMask) | (g1 & 0x3ffffff & notSelectMask);
        h2 = (h2 & selectMask) | (g2 & 0x3ffffff & notSelectMask);
        h3 = (h3 & selectMask) | (g3 & 0x3ffffff & notSelectMask);
        h4 = (h4 & selectMask) | (g4 & notSelectMask);

        // Add the second half of the key and keep the low 128 bits
        long w0 = readUnsignedInt(16, key) + ((h0 | (h1 << 26)) & 0xffffffffL);
        long w1 = readUnsignedInt(20, key) + (((h1 >> 6) | (h2 << 20)) & 0xffffffffL) + (w0 >> 32);
        long w2 = readUnsignedInt(24, key) + (((h2 >> 12) | (h3 << 14)) & 0xffffffffL) + (w1 >> 32);
        long w3 = readUnsignedInt(28, key) + (((h4 << 8) | (h3 >> 18)) & 0xffffffffL) + (w2 >> 32);
        w0 &= 0xffffffffL;
        w1 &= 0xffffffffL;
        w2 &= 0xffffffffL;
        w3 &= 0xffffffffL;

        final byte[] mac = new byte[16];
        writeLittleEndianInt(0, w0, mac);
        writeLittleEndianInt(4, w1, mac);
        writeLittleEndianInt(8, w2, mac);
        writeLittleEndianInt(12, w3, mac);
        return mac;
    }

    /**
     * Writes the low 32 bits of value as four bytes, least significant first: 0x11223344 at offset
     * 0 gives 44 33 22 11.
     */
    public static void writeLittleEndianInt(int offset, long value, byte[] out) {
        for (int i = 0; i < 4; i++) {
            out[offset + i] = (byte) (value & 0xff);
            value >>= 8;
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so negative results are moved up by 65536: -1
     * becomes 65535, and 70000 becomes 4464. The result is always in 0..65535.
     */
    public static int wrapTo16Bits(int i) {
        int wrapped = i % 65536;
        if (wrapped < 0) {
            wrapped += 65536;
        }
        return wrapped;
    }

    /**
     * The sum is computed in long and must survive the cast back to int. Integer.MAX_VALUE + 1
     * gives 2147483648, which casts to -2147483648, so the values differ and ArithmeticException
     * is thrown.
     */
    public static int checkedAdd(int a, int b) {
        long sum = (long) a + b;
        int result = (int) sum;
        if (sum != result) {
            throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
        }
        return result;
    }

    public static final Volume litersOf(double value) {
        // Returns a platform Volume for the given number of liters.
        return Volume.fromLiters(value);
    }

    /**
     * Collections.singleton returns an immutable one-element set. A null element is allowed, and
     * add or remove throw UnsupportedOperationException.
     */
    public static Set singletonSet(Object element) {
        Set set = Collections.singleton(element);
        return set;
    }

    public static Set buildSet(Set builder) {
        // The argument must be a Kotlin SetBuilder, or the cast throws ClassCastException.
        return ((kotlin.collections.builders.SetBuilder) builder).build();
    }

    /**
     * On API 31 and up, builds a typeface with the system font-weight adjustment added and the sum
     * clamped to 1..1000, keeping the italic flag. Example: weight 400 with adjustment 300 gives
     * 700, while weight 900 gives 1200, clamped to 1000. Returns null on lower API levels, when
     * the adjustment is Integer.MAX_VALUE or 0, or when the typeface is null.
     */
    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic());
        }
        return null;
    }

    /**
     * Reads a font-family resource. A family with provider authority, package and query becomes a
     * provider request entry; otherwise each child font element becomes a file entry. Parser
     * events use the XmlPullParser codes: 2 for a start tag, 3 for an end tag and 1 for end of
     * document.
     */
    public static FontResourcesParserCompat.FamilyResourceEntry parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
        int type;
        do {
            type = parser.next();
        } while (type != 2 && type != 1);
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        // require throws XmlPullParserException unless that first start tag is font-family, in any
        // namespace.
        parser.require(2, null, "font-family");
        if (parser.getName().equals("font-family")) {
            TypedArray familyArray = resources.obtainAttributes(Xml.asAttributeSet(parser), io.telemedhub.app.R.styleable.FontFamily);
            String authority = familyArray.getString(0);
            String providerPackage = familyArray.getString(4);
            String query = familyArray.getString(5);
            int certificatesId = familyArray.getResourceId(1, 0);
            // When the attributes are unset, the fetch strategy defaults to 1 and the timeout to
            // 500.
            int fetchStrategy = familyArray.getInteger(2, 1);
            int fetchTimeout = familyArray.getInteger(3, 500);
            String systemFontFamilyName = familyArray.getString(6);
            // recycle hands the TypedArray back for reuse, so every value is copied out before it.
            familyArray.recycle();
            // All three provider strings must be set. The children of a provider family are
            // skipped without being read, and the certificates come from the referenced resource
            // instead.
            if (authority != null && providerPackage != null && query != null) {
                while (parser.next() != 3) {
                    skipTag(parser);
                }
                List certificates = readCertificates(resources, certificatesId);
                return new FontResourcesParserCompat.ProviderResourceEntry(new FontRequest(authority, providerPackage, query, certificates), fetchStrategy, fetchTimeout,
                        systemFontFamilyName);
            }
            ArrayList fonts = new ArrayList<>();
            while (parser.next() != 3) {
                // Events other than start tags, such as text, are passed over until the family's
                // end tag.
                if (parser.getEventType() != 2) {
                    continue;
                }
                if (parser.getName().equals("font")) {
                    TypedArray fontArray = resources.obtainAttributes(Xml.asAttributeSet(parser), io.telemedhub.app.R.styleable.FontFamilyFont);
                    // Each font attribute prefers one styleable index and falls back to a second
                    // one when the first has no value. Weight defaults to 400, italic is true only
                    // when the value read is 1, and the ttc index defaults to 0.
                    int weightIndex = fontArray.hasValue(8) ? 8 : 1;
                    int weight = fontArray.getInt(weightIndex, 400);
                    boolean italic = 1 == fontArray.getInt(fontArray.hasValue(6) ? 6 : 2, 0);
                    int ttcIndexIndex = fontArray.hasValue(9) ? 9 : 3;
                    int variationIndex = fontArray.hasValue(7) ? 7 : 4;
                    String variationSettings = fontArray.getString(variationIndex);
                    int ttcIndex = fontArray.getInt(ttcIndexIndex, 0);
                    int fontIndex = fontArray.hasValue(5) ? 5 : 0;
                    int fontResourceId = fontArray.getResourceId(fontIndex, 0);
                    // The file name and the resource id come from the same attribute index.
                    String fileName = fontArray.getString(fontIndex);
                    fontArray.recycle();
                    while (parser.next() != 3) {
                        skipTag(parser);
                    }
                    fonts.add(new FontResourcesParserCompat.FontFileResourceEntry(fileName, weight, italic, variationSettings, ttcIndex, fontResourceId));
                    continue;
                }
                skipTag(parser);
            }
            // Returns null when a family has neither provider attributes nor font children.
            if (!fonts.isEmpty()) {
                return new FontResourcesParserCompat.FontFamilyFilesResourceEntry((FontResourcesParserCompat.FontFileResourceEntry[]) fonts.toArray(new FontResourcesParserCompat.FontFileResourceEntry[0]));
            }
        } else {
            skipTag(parser);
        }
        return null;
    }

    /**
     * Expects the parser on a start tag and consumes through its matching end tag by counting
     * depth: each nested start adds one and each end subtracts one. On <a><b/></a>, the events
     * after a are start b (depth 2), end b (1) and end a (0), and the method returns there.
     */
    public static void skipTag(XmlResourceParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    /**
     * A resource id of 0 or an empty array gives an empty list. Otherwise the result is a list of
     * lists of Base64-decoded byte arrays, decoded with flag 0, the default mode.
     */
    public static List readCertificates(Resources resources, int resourceId) {
        if (resourceId == 0) {
            return Collections.emptyList();
        }
        TypedArray array = resources.obtainTypedArray(resourceId);
        ArrayList result;
        try {
            if (array.length() == 0) {
                return Collections.emptyList();
            }
            result = new ArrayList<>();
            // When the first item is of type 1, a reference in TypedValue terms, every item names
            // its own string array and each one becomes a separate list, with ids of 0 skipped.
            // Otherwise the resource itself is a single string array and becomes one list.
            if (array.getType(0) == 1) {
                for (int i = 0; i < array.length(); i++) {
                    int itemId = array.getResourceId(i, 0);
                    if (itemId != 0) {
                        String[] encoded = resources.getStringArray(itemId);
                        ArrayList decoded = new ArrayList<>();
                        for (String item : encoded) {
                            decoded.add(Base64.decode(item, 0));
                        }
                        result.add(decoded);
                    }
                }
            } else {
                String[] encoded = resources.getStringArray(resourceId);
                ArrayList decoded = new ArrayList<>();
                for (String item : encoded) {
                    decoded.add(Base64.decode(item, 0));
                }
                result.add(decoded);
            }
        } finally {
            // The finally recycles the array on every path, including the early empty return.
            array.recycle();
        }
        return result;
    }

    /**
     * Walks an OpenType font held in the buffer: the offset table gives the table count, the table
     * directory gives the meta table offset, and the meta data maps point to the emoji block,
     * which is read as a FlatBuffers MetadataList. It works on a duplicate, so the caller's
     * position and byte order are left as they were. Table offsets are used as absolute positions,
     * so the font must start at index 0.
     */
    public static MetadataList readMetadata(MappedByteBuffer buffer) throws IOException {
        ByteBuffer data = buffer.duplicate();
        data.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) data).position(data.position() + 4);
        // The 4 bytes skipped just before are the font version, and the 6 skipped after the count
        // are the offset table's search fields.
        int tableCount = data.getShort() & 0xffff;
        // More than 100 tables is treated as unreadable data.
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) data).position(data.position() + 6);
        long metaOffset = -1L;
        // Each 16-byte table record holds a tag, a checksum (skipped), an offset read as unsigned,
        // and a length (skipped).
        for (int i = 0; i < tableCount; i++) {
            int tag = data.getInt();
            ((Buffer) data).position(data.position() + 4);
            long offset = data.getInt() & 0xffffffffL;
            ((Buffer) data).position(data.position() + 4);
            // "meta" table tag
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1L) {
            // Moving by metaOffset minus the current position lands on absolute index metaOffset.
            int skip = (int) (metaOffset - data.position());
            ((Buffer) data).position(data.position() + skip);
            ((Buffer) data).position(data.position() + 12);
            // The 12 bytes skipped just before are the meta table's version, flags and a reserved
            // field. This count gives the number of 12-byte data maps that follow, each holding a
            // tag, an offset and a length.
            long entryCount = data.getInt() & 0xffffffffL;
            for (int i = 0; i < entryCount; i++) {
                int tag = data.getInt();
                long dataOffset = data.getInt() & 0xffffffffL;
                data.getInt();
                // "Emji" or "emji" entry tag
                if (1164798569 != tag && 1701669481 != tag) {
                    continue;
                }
                ((Buffer) data).position((int) (dataOffset + metaOffset));
                MetadataList metadata = new MetadataList();
                data.order(ByteOrder.LITTLE_ENDIAN);
                // The block is little-endian FlatBuffers data whose first 32-bit word is the
                // offset from the block start to the root table, so the root sits at that offset
                // plus the block start. The first matching data map wins.
                int rootOffset = data.position() + data.getInt(data.position());
                metadata.__init(rootOffset, data);
                return metadata;
            }
        }
        // Reached when there is no meta table or no data map carries either emoji tag.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Resumes a continuation with a Result value. A DispatchedContinuation is either sent through
     * its dispatcher, queued on an unconfined event loop that is already running, or run on the
     * current thread inside that event loop. Any other continuation is resumed directly.
     */
    public static final void resumeCancellable(Continuation continuation, Object result) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            // A Result.Failure becomes a CompletedExceptionally state, so the queued paths carry
            // the exception rather than the failure wrapper.
            Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            Object state;
            if (exception == null) {
                state = result;
            } else {
                state = new CompletedExceptionally(exception, false);
            }
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            Continuation inner = dispatched.continuation;
            if (safeIsDispatchNeeded(dispatcher, inner.getContext())) {
                // Both queued paths store the state and resume mode 1 on the dispatched
                // continuation before handing it off.
                dispatched._state = state;
                dispatched.resumeMode = 1;
                safeDispatch(dispatcher, inner.getContext(), dispatched);
            } else {
                EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
                // When an unconfined loop is already running on this thread, the continuation is
                // queued on it instead of being resumed nested inside the current call.
                if (eventLoop.isUnconfinedLoopActive()) {
                    dispatched._state = state;
                    dispatched.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatched);
                } else {
                    // Every exit after this call reaches a decrementUseCount(true) call, including
                    // a rethrow from the failure handler, so the pair stays balanced.
                    eventLoop.incrementUseCount(true);
                    try {
                        Job job = (Job) inner.getContext().get(Job.Key);
                        // A job in the context that is no longer active turns the resume into a
                        // failure carrying the job's CancellationException, and the given result
                        // is dropped.
                        if (job != null && !job.isActive()) {
                            dispatched.resumeWith(ResultKt.createFailure(job.getCancellationException()));
                        } else {
                            Object countOrElement = dispatched.countOrElement;
                            CoroutineContext context = inner.getContext();
                            // Thread-context elements from the coroutine context are installed
                            // around resumeWith. When an undispatched coroutine takes over
                            // restoring them, clearThreadContext returning false skips the restore
                            // here.
                            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                            UndispatchedCoroutine undispatched;
                            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                                undispatched = CoroutineContextKt.updateUndispatchedCompletion(inner, context, oldValue);
                            } else {
                                undispatched = null;
                            }
                            try {
                                inner.resumeWith(result);
                            } finally {
                                if (undispatched == null || undispatched.clearThreadContext()) {
                                    ThreadContextKt.restoreThreadContext(context, oldValue);
                                }
                            }
                        }
                        // Drains any continuations queued on the unconfined loop during the resume
                        // before leaving.
                        while (eventLoop.processUnconfinedEvent()) {}
                    } catch (Throwable e) {
                        try {
                            // Exceptions from the resume or the drain go to the continuation's
                            // fatal-exception handler, and execution then reaches the decrement
                            // below.
                            dispatched.handleFatalException$kotlinx_coroutines_core(e);
                        } catch (Throwable fatal) {
                            eventLoop.decrementUseCount(true);
                            throw fatal;
                        }
                    }
                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            // Continuations that are not DispatchedContinuation are resumed on the caller's thread
            // with the raw Result.
            continuation.resumeWith(result);
        }
    }

    /**
     * Any throwable from the dispatcher, checked or not, is rethrown wrapped in a
     * DispatchException that records the dispatcher and the context.
     */
    public static final void safeDispatch(CoroutineDispatcher dispatcher, CoroutineContext context, Runnable runnable) {
        try {
            dispatcher.dispatch(context, runnable);
        } catch (Throwable e) {
            throw sneakyThrow(new DispatchException(e, dispatcher, context));
        }
    }

    /**
     * Applies the same wrapping to the dispatch-needed query, so a failing dispatcher shows up the
     * same way in both steps of resumeCancellable.
     */
    public static final boolean safeIsDispatchNeeded(CoroutineDispatcher dispatcher, CoroutineContext context) {
        try {
            return dispatcher.isDispatchNeeded(context);
        } catch (Throwable e) {
            throw sneakyThrow(new DispatchException(e, dispatcher, context));
        }
    }

    /**
     * When the task is already complete, the result is settled without suspending. A stored
     * exception is rethrown unchanged through sneakyThrow, even when it is checked.
     */
    public static final Object awaitTask(com.google.android.gms.tasks.Task task, Continuation continuation) {
        if (task.isComplete()) {
            Exception exception = task.getException();
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            if (task.isCanceled()) {
                throw new CancellationException("Task " + task + " was cancelled normally.");
            }
            return task.getResult();
        }
        // For a task still pending, a cancellable continuation in mode 1 wraps the intercepted
        // caller, and initCancellability ties it to the caller's job.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Runnable::run as executor runs the listener on whichever thread completes the task, with
        // no extra hop.
        task.addOnCompleteListener(Runnable::run, new TaskAwaitListener(cancellable));
        // getResult returns the suspension marker while the task is pending, or the outcome if the
        // listener has already resumed it.
        return cancellable.getResult();
    }

    /**
     * Makes a scope whose job is a new child of the job in the given scope's context, so
     * cancelling that parent cancels the new scope. When supervised is true it uses SupervisorJob,
     * where one child's failure does not cancel its siblings. JobKt.getJob throws
     * IllegalStateException if the context has no Job.
     */
    public static final CoroutineScope createScope(CoroutineScope scope, CoroutineDispatcher dispatcher, boolean supervised) {
        CompletableJob job;
        if (supervised) {
            Job parent = JobKt.getJob(scope.getCoroutineContext());
            job = SupervisorKt.SupervisorJob(parent);
        } else {
            Job parent = JobKt.getJob(scope.getCoroutineContext());
            job = JobKt.Job(parent);
        }
        // plus replaces elements that share a key, so the new dispatcher and job override the old
        // ones while the other elements carry over.
        return CoroutineScopeKt.CoroutineScope(scope.getCoroutineContext().plus(dispatcher).plus(job));
    }

    /**
     * Copies the record type, time range, data-origin package names and optional page token into a
     * protobuf ReadDataRangeRequest. Ascending ordering and the page size are set through setters
     * that take no value here.
     */
    public static final ReadDataRangeRequest toProto(ReadRecordsRequest request) {
        Builder builder = ReadDataRangeRequest.newBuilder();
        DataType target = dk.I(request.recordType);
        // Each write to builder.instance comes after copyOnWrite, which gives the builder its own
        // copy of the message before the write, so a message already built from this builder is
        // not changed.
        builder.copyOnWrite();
        ReadDataRangeRequest.setDataType((ReadDataRangeRequest) builder.instance, target);
        TimeSpec range = TimeRangeFilterConverter.toProto(request.timeRangeFilter);
        builder.copyOnWrite();
        ReadDataRangeRequest.setTimeSpec((ReadDataRangeRequest) builder.instance, range);
        Iterable origins = request.dataOriginFilter;
        // The list is sized to the origin count when origins is a Collection, and to 10 otherwise.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(origins, 10));
        for (DataOrigin origin : (Iterable<DataOrigin>) origins) {
            Builder originBuilder = pq.v();
            String name = origin.packageName;
            originBuilder.copyOnWrite();
            pq.s((pq) originBuilder.instance, name);
            list.add((pq) originBuilder.build());
        }
        builder.copyOnWrite();
        ReadDataRangeRequest.addAllDataOriginFilters((ReadDataRangeRequest) builder.instance, list);
        builder.copyOnWrite();
        ReadDataRangeRequest.setAscOrdering((ReadDataRangeRequest) builder.instance);
        builder.copyOnWrite();
        ReadDataRangeRequest.setPageSize((ReadDataRangeRequest) builder.instance);
        String token = request.pageToken;
        // The page token is set only when present; otherwise the field is left unset.
        if (token != null) {
            builder.copyOnWrite();
            ReadDataRangeRequest.setPageToken((ReadDataRangeRequest) builder.instance, token);
        }
        return (ReadDataRangeRequest) builder.build();
    }

    /**
     * Adds solver rows for every chain of container along one axis. Orientation 0 uses the chains
     * in horizontalChainsArray and anchor slots 0 and 1; any other value uses verticalChainsArray
     * and slots 2 and 3. In each pair, the begin anchor is at offset and the end anchor at offset + 1.
     */
    public static void applyChainConstraints(ConstraintWidgetContainer container, LinearSystem system, int orientation) {
        int offset;
        int chainsSize;
        ChainHead[] chains;

        // offset picks the anchor pair for the pass's axis, while the definition walk below uses
        // the chain's own orientation times 2; both index the same anchors array.
        if (orientation == 0) {
            chainsSize = container.horizontalChainsSize;
            chains = container.horizontalChainsArray;
            offset = 0;
        } else {
            chainsSize = container.verticalChainsSize;
            chains = container.verticalChainsArray;
            offset = 2;
        }
        // Chains are processed in array order up to chainsSize, and entries beyond it are ignored.
        for (int i = 0; i < chainsSize; i++) {
            ChainHead chain = chains[i];
            boolean defined = chain.defined;
            ConstraintWidget first = chain.first;
            SolverVariable lastEndTarget = null;

            // This walk runs once per chain object. defined is set after it, and later calls reuse the
            // first, last, weight and count fields it left in the chain.
            if (!defined) {
                int chainOrientation = chain.orientation;
                int anchorOffset = chainOrientation * 2;
                ConstraintWidget current = first;
                ConstraintWidget last = current;

                boolean done = false;
                while (!done) {
                    // widgetsCount counts every widget in the chain, visible or not, while
                    // widgetsMatchCount counts only the match-constraint ones. The spread styles
                    // compare the two.
                    chain.widgetsCount++;
                    // Both links are cleared before relinking, so the final widget keeps null next
                    // links and no link from an earlier walk survives.
                    current.nextChainWidget[chainOrientation] = null;
                    current.nextMatchConstraintsWidget[chainOrientation] = null;
                    int visibility = current.visibility;
                    ConstraintAnchor2[] anchors = current.anchors;
                    // Widgets with visibility 8 stay linked through nextChainWidget, but they never become
                    // first or last visible and add no weight.
                    if (visibility != 8) {
                        current.getLength(chainOrientation);
                        anchors[anchorOffset].getMargin();
                        int endOffset = anchorOffset + 1;
                        anchors[endOffset].getMargin();
                        anchors[anchorOffset].getMargin();
                        anchors[endOffset].getMargin();
                        if (chain.firstVisibleWidget == null) {
                            chain.firstVisibleWidget = current;
                        }
                        chain.lastVisibleWidget = current;

                        int midSize = current.dimensionBehaviour[chainOrientation];
                        if (midSize == 3) {
                            int midMatch = current.resolvedMatchConstraintDefault[chainOrientation];
                            // Match widgets with resolved default 0, 3 or 2 are counted and linked
                            // into the match list, but only defaults 0 and 3 join the weighted
                            // list below.
                            if (midMatch == 0 || midMatch == 3 || midMatch == 2) {
                                chain.widgetsMatchCount++;
                                float weight = current.weight[chainOrientation];
                                // Only positive weights add to totalWeight; zero and negative
                                // weights leave it unchanged.
                                if (weight > 0.0f) {
                                    chain.totalWeight += weight;
                                }
                                if (current.visibility != 8
                                        && midSize == 3
                                        && (midMatch == 0 || midMatch == 3)) {
                                    // A negative weight counts as undefined, and zero or more
                                    // counts as defined. If both kinds appear,
                                    // hasComplexMatchWeights becomes true after the walk.
                                    if (weight < 0.0f) {
                                        chain.hasUndefinedWeights = true;
                                    } else {
                                        chain.hasDefinedWeights = true;
                                    }
                                    if (chain.weightedMatchConstraintsWidgets == null) {
                                        chain.weightedMatchConstraintsWidgets = new ArrayList<>();
                                    }
                                    chain.weightedMatchConstraintsWidgets.add(current);
                                }
                                if (chain.firstMatchConstraintWidget == null) {
                                    chain.firstMatchConstraintWidget = current;
                                }
                                // Builds a singly linked list of match widgets through
                                // nextMatchConstraintsWidget, tracked by its first and last
                                // pointers.
                                ConstraintWidget previousMatchConstraintsWidget = chain.lastMatchConstraintWidget;
                                if (previousMatchConstraintsWidget != null) {
                                    previousMatchConstraintsWidget.nextMatchConstraintsWidget[chainOrientation] = current;
                                }
                                chain.lastMatchConstraintWidget = current;
                            }

                            if (chainOrientation == 0) {
                                if (current.matchConstraintDefaultWidth == 0 && current.matchConstraintMinWidth == 0) {
                                    int size = current.matchConstraintMaxWidth;
                                }
                            } else if (current.matchConstraintDefaultHeight == 0 && current.matchConstraintMinHeight == 0) {
                                int size = current.matchConstraintMaxHeight;
                            }
                        }
                    }
                    // Links the previous widget to this one. On the first pass last equals
                    // current, so nothing is linked.
                    if (last != current) {
                        last.nextChainWidget[chainOrientation] = current;
                    }

                    // The next widget is the owner of this widget's end-anchor target, and it
                    // counts only if its own begin anchor targets this widget back. A one-way link
                    // or a missing target ends the chain.
                    ConstraintAnchor2 nextAnchor = anchors[anchorOffset + 1].target;
                    ConstraintWidget nextWidget;
                    if (nextAnchor != null) {
                        nextWidget = nextAnchor.owner;
                        ConstraintAnchor2 nextStartTarget = nextWidget.anchors[anchorOffset].target;
                        if (nextStartTarget == null || nextStartTarget.owner != current) {
                            nextWidget = null;
                        }
                    } else {
                        nextWidget = null;
                    }
                    if (nextWidget == null) {
                        // At the end current stays on the final widget, which becomes chain.last.
                        nextWidget = current;
                        done = true;
                    }
                    last = current;
                    current = nextWidget;
                }
                ConstraintWidget head = chain.firstVisibleWidget;
                if (head != null) {
                    head.anchors[anchorOffset].getMargin();
                }
                ConstraintWidget tail = chain.lastVisibleWidget;
                if (tail != null) {
                    anchorOffset++;
                    tail.anchors[anchorOffset].getMargin();
                }
                chain.last = current;
                // Style and bias are read from this head widget. It is the last widget for
                // horizontal chains with isRtl set, and the first widget otherwise.
                if (chainOrientation == 0 && chain.isRtl) {
                    chain.head = current;
                } else {
                    chain.head = first;
                }
                // Set only when both defined and undefined weights appear among the weighted
                // widgets.
                chain.hasComplexMatchWeights = chain.hasDefinedWeights && chain.hasUndefinedWeights;
            }
            chain.defined = true;
            ConstraintWidget last = chain.last;
            ConstraintWidget firstVisible = chain.firstVisibleWidget;
            ConstraintWidget lastVisible = chain.lastVisibleWidget;
            ConstraintWidget head = chain.head;
            float totalWeights = chain.totalWeight;
            // When true, each widget's begin is kept at or after the container's begin and the
            // container's end at or after the last widget's end, in the loop and the block below.
            boolean isWrapContent = container.dimensionBehaviour[orientation] == 2;

            boolean isChainSpread;
            boolean isChainSpreadInside;
            boolean isChainPacked;

            // Style 0 is spread, 1 is spread inside and 2 is packed, all read from the head
            // widget. Any other value sets none of the three flags, leaving only the rows that do
            // not depend on style.
            if (orientation == 0) {
                int style = head.horizontalChainStyle;
                isChainSpread = style == 0;
                isChainSpreadInside = style == 1;
                isChainPacked = style == 2;
            } else {
                int style = head.verticalChainStyle;
                isChainSpread = style == 0;
                isChainSpreadInside = style == 1;
                isChainPacked = style == 2;
            }

            ConstraintWidget current = first;
            boolean done = false;
            ConstraintAnchor2[] containerAnchors = container.anchors;
            while (!done) {
                ConstraintAnchor2 begin = current.anchors[offset];
                // Begin-equality strengths: 4 by default, 1 for the first widget or first visible
                // widget of a packed chain, 5 for later packed widgets, and 5 for a match widget
                // with default 0 in a non-packed chain.
                int strength = isChainPacked ? 1 : 4;
                int margin = begin.getMargin();
                int[] behaviours = current.dimensionBehaviour;
                boolean isMatchConstraint = behaviours[orientation] == 3 && current.resolvedMatchConstraintDefault[orientation] == 0;
                ConstraintAnchor2 beginTarget = begin.target;
                // After the first widget, the margin also includes the target anchor's own margin,
                // which for a linked widget is the previous widget's end margin. For example, a
                // begin margin of 8 and a target margin of 4 give 12.
                if (beginTarget != null && current != first) {
                    margin = beginTarget.getMargin() + margin;
                }
                if (isChainPacked && current != first && current != firstVisible) {
                    strength = 5;
                }
                ConstraintAnchor2 target = begin.target;
                if (target != null) {
                    if (current == firstVisible) {
                        // The greater-than keeps begin at least margin past its target, at
                        // strength 6 for the first visible widget and 8 for the others. The
                        // equality then pulls it toward exactly that distance at the strength
                        // chosen above.
                        system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 6);
                    } else {
                        system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 8);
                    }
                    int beginStrength = isMatchConstraint && !isChainPacked ? 5 : strength;
                    system.addEquality(begin.solverVariable, begin.target.solverVariable, margin, beginStrength);
                }
                ConstraintAnchor2[] anchors = current.anchors;
                if (isWrapContent) {
                    // A visible widget with behaviour 3 keeps its end at or after its begin, so
                    // its size cannot go negative.
                    if (current.visibility != 8 && behaviours[orientation] == 3) {
                        system.addGreaterThan(anchors[offset + 1].solverVariable, anchors[offset].solverVariable, 0, 5);
                    }
                    system.addGreaterThan(anchors[offset].solverVariable, containerAnchors[offset].solverVariable, 0, 8);
                }
                // Uses the same two-way link rule as the definition walk to find the next widget.
                ConstraintAnchor2 nextAnchor = anchors[offset + 1].target;
                ConstraintWidget nextWidget;
                if (nextAnchor != null) {
                    nextWidget = nextAnchor.owner;
                    ConstraintAnchor2 nextStartTarget = nextWidget.anchors[offset].target;
                    if (nextStartTarget == null || nextStartTarget.owner != current) {
                        nextWidget = null;
                    }
                } else {
                    nextWidget = null;
                }
                if (nextWidget != null) {
                    current = nextWidget;
                } else {
                    done = true;
                }
            }

            // Closing rows for the chain's end. They are added only when the last widget's end
            // anchor is connected, and they act on the last visible widget's end anchor.
            if (lastVisible != null) {
                ConstraintAnchor2[] lastAnchors = last.anchors;
                int endIndex = offset + 1;
                if (lastAnchors[endIndex].target != null) {
                    ConstraintAnchor2 end = lastVisible.anchors[endIndex];
                    ConstraintAnchor2 endTarget;
                    if (lastVisible.dimensionBehaviour[orientation] == 3 && lastVisible.resolvedMatchConstraintDefault[orientation] == 0 && !isChainPacked
                            && (endTarget = end.target).owner == container) {
                        system.addEquality(end.solverVariable, endTarget.solverVariable, -end.getMargin(), 5);
                    } else if (isChainPacked) {
                        ConstraintAnchor2 packedTarget = end.target;
                        if (packedTarget.owner == container) {
                            system.addEquality(end.solverVariable, packedTarget.solverVariable, -end.getMargin(), 4);
                        }
                    }
                    // Always added in this branch: it keeps the last visible end no later than the
                    // last widget's end target, offset by its negated margin, at strength 6.
                    system.addLowerThan(end.solverVariable, last.anchors[endIndex].target.solverVariable, -end.getMargin(), 6);
                }
            }
            if (isWrapContent) {
                int endIndex = offset + 1;
                SolverVariable containerEnd = containerAnchors[endIndex].solverVariable;
                ConstraintAnchor2 lastEnd = last.anchors[endIndex];
                // Keeps the container's end at or after the last widget's end plus that anchor's
                // margin.
                system.addGreaterThan(containerEnd, lastEnd.solverVariable, lastEnd.getMargin(), 8);
            }

            ArrayList matchedWidgets = chain.weightedMatchConstraintsWidgets;
            if (matchedWidgets != null) {
                int size = matchedWidgets.size();
                // Weights are related only when there are at least two weighted match widgets; a
                // single one gets no row here.
                if (size > 1) {
                    if (chain.hasUndefinedWeights && !chain.hasComplexMatchWeights) {
                        // Without complex weights, undefined weights mean no defined ones exist.
                        // Each then counts as weight 1 below, and totalWeights becomes the match
                        // count.
                        totalWeights = chain.widgetsMatchCount;
                    }
                    ConstraintWidget lastMatch = null;
                    float lastWeight = 0.0f;
                    for (int j = 0; j < size; j++) {
                        ConstraintWidget match = (ConstraintWidget) matchedWidgets.get(j);
                        float weight = match.weight[orientation];
                        ConstraintAnchor2[] matchAnchors = match.anchors;
                        if (weight < 0.0f) {
                            if (chain.hasComplexMatchWeights) {
                                // In a chain that mixes defined and undefined weights, a widget
                                // with an undefined weight gets its end set equal to its begin at
                                // strength 4 and takes no share.
                                system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 4);
                                continue;
                            }
                            weight = 1.0f;
                        }
                        if (weight == 0.0f) {
                            // Weight 0 sets end equal to begin at strength 8 and is left out of
                            // the pairing, so lastMatch stays on the previous weighted widget.
                            system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 8);
                        } else {
                            if (lastMatch != null) {
                                ConstraintAnchor2[] lastMatchAnchors = lastMatch.anchors;
                                SolverVariable startKey = lastMatchAnchors[offset].solverVariable;
                                int endIndex = offset + 1;
                                SolverVariable startValue = lastMatchAnchors[endIndex].solverVariable;
                                SolverVariable endKey = matchAnchors[offset].solverVariable;
                                SolverVariable endValue = matchAnchors[endIndex].solverVariable;
                                SolverRow row = system.createRow();
                                row.constant = 0.0f;
                                if (totalWeights != 0.0f && lastWeight != weight) {
                                    if (lastWeight == 0.0f) {
                                        row.entries.add(startKey, 1.0f);
                                        row.entries.add(startValue, -1.0f);
                                    } else if (weight == 0.0f) {
                                        row.entries.add(endKey, 1.0f);
                                        row.entries.add(endValue, -1.0f);
                                    } else {
                                        // The row reads prevBegin − prevEnd + ratio × (curEnd −
                                        // curBegin) = 0, so the previous size equals ratio times
                                        // the current size. Dividing both weights by totalWeights
                                        // cancels, leaving ratio = lastWeight / weight. Example:
                                        // weights 1 then 2 give ratio 0.5, so the first widget is
                                        // half the size of the second.
                                        float ratio = lastWeight / totalWeights / (weight / totalWeights);
                                        row.entries.add(startKey, 1.0f);
                                        row.entries.add(startValue, -1.0f);
                                        row.entries.add(endValue, ratio);
                                        row.entries.add(endKey, -ratio);
                                    }
                                } else {
                                    // Equal weights, or a total of zero, tie the two sizes one to
                                    // one.
                                    row.entries.add(startKey, 1.0f);
                                    row.entries.add(startValue, -1.0f);
                                    row.entries.add(endValue, 1.0f);
                                    row.entries.add(endKey, -1.0f);
                                }
                                system.addConstraint(row);
                            }
                            lastWeight = weight;
                            lastMatch = match;
                        }
                    }
                }
            }

            // A packed chain, or a chain with one visible widget, is placed as a block. One
            // centering row spans the chain's outer targets using the head's bias: horizontalBiasPercent horizontally,
            // verticalBiasPercent vertically.
            if (firstVisible != null && (firstVisible == lastVisible || isChainPacked)) {
                ConstraintAnchor2 begin = first.anchors[offset];
                ConstraintAnchor2[] lastAnchors = last.anchors;
                int endIndex = offset + 1;
                ConstraintAnchor2 end = lastAnchors[endIndex];
                ConstraintAnchor2 beginTargetAnchor = begin.target;
                SolverVariable beginTarget;
                if (beginTargetAnchor != null) {
                    beginTarget = beginTargetAnchor.solverVariable;
                } else {
                    beginTarget = null;
                }
                ConstraintAnchor2 endTargetAnchor = end.target;
                SolverVariable endTarget;
                if (endTargetAnchor != null) {
                    endTarget = endTargetAnchor.solverVariable;
                } else {
                    endTarget = null;
                }
                ConstraintAnchor2 firstBegin = firstVisible.anchors[offset];
                ConstraintAnchor2 lastEnd = lastVisible.anchors[endIndex];
                // Added only when both outer targets exist. The targets come from the first and
                // last widgets, visible or not, while the margins come from the first and last
                // visible widgets.
                if (beginTarget != null && endTarget != null) {
                    float bias = orientation == 0 ? head.horizontalBiasPercent : head.verticalBiasPercent;
                    int beginMargin = firstBegin.getMargin();
                    int endMargin = lastEnd.getMargin();
                    // Argument order: own begin, its target, begin margin, bias, end target, own
                    // end, end margin, strength.
                    system.addCentering(firstBegin.solverVariable, beginTarget, beginMargin, bias, endTarget, lastEnd.solverVariable, endMargin, 7);
                }
            } else if (isChainSpread && firstVisible != null) {
                int matchCount = chain.widgetsMatchCount;
                // When every widget in the chain is a counted match widget, the centering rows use
                // strength 8, otherwise 5. For example, three widgets that are all counted match
                // widgets give a count of 3, equal to widgetsCount, so 8.
                boolean applyFixedEquality = matchCount > 0 && chain.widgetsCount == matchCount;
                ConstraintWidget previousVisible = firstVisible;
                ConstraintWidget next;
                for (ConstraintWidget widget = previousVisible; widget != null; widget = next) {
                    // Moves next past gone widgets (visibility 8) to the next visible one, or to
                    // null after the last visible widget.
                    for (next = widget.nextChainWidget[orientation]; next != null && next.visibility == 8; next = next.nextChainWidget[orientation]) {}
                    if (next != null || widget == lastVisible) {
                        ConstraintAnchor2[] anchors = widget.anchors;
                        ConstraintAnchor2 beginAnchor = anchors[offset];
                        SolverVariable begin = beginAnchor.solverVariable;
                        ConstraintAnchor2 beginTargetAnchor = beginAnchor.target;
                        SolverVariable beginTarget;
                        if (beginTargetAnchor != null) {
                            beginTarget = beginTargetAnchor.solverVariable;
                        } else {
                            beginTarget = null;
                        }
                        // A widget's begin side targets the previous visible widget's end,
                        // skipping gone widgets between them. The first visible widget uses the
                        // first widget's begin target instead.
                        if (previousVisible != widget) {
                            beginTarget = previousVisible.anchors[offset + 1].solverVariable;
                        } else if (widget == firstVisible && previousVisible == widget) {
                            ConstraintAnchor2 firstTarget = first.anchors[offset].target;
                            if (firstTarget != null) {
                                beginTarget = firstTarget.solverVariable;
                            } else {
                                beginTarget = null;
                            }
                        }
                        int beginMargin = beginAnchor.getMargin();
                        int endIndex = offset + 1;
                        int nextMargin = anchors[endIndex].getMargin();
                        ConstraintAnchor2 beginNextAnchor;
                        SolverVariable beginNext;
                        SolverVariable beginNextTarget;
                        // The end side targets the next visible widget's begin. For the last
                        // visible widget it targets the last widget's end target instead. On both
                        // sides the margin adds the facing anchor's margin.
                        if (next != null) {
                            beginNextAnchor = next.anchors[offset];
                            beginNext = beginNextAnchor.solverVariable;
                            beginNextTarget = anchors[endIndex].solverVariable;
                        } else {
                            beginNextAnchor = last.anchors[endIndex].target;
                            if (beginNextAnchor != null) {
                                beginNext = beginNextAnchor.solverVariable;
                            } else {
                                beginNext = null;
                            }
                            beginNextTarget = anchors[endIndex].solverVariable;
                        }
                        if (beginNextAnchor != null) {
                            nextMargin = beginNextAnchor.getMargin() + nextMargin;
                        }
                        if (previousVisible != null) {
                            beginMargin += previousVisible.anchors[endIndex].getMargin();
                        }
                        if (begin != null && beginTarget != null && beginNext != null && beginNextTarget != null) {
                            // The outer gaps use only the widget's own margin: the first visible
                            // begin margin and the last visible end margin replace the summed
                            // values.
                            int margin1 = widget == firstVisible ? firstVisible.anchors[offset].getMargin() : beginMargin;
                            if (widget == lastVisible) {
                                nextMargin = lastVisible.anchors[endIndex].getMargin();
                            }
                            // Bias 0.5 centers each visible widget between its neighbours, in the
                            // same argument order as the packed row.
                            system.addCentering(begin, beginTarget, margin1, 0.5f, beginNext, beginNextTarget, nextMargin,
                                    applyFixedEquality ? 8 : 5);
                        }
                    }
                    if (widget.visibility == 8) {
                        widget = previousVisible;
                    }
                    previousVisible = widget;
                }
            } else if (isChainSpreadInside && firstVisible != null) {
                // Spread inside centers only the widgets strictly between the first and last
                // visible ones. After the loop, the two ends are pinned to the chain's outer
                // targets.
                int matchCount = chain.widgetsMatchCount;
                boolean applyFixedEquality = matchCount > 0 && chain.widgetsCount == matchCount;
                ConstraintWidget previousVisible = firstVisible;
                ConstraintWidget next;
                for (ConstraintWidget widget = previousVisible; widget != null; widget = next) {
                    for (next = widget.nextChainWidget[orientation]; next != null && next.visibility == 8; next = next.nextChainWidget[orientation]) {}
                    if (widget != firstVisible && widget != lastVisible && next != null) {
                        // When the next visible widget is the last one, next becomes null, so the
                        // end side pairs lastVisible's begin with this widget's end instead of
                        // reading lastVisible's begin target.
                        if (next == lastVisible) {
                            next = null;
                        }
                        ConstraintAnchor2[] anchors = widget.anchors;
                        ConstraintAnchor2 beginAnchor = anchors[offset];
                        SolverVariable begin = beginAnchor.solverVariable;
                        ConstraintAnchor2[] previousAnchors = previousVisible.anchors;
                        int endIndex = offset + 1;
                        SolverVariable beginTarget = previousAnchors[endIndex].solverVariable;
                        int beginMargin = beginAnchor.getMargin();
                        int nextMargin = anchors[endIndex].getMargin();
                        ConstraintAnchor2 beginNextAnchor;
                        SolverVariable beginNext;
                        SolverVariable beginNextTarget;
                        if (next != null) {
                            beginNextAnchor = next.anchors[offset];
                            beginNext = beginNextAnchor.solverVariable;
                            ConstraintAnchor2 beginNextTargetAnchor = beginNextAnchor.target;
                            if (beginNextTargetAnchor != null) {
                                beginNextTarget = beginNextTargetAnchor.solverVariable;
                            } else {
                                beginNextTarget = null;
                            }
                        } else {
                            beginNextAnchor = lastVisible.anchors[offset];
                            if (beginNextAnchor != null) {
                                beginNext = beginNextAnchor.solverVariable;
                            } else {
                                beginNext = null;
                            }
                            beginNextTarget = anchors[endIndex].solverVariable;
                        }
                        int totalNextMargin = beginNextAnchor != null ? beginNextAnchor.getMargin() + nextMargin : nextMargin;
                        int totalBeginMargin = previousVisible.anchors[endIndex].getMargin() + beginMargin;
                        // Strength 8 when every widget is a counted match widget, otherwise 4.
                        int strength = applyFixedEquality ? 8 : 4;
                        if (begin != null && beginTarget != null && beginNext != null && beginNextTarget != null) {
                            system.addCentering(begin, beginTarget, totalBeginMargin, 0.5f, beginNext, beginNextTarget,
                                    totalNextMargin, strength);
                        }
                    }
                    // previousVisible advances only on visible widgets, so the begin side faces
                    // the nearest visible predecessor.
                    if (widget.visibility != 8) {
                        previousVisible = widget;
                    }
                }
                ConstraintAnchor2 begin = firstVisible.anchors[offset];
                ConstraintAnchor2 beginTarget = first.anchors[offset].target;
                ConstraintAnchor2[] lastAnchors = lastVisible.anchors;
                int endIndex = offset + 1;
                ConstraintAnchor2 end = lastAnchors[endIndex];
                ConstraintAnchor2 endTarget = last.anchors[endIndex].target;
                // With two or more visible widgets, the first visible begin is held at its margin
                // from the first widget's begin target, and the last visible end is held the same
                // way against the last widget's end target. A lone visible widget is centered
                // between both targets instead.
                if (beginTarget != null) {
                    if (firstVisible != lastVisible) {
                        system.addEquality(begin.solverVariable, beginTarget.solverVariable, begin.getMargin(), 5);
                    } else if (endTarget != null) {
                        system.addCentering(begin.solverVariable, beginTarget.solverVariable, begin.getMargin(), 0.5f, end.solverVariable, endTarget.solverVariable, end.getMargin(), 5);
                    }
                }
                if (endTarget != null && firstVisible != lastVisible) {
                    system.addEquality(end.solverVariable, endTarget.solverVariable, -end.getMargin(), 5);
                }
            }

            // For the spread styles with two or more visible widgets, one more row at bias 0.5
            // spans from the first visible begin to the last visible end, at strength 5.
            if ((isChainSpread || isChainSpreadInside) && firstVisible != null && firstVisible != lastVisible) {
                ConstraintAnchor2[] firstAnchors = firstVisible.anchors;
                ConstraintAnchor2 begin = firstAnchors[offset];
                ConstraintAnchor2[] lastAnchors = lastVisible.anchors;
                int endIndex = offset + 1;
                ConstraintAnchor2 end = lastAnchors[endIndex];
                ConstraintAnchor2 beginTargetAnchor = begin.target;
                SolverVariable beginTarget;
                if (beginTargetAnchor != null) {
                    beginTarget = beginTargetAnchor.solverVariable;
                } else {
                    beginTarget = null;
                }
                ConstraintAnchor2 endTargetAnchor = end.target;
                SolverVariable endTarget;
                if (endTargetAnchor != null) {
                    endTarget = endTargetAnchor.solverVariable;
                } else {
                    endTarget = null;
                }
                // When gone widgets trail the last visible one, the end target comes from the last
                // widget's end target. It stays null when that anchor is unconnected, and then no
                // row is added.
                if (last != lastVisible) {
                    ConstraintAnchor2 lastEndAnchor = last.anchors[endIndex].target;
                    if (lastEndAnchor != null) {
                        lastEndTarget = lastEndAnchor.solverVariable;
                    }
                    endTarget = lastEndTarget;
                }
                if (firstVisible == lastVisible) {
                    end = firstAnchors[endIndex];
                }
                if (beginTarget != null && endTarget != null) {
                    int beginMargin = begin.getMargin();
                    int endMargin = lastVisible.anchors[endIndex].getMargin();
                    system.addCentering(begin.solverVariable, beginTarget, beginMargin, 0.5f, endTarget, end.solverVariable, endMargin, 5);
                }
            }
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to a type variable is erased, so the original throwable is thrown as
        // is, checked or not. The inferred T at call sites is unchecked, so no throws clause is
        // needed. It never returns; the RuntimeException return type only lets callers write throw
        // sneakyThrow(x).
        throw (T) thrown;
    }
}
