/*
 * Gathers unrelated static helpers: reorienting a rectangle for device rotation, building a
 * battery-then-retry interceptor chain, mapping error codes to category names, copying nested Maps
 * into JSON, copying an asset tree into app storage, concatenating and XOR-ing bytes, and
 * forwarding log messages to Segment's logger. getSegment walks and extends a lock-free linked
 * list of segments, returning the shared CLOSED sentinel when a next link holds it. emitRange
 * turns a sorted list of change times into ranges for a consumer, calling emitSegment for each
 * full interval. writeNullableParcelable and readNullableParcelable must be used as a pair, since
 * both rely on the same leading int flag.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.widget.EditText;

import com.elralor.sdk.api.images.DeviceOrientation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

import com.segment.analytics.kotlin.core.Analytics;
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind;
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogMessage;
import com.segment.analytics.kotlin.core.platform.plugins.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkHelpers2 {
    /**
     * Shared sentinel: getSegment compares a segment's next link against this exact instance and
     * hands it back to the caller to signal that the list is closed.
     */
    public static final ClosedState CLOSED = new ClosedState(14, "CLOSED", false);
    public static Boolean sharedFlag;
    /**
     * Each entry pairs a feature name with a version number; every version is 1 except
     * get_current_location, which is 2.
     */
    public static final NamedVersion[] FEATURE_FLAGS = {new NamedVersion("name_ulr_private", 1L), new NamedVersion("name_sleep_segment_request", 1L), new NamedVersion("get_last_activity_feature_id", 1L), new NamedVersion("support_context_feature_id", 1L), new NamedVersion("get_current_location", 2L), new NamedVersion("get_last_location_with_request", 1L), new NamedVersion("set_mock_mode_with_callback", 1L), new NamedVersion("set_mock_location_with_callback", 1L), new NamedVersion("inject_location_with_callback", 1L), new NamedVersion("location_updates_with_callback", 1L), new NamedVersion("use_safe_parcelable_in_intents", 1L), new NamedVersion("flp_debug_updates", 1L), new NamedVersion("google_location_accuracy_enabled", 1L), new NamedVersion("geofences_with_callback", 1L), new NamedVersion("location_enabled", 1L)};
    /**
     * Fixed at three entries, all false until something assigns them.
     */
    public static final boolean[] supportFlags = new boolean[3];

    public abstract void onPointUpdated(Point2 p, float corner, float cornerForPoint);

    /** ============ START OF IMAGE UTILS ============ */
    public static Rect adjustRectForOrientation(Rect inputRect, int width, int height, DeviceOrientation orientation) {
        // A null or empty input rectangle returns null rather than a rectangle; a null orientation
        // or any case not listed returns an unchanged copy.
        if ((inputRect != null) && !inputRect.isEmpty()) {
            Matrix transform = new Matrix();
            RectF outputRect = new RectF(inputRect);
            if (orientation != null) {
                float x, y;
                switch (orientation) {
                    case LANDSCAPE_LEFT:
                        // The rotation about the centre swaps width and height, then offsetTo
                        // places the corner. Example: input (10,20,50,40), height 100: rotated to
                        // 20 wide and 40 tall, then moved to (20, 100-50) = (20,50,40,90).
                        transform.setRotate(90, outputRect.centerX(), outputRect.centerY());
                        transform.mapRect(outputRect);
                        x = inputRect.top;
                        y = height - inputRect.right;
                        outputRect.offsetTo(x, y);
                        break;
                    case LANDSCAPE_RIGHT:
                        transform.setRotate(90, outputRect.centerX(), outputRect.centerY());
                        transform.mapRect(outputRect);
                        // Mirror of LANDSCAPE_LEFT: after the same swap of width and height, the
                        // new left comes from the distance of the bottom edge to the image width,
                        // and the new top comes from the old left.
                        x = width - inputRect.bottom;
                        y = inputRect.left;
                        outputRect.offsetTo(x, y);
                        break;
                    case PORTRAIT_UPSIDE_DOWN:
                        // No rotation, only a mirror on both axes. Example: width 200, height 100,
                        // rect (10,20,50,40) gives x = 200-40-10 = 150 and y = 100-20-20 = 60, so
                        // (150,60,190,80).
                        x = width - inputRect.width() - inputRect.left;
                        y = height - inputRect.height() - inputRect.top;
                        outputRect.offsetTo(x, y);
                        break;
                    default:
                        // NOOP
                        break;
                }
            }
            // The casts truncate toward zero when converting back to integer pixels.
            return new Rect((int) outputRect.left, (int) outputRect.top, (int) outputRect.right, (int) outputRect.bottom);
        } else {
            return null;
        }
    }
    /** ============ END OF IMAGE UTILS ============ */

    public static CompositeTask buildInterceptors(Context context, Integer count) {
        ArrayList interceptors = new ArrayList<>();
        // A null count falls back to 20.
        int num = 20;
        if ( count != null ) {
            num = count.intValue();
        }
        // The battery check (count is its percentage) is added before the retry interceptor, and
        // CompositeTask runs them in that order.
        interceptors.add(new BatteryLevelMonitor(context, num));
        interceptors.add(new RetryInterceptor(context));

        return new CompositeTask(interceptors);
    }


    public static String currentTimestamp() {
        // Locale.US keeps the digits ASCII whatever the device locale is, and the pattern uses
        // underscores and hyphens instead of colons or spaces.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
    }

    public static String categoryName(int code) {
        // Integer division picks the thousands block: 3017 / 1000 = 3 gives MEASUREMENT. Codes
        // from -999 to -1 also divide to 0 and give DEVICE, while -1000 and below, or 10000 and
        // above, give INTERNAL.
        switch (code / 1000) {
            case 0: return "DEVICE";
            case 1: return "CAMERA";
            case 2: return "LICENSE";
            case 3: return "MEASUREMENT";
            case 4: return "VITAL_SIGNS";
            case 5: return "RECORDER";
            case 6: return "SESSION";
            case 7: return "INITIALIZATION";
            case 8: return "PPG_DEVICE";
            case 9: return "MONITORING";
            default: return "INTERNAL";
        }
    }

    public static void logError(String message, Exception e, Object... args) {
        // Forwards the fixed value 4 and the tag "[UTIL]" to Logger2 along with the message,
        // exception and format arguments.
        Logger2.log(4, "[UTIL]", message, e, args);
    }

    public static void mapToJson(Map map, JSONObject destObj) throws JSONException {
        // A null or empty map leaves destObj untouched. Entries with null values are skipped, so
        // their keys never appear in the JSON. A key that is not a String fails its cast.
        if (map != null && !map.isEmpty()) {
            for(Map.Entry e : (Set<Map.Entry>) map.entrySet()) {
                if(e.getValue() == null){
                    continue;
                }
                if(e.getValue() instanceof Map) {
                    // An empty object is stored first and then read back, so the recursive call
                    // fills the instance held in destObj. Any existing value under that key is
                    // replaced.
                    destObj.put((String) e.getKey(), new JSONObject());
                    mapToJson((Map) e.getValue(), destObj.getJSONObject((String) e.getKey()));
                } else{
                    destObj.put((String) e.getKey(), e.getValue());
                }
            }
        }
    }

    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        // Reads the int flag written by writeNullableParcelable; 0 means null and nothing more is
        // read. Any other value means the creator reads the object from the following bytes.
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    public static String copyAssetDir(Context context, String assetPath, String targetDir) {
        // The target lives under the app's files directory, with a leading slash added when it is
        // missing: "models" becomes filesDir + "/models". targetDir must not be empty, because
        // charAt(0) is read.
        String targetPath = context.getFilesDir() + (targetDir.charAt(0) != '/' ? "/".concat(targetDir) : targetDir);
        File file = new File(targetPath);
        try {
            // Every IOException thrown in this block, including the two raised here, is swallowed
            // by the catch below, so the caller gets targetPath back whether or not anything was
            // copied.
            if (file.exists()) {
                if (file.isDirectory()) {
                    // fall through to directory exploration
                } else {
                    throw new IOException("Can't create directory, a file is in the way");
                }
            } else {
                file.mkdirs();
                if (file.isDirectory()) {
                    // fall through to directory exploration
                } else {
                    throw new IOException("Unable to create directory");
                }
            }
            AssetManager assets = context.getAssets();
            // A null listing ends the copy at once and returns the path.
            String[] names = assets.list(assetPath);
            if (names == null) {
                return targetPath;
            }

            for (String name : names) {
                // Asset paths are relative, so the child path is built from assetPath plus a
                // slash; assetPath must be non-empty for appendSlash.
                String childPath = appendSlash(assetPath) + name;
                String[] childNames = assets.list(childPath);
                // A null child listing returns straight away, so any names after it in the loop
                // are not copied.
                if (childNames == null) {
                    return targetPath;
                } else if (childNames.length == 0) {
                    // An empty listing is a plain file: copy it; otherwise recurse into the subdirectory.
                    String outPath = appendSlash(targetPath) + name;
                    try (InputStream open = context.getAssets().open(childPath);
                         OutputStream output = Files.newOutputStream(Paths.get(outPath))) {

                        // Copies in 1 KB chunks until read reports no more bytes;
                        // try-with-resources closes both streams even when a write fails.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = open.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                    }
                } else {
                    // Recurses with the relative targetDir rather than targetPath, so the nested
                    // call prefixes the files directory once more itself. Its returned path is not
                    // used.
                    copyAssetDir(context, childPath, appendSlash(targetDir) + name);
                }
            }
        } catch (IOException ignored) {
        }
        return targetPath;
    }

    public static String appendSlash(String id) {
        // Adds a trailing slash only when one is missing: "a" becomes "a/" and "a/" is returned as
        // is. An empty string fails on charAt(-1).
        return id.charAt(id.length() - 1) != '/' ? id.concat("/") : id;
    }

    public static byte[] concatBytes(byte[]... bufs) throws GeneralSecurityException {
        int length = 0;
        for (byte[] buf : bufs) {
            // Checked before adding, so the running total never overflows an int: with length
            // already Integer.MAX_VALUE - 2, a 3-byte array throws instead of wrapping negative. A
            // null element in bufs throws NullPointerException.
            if (length > Integer.MAX_VALUE - buf.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            length += buf.length;
        }

        // Second pass copies the arrays end to end in argument order; no arrays gives an empty
        // result.
        byte[] res = new byte[length];
        int nextDest = 0;
        for (byte[] buf : bufs) {
            System.arraycopy(buf, 0, res, nextDest, buf.length);
            nextDest += buf.length;
        }
        return res;
    }

    public static final Object getSegment(ListSegment segment, long id, Function2 createNext) {
        // Walks forward until it reaches a segment whose id is at least the requested id and which
        // is not removed. Example: starting at id 3 and asking for 5 moves through 4 to 5,
        // creating any segment that is missing. The result is either a ListSegment or CLOSED, so
        // callers must check for the sentinel.
        outer:
        while (segment.id < id || segment.isRemoved()) {
            Object next = ListNode.NEXT.get(segment);
            ClosedState CLOSED = SdkHelpers2.CLOSED;
            if (next == CLOSED) {
                return CLOSED;
            }

            ListSegment nextSegment = (ListSegment) next;
            if (nextSegment == null) {
                // The new segment gets the next consecutive id and is only kept if the
                // compareAndSet below links it; otherwise it is dropped.
                nextSegment = (ListSegment) createNext.invoke(segment.id + 1, segment);
                while (true) {
                    if (ListNode.NEXT.compareAndSet(segment, null, nextSegment)) {
                        // If the current segment was marked removed while the link was being made,
                        // remove() is called now so it does not stay in the chain.
                        if (segment.isRemoved()) {
                            segment.remove();
                            break;
                        }
                        break;
                    } else if (ListNode.NEXT.get(segment) != null) {
                        // Another thread linked a segment first: re-read it.
                        continue outer;
                    }
                }
            }
            segment = nextSegment;
        }

        return segment;
    }

    public static final Duration2 fromDouble(double d) {
        DurationFactory factory = Duration2.FACTORY;
        return DurationFactory.of(d);
    }

    /**
     * Returns true if the edit text has an input type other than {@link InputType#TYPE_NULL}.
     */
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != InputType.TYPE_NULL;
    }

    public static final ArrayWrapper wrapArray(Object[] array) {
        return new ArrayWrapper(array);
    }

    public static void emitSegment(SegmentList segmentList, int index, SegmentConsumer consumer) {
        // Start and items come from the index's change time. Empty items return before the
        // last-index check, so a quiet last interval does not throw.
        long startTime = segmentList.timeAt(index);
        List items = segmentList.itemsAt(startTime);
        if (items.isEmpty()) {
            return;
        }
        if (index == segmentList.count() - 1) {
            throw new IllegalStateException();
        }
        // Duration is the gap to the next change time: with times [0, 100, 250] and index 1, the
        // range starts at 100 and lasts 150. Zero or negative gaps emit nothing.
        long duration = segmentList.timeAt(index + 1) - segmentList.timeAt(index);
        if (duration <= 0) {
            return;
        }

        consumer.accept(new SegmentRange(items, startTime, duration));
    }

    public static BluetoothDevice2 buildScanSession(ScanSettings3 scanSettings3, lf0 advertisement) {
        BluetoothDevice device = advertisement.a.getDevice();
        return new BluetoothDevice2(scanSettings3.parent, device, scanSettings3.context);
    }

    public static FilterSet mergeFilters(FilterSet service, String[] scanModes, Map filterSetMap) {
        if (service == null) {
            if (scanModes == null) {
                return null;
            }
            if (scanModes.length == 1) {
                // A single mode returns the map's own FilterSet instance, or null when the key is
                // absent. Several modes are merged into a fresh set instead, and an empty array
                // falls through to return the null service.
                return (FilterSet) filterSetMap.get(scanModes[0]);
            }
            if (scanModes.length > 1) {
                FilterSet filterSet = new FilterSet();
                for (String mode : scanModes) {
                    filterSet.merge((FilterSet) filterSetMap.get(mode));
                }
                return filterSet;
            }
        } else {
            // A non-null service is merged into in place and the same object is returned; the
            // one-mode branch gives the same result as the loop.
            if (scanModes != null && scanModes.length == 1) {
                service.merge((FilterSet) filterSetMap.get(scanModes[0]));
            } else if (scanModes != null && scanModes.length > 1) {
                for (String mode : scanModes) {
                    service.merge((FilterSet) filterSetMap.get(mode));
                }
            }
        }
        return service;
    }

    public static final UsageData toUsageData(MetricsRequest metricsRequest) {
        // Both maps are passed on as returned by the request; only the origin list is rebuilt, as
        // a HashSet of DataOriginKey.
        Map longValuesMap = metricsRequest.longValuesMap();
        Map doubleValuesMap = metricsRequest.doubleValuesMap();
        Iterable<pq> dataOriginsList = metricsRequest.dataOriginsList();
        HashSet<DataOriginKey> origins = new HashSet<>();
        for (pq origin : dataOriginsList) {
            String applicationId = origin.t();
            origins.add(new DataOriginKey(applicationId));
        }
        return new UsageData(longValuesMap, doubleValuesMap, origins);
    }

    public static double roundToTenth(float f) {
        // pow is 10, so the value is scaled by 10, rounded to the nearest int, and divided by
        // 10.0, leaving one decimal place.
        int pow = (int) (long) Math.pow(10L, 1);
        // Example: 2.36f * 10 is 23.6, which rounds to 24 and gives 2.4. Kotlin's roundToInt
        // throws IllegalArgumentException for NaN.
        return MathKt.roundToInt(f * pow) / (pow * 1.0d);
    }

    public static final void sendLogEvent(Analytics.Companion $this$sendLogEvent, String message, int kind) {
        Logger analyticsSender = $this$sendLogEvent.getLogger$core();
        // The converted kind indexes LogKind.values() directly, so a result outside that array
        // throws ArrayIndexOutOfBoundsException. The message is stamped with the current time.
        LogKind logKind = LogKind.values()[StringUtils.ordinal(kind)];
        LogMessage event = new LogMessage(logKind, message, new Date());
        // DEBUG messages are not sent. Every other kind goes to Segment's logger.
        switch (logKind) {
            case DEBUG:
                break;
            default:
                analyticsSender.parseLog(event);
                break;
        }
    }

    public static void emitRange(SegmentList segmentList, TimedValue timedValue, SegmentConsumer segmentConsumer) {
        long startTime = timedValue.value;
        boolean emittedPartial = false;
        // A start of -9223372036854775807 is treated as having no start: scanning begins at index
        // 0 and no partial range is emitted. A -1 from indexAfter is mapped to count, which leaves
        // nothing after the start.
        int nextIndex = startTime == -9223372036854775807L ? 0 : segmentList.indexAfter(startTime);
        int firstIndex = nextIndex == -1 ? segmentList.count() : nextIndex;
        // Steps back one when the previous change time equals the start exactly, so the interval
        // that begins at the start is emitted whole.
        if (firstIndex > 0 && segmentList.timeAt(firstIndex - 1) == startTime) {
            firstIndex--;
        }
        if (startTime != -9223372036854775807L && firstIndex < segmentList.count()) {
            List items = segmentList.itemsAt(startTime);
            long eventTime = segmentList.timeAt(firstIndex);
            // Emits the part of the current interval from the start up to the next change time.
            // Example: times [0,100,200,300], start 150, and indexAfter giving 2 yield [150,200),
            // length 50.
            if (!items.isEmpty() && timedValue.value < eventTime) {
                segmentConsumer.accept(new SegmentRange(items, timedValue.value, eventTime - timedValue.value));
                emittedPartial = true;
            }
        }
        for (int index = firstIndex; index < segmentList.count(); index++) {
            emitSegment(segmentList, index, segmentConsumer);
        }
        // When valid, wraps around to cover everything before the start. Continuing the example:
        // endIndex is 1, so [0,100) is emitted, then the tail [100,150) with length 150-100 = 50.
        if (timedValue.valid) {
            int endIndex = emittedPartial ? firstIndex - 1 : firstIndex;
            for (int index = 0; index < endIndex; index++) {
                emitSegment(segmentList, index, segmentConsumer);
            }
            if (emittedPartial) {
                segmentConsumer.accept(new SegmentRange(segmentList.itemsAt(startTime), segmentList.timeAt(endIndex), startTime - segmentList.timeAt(endIndex)));
            }
        }
    }

    public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
            return;
        }
        // The 1 flag is what readNullableParcelable checks for. The value 1 passed to
        // writeToParcel equals Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, 1);
    }
    /**
     * XORs {@code length} bytes read from buffer1 and buffer2 and writes the results to out,
     * advancing the positions of all three buffers.
     *
     * @throws IllegalArgumentException if length is negative or any buffer has fewer than length
     *     bytes remaining.
     */
    public static final void xorBuffers(
            ByteBuffer out, ByteBuffer buffer1, ByteBuffer buffer2, int length) {
        if (length < 0
                || buffer1.remaining() < length
                || buffer2.remaining() < length
                || out.remaining() < length) {
            throw new IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor "
                            + "result in out-of-bond accesses.");
        }
        for (int i = 0; i < length; ++i) {
            out.put((byte) (buffer1.get() ^ buffer2.get()));
        }
    }

    /**
     * Returns the result of bitwise logical XOR operation on x[offset1Start, offset1Start + length] and
     * y[offset2Start, offset2Start + length].
     *
     * @throws IllegalArgumentException if length is negative or a range exceeds its array.
     */
    public static final byte[] xorArrays(int offset1Start, int offset2Start, int length, byte[] x, byte[] y) {
        // The bounds are written as subtractions so offset plus length cannot overflow. Example:
        // x.length 8, length 4 and offset1Start 5 give 8 - 4 < 5 and throw.
        if (length < 0 || x.length - length < offset1Start || y.length - length < offset2Start) {
            throw new IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor "
                            + "result in out-of-bond accesses.");
        }
        byte[] output = new byte[length];
        for (int i = 0; i < length; i++) {
            output[i] = (byte) (x[i + offset1Start] ^ y[i + offset2Start]);
        }
        return output;
    }

    /**
     * Returns the result of bitwise logical XOR operation on x and y.
     *
     * @throws IllegalArgumentException if the lengths of x and y are not equal.
     */
    public static final byte[] xorBytes(byte[] x, byte[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        // With equal lengths this XORs the whole of both arrays from offset 0; two empty arrays
        // give an empty result.
        return xorArrays( 0, 0, x.length, x, y);
    }
}
