/*
 * Adapts one untyped value to many unrelated callbacks: each method casts value to the type it
 * needs, so a holder works only with the methods matching what it was built around. The int
 * constructor picks that object by code, and the three-argument constructor seeds an RTSP header
 * multimap. The methods cover RecyclerView child bounds, a scale measurement handler that
 * acknowledges a result and forwards a dated record, a Tink keyset builder that gives keys unused
 * random ids, JSON object building, SmoothStreaming manifest parsing, profile-installer result
 * logging, task-to-coroutine completion, and a list of cue segments sorted by start time and
 * queried by time.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.FlagSet;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.upstream.ParsingLoadable;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.Bytes;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ValueHolder2 implements ChildBoundsCallback, CueSegmentResolver, ProfileDiagnostics, ParsingLoadable.Parser, Callback {
    /**
     * Untyped payload; a method called on a holder whose value has a different type throws
     * ClassCastException.
     */
    public Object value;

    public ValueHolder2(Object obj) {
        this.value = obj;
    }

    /**
     * Codes 8, 13, 14, 23 and 24 pick a specific starting object, for example 13 gives the
     * ArrayList that the segment methods and clear use. Any other code gets an empty
     * LinkedHashMap, which toJsonObject and putElement expect.
     */
    public ValueHolder2(int i) {
        switch (i) {
            case 8:
                this.value = new FlagSet.Builder();
                break;
            case 13:
                this.value = new ArrayList();
                break;
            case 14:
                this.value = ImmutableListMultimap.builder();
                break;
            case 23:
                try {
                    this.value = XmlPullParserFactory.newInstance();
                } catch (XmlPullParserException e) {
                    // A factory failure is rethrown unchecked, so the constructor needs no throws
                    // clause.
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
                break;
            case 24:
                this.value = new RH(23);
                break;
            default:
                this.value = new LinkedHashMap();
                break;
        }
    }

    /**
     * This must start from code 14, because addHeader casts value to ImmutableListMultimap.Builder. CSeq holds the decimal
     * text of i, and Session is added only when str2 is non-null.
     */
    public ValueHolder2(int i, String str, String str2) {
        this(14);
        addHeader("User-Agent", str);
        addHeader("CSeq", String.valueOf(i));
        if (str2 != null) {
            addHeader("Session", str2);
        }
    }

    /**
     * value stays null, so any method that casts and dereferences it throws NullPointerException
     * until value is assigned.
     */
    public ValueHolder2() {
    }

    public static ValueHolder2 fromBytes(byte[] bytes, SecretKeyAccess access) {
        // The SecretKeyAccess argument is only checked for null; its content is never read.
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new ValueHolder2(Bytes.copyFrom(bytes));
    }

    @Override
    public final int i() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.value;
        // Right edge of the usable area, for example width 1080 and right padding 16 give 1064; v
        // gives the matching left edge.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public final int v() {
        return ((RecyclerView.LayoutManager) this.value).getPaddingLeft();
    }

    @Override
    public final View t(int i) {
        return ((RecyclerView.LayoutManager) this.value).getChildAt(i);
    }

    @Override
    public final int l(View view) {
        // The cast throws ClassCastException if the view's params are not
        // RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Subtracts the left decoration inset and the left margin from the view's left edge. For
        // example, left 100, inset 8 and leftMargin 4 give 88.
        return view.getLeft() - ((RecyclerView.LayoutManager) this.value).getLeftDecorationWidth(view) - layoutParams.leftMargin;
    }

    @Override
    public final int x(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The mirror of l: adds the right decoration inset and the right margin. For example,
        // right 300, inset 8 and rightMargin 4 give 312.
        return view.getRight() + ((RecyclerView.LayoutManager) this.value).getRightDecorationWidth(view) + layoutParams.rightMargin;
    }

    /**
     * The acknowledgement and user-info push run only when a connection manager exists; the record
     * handling below runs whenever a pending command exists, independently of the first part.
     */
    public final void onMeasureResult(ScaleMeasureResult scaleMeasureResult) {
        BluetoothConnectionService bluetoothConnectionService = (BluetoothConnectionService) this.value;
        SystemCommandSender systemCommandSender2 = bluetoothConnectionService.connectionManager;
        if (systemCommandSender2 != null) {
            // getClass only forces a null check on codec.
            systemCommandSender2.codec.getClass();
            ConnectionStateHolder command = new ConnectionStateHolder();
            // payload is the shared measureResponse array itself; its first four bytes are copied
            // into a separate header array, so an array shorter than four bytes makes arraycopy
            // throw.
            byte[] bArr = command.payload = FoldingState.measureResponse;
            byte[] header = new byte[4];
            System.arraycopy(bArr, 0, header, 0, 4);
            FoldingState.processHeader(header);
            command.data = header;
            command.message = "获取测量数据的回应";
            systemCommandSender2.enqueue(command);
            ScaleUserInfo.getInstance().weight = scaleMeasureResult.weight;
            ScaleUserInfo.getInstance().resistance = (int) scaleMeasureResult.resistance;
            SystemCommandSender systemCommandSender3 = bluetoothConnectionService.connectionManager;
            // connectionManager is read again after enqueue, and checkNotNull throws if it has
            // become null in between.
            Intrinsics.checkNotNull(systemCommandSender3);
            ScaleUserInfo user = ScaleUserInfo.getInstance();
            BluetoothConnection bluetoothConnection = systemCommandSender3.transport;
            // User info is pushed only over a transport that reports itself connected; otherwise
            // the new weight and resistance just stay on the singleton.
            if (bluetoothConnection != null && bluetoothConnection.isConnected()) {
                systemCommandSender3.sendUserInfo(user);
            }
        }
        CounterHolder counterHolder = bluetoothConnectionService.pendingCommand;
        if (counterHolder != null) {
            counterHolder.getClass();
            Logger3 logger = LogHolder.logger;
            String msg = "onReceiveMeasureResult-result=" + scaleMeasureResult;
            logger.getClass();
            LogLevel logLevel = LogLevel.Verbose;
            // Each message is written only when the configured level compares at or below Verbose.
            if (((ConfigHolder) logger.holder).config.compareTo(logLevel) <= 0) {
                logger.log(logLevel, msg, null);
            }
            LogLevel logLevel2 = LogLevel.Verbose;
            if (((ConfigHolder) logger.holder).config.compareTo(logLevel2) <= 0) {
                logger.log(logLevel2, "-----onReceiveMeasureResult---Received weight data", null);
            }
            ((CameraDevice2) counterHolder.owner).getClass();
            ScaleRecord record = null;
            // A weight-only result builds no record, so nothing reaches the session manager for
            // it.
            if (!scaleMeasureResult.isOnlyWeightData) {
                record = new ScaleRecord();
                CharSequence input = scaleMeasureResult.measureTime;
                Intrinsics.checkNotNullExpressionValue(input, "getMeasureTime(...)");
                // measureTime is split into a date part and a time part at spaces, in the same way
                // as Kotlin's split with limit 0, which means no limit.
                Pattern compile = Pattern.compile(" ");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                StringsKt.requireNonNegativeLimit(0);
                Matcher matcher = compile.matcher(input);
                List list;
                // With no space in the input the whole string is the only part, so strArr[1] below
                // throws ArrayIndexOutOfBoundsException.
                if (matcher.find()) {
                    ArrayList arrayList = new ArrayList(10);
                    int i2 = 0;
                    do {
                        arrayList.add(input.subSequence(i2, matcher.start()).toString());
                        i2 = matcher.end();
                    } while (matcher.find());
                    arrayList.add(input.subSequence(i2, input.length()).toString());
                    list = arrayList;
                } else {
                    list = CollectionsKt.listOf(input.toString());
                }
                // Drop trailing empty parts; keep nothing if every part is empty
                List trimmed = CollectionsKt.emptyList();
                if (!list.isEmpty()) {
                    ListIterator listIterator = list.listIterator(list.size());
                    while (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            // After previous(), nextIndex() is the index of the non-empty part
                            // just seen, so +1 keeps it; for example parts [x, y, "", ""] stop at
                            // index 1 and keep two.
                            trimmed = CollectionsKt.take(list, listIterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] strArr = (String[]) trimmed.toArray(new String[0]);
                // The date part is split on '-' into year, month and day, in that order.
                CharSequence input2 = strArr[0];
                Pattern compile2 = Pattern.compile("-");
                Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                Intrinsics.checkNotNullParameter(input2, "input");
                StringsKt.requireNonNegativeLimit(0);
                Matcher matcher2 = compile2.matcher(input2);
                List list2;
                if (matcher2.find()) {
                    ArrayList arrayList2 = new ArrayList(10);
                    int i3 = 0;
                    do {
                        arrayList2.add(input2.subSequence(i3, matcher2.start()).toString());
                        i3 = matcher2.end();
                    } while (matcher2.find());
                    arrayList2.add(input2.subSequence(i3, input2.length()).toString());
                    list2 = arrayList2;
                } else {
                    list2 = CollectionsKt.listOf(input2.toString());
                }
                List trimmed2 = CollectionsKt.emptyList();
                if (!list2.isEmpty()) {
                    ListIterator listIterator2 = list2.listIterator(list2.size());
                    while (listIterator2.hasPrevious()) {
                        if (((String) listIterator2.previous()).length() != 0) {
                            trimmed2 = CollectionsKt.take(list2, listIterator2.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] strArr2 = (String[]) trimmed2.toArray(new String[0]);
                // The time part is split on ':' into hour, minute and second.
                CharSequence input3 = strArr[1];
                Pattern compile3 = Pattern.compile(":");
                Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
                Intrinsics.checkNotNullParameter(input3, "input");
                StringsKt.requireNonNegativeLimit(0);
                Matcher matcher3 = compile3.matcher(input3);
                List list3;
                if (matcher3.find()) {
                    ArrayList arrayList3 = new ArrayList(10);
                    int i4 = 0;
                    do {
                        arrayList3.add(input3.subSequence(i4, matcher3.start()).toString());
                        i4 = matcher3.end();
                    } while (matcher3.find());
                    arrayList3.add(input3.subSequence(i4, input3.length()).toString());
                    list3 = arrayList3;
                } else {
                    list3 = CollectionsKt.listOf(input3.toString());
                }
                List trimmed3 = CollectionsKt.emptyList();
                if (!list3.isEmpty()) {
                    ListIterator listIterator3 = list3.listIterator(list3.size());
                    while (listIterator3.hasPrevious()) {
                        if (((String) listIterator3.previous()).length() != 0) {
                            trimmed3 = CollectionsKt.take(list3, listIterator3.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] strArr3 = (String[]) trimmed3.toArray(new String[0]);
                // A non-numeric piece makes parseInt throw NumberFormatException, and fewer than
                // three pieces throws ArrayIndexOutOfBoundsException; either aborts the method
                // before any record is delivered.
                record.year = Integer.parseInt(strArr2[0]);
                record.month = Integer.parseInt(strArr2[1]);
                record.day = Integer.parseInt(strArr2[2]);
                record.hour = Integer.parseInt(strArr3[0]);
                record.minute = Integer.parseInt(strArr3[1]);
                record.second = Integer.parseInt(strArr3[2]);
                record.age = scaleMeasureResult.age;
                // The comparison is case-sensitive: only exactly "kg" maps to 0, and any other
                // string, such as "KG" or "lb", maps to 1.
                if (scaleMeasureResult.weightUnit.equals("kg")) {
                    record.unit = 0;
                } else {
                    record.unit = 1;
                }
                record.resistanceAlt = scaleMeasureResult.resistanceAlt;
                record.weight = scaleMeasureResult.weight;
                record.waterRate = scaleMeasureResult.waterRate;
                record.visceralFat = scaleMeasureResult.visceralFat;
                record.muscleVolume = scaleMeasureResult.muscleVolume;
                record.boneVolume = scaleMeasureResult.boneVolume;
                record.waterRateAlt = scaleMeasureResult.waterRateAlt;
                record.boneVolumeAlt = scaleMeasureResult.boneVolumeAlt;
            }
            if (record != null) {
                // The owner's sessionManager must be non-null here, or checkNotNull throws.
                BleSessionManager bleSessionManager = (BleSessionManager) ((CameraDevice2) counterHolder.owner).sessionManager;
                Intrinsics.checkNotNull(bleSessionManager);
                bleSessionManager.onScaleData(record);
            }
        }
    }

    public final void reportSinkError(Exception exception) {
        androidx.media3.common.util.Log.e("MediaCodecAudioRenderer", "Audio sink error", exception);
        EventDispatcher2 eventDispatcher = ((MediaCodecAudioRenderer) this.value).eventDispatcher;
        Handler handler = eventDispatcher.handler;
        // Without a handler the error is only logged; with one, a task built from the dispatcher
        // and the exception is posted to it.
        if (handler != null) {
            handler.post(new D8(eventDispatcher, exception, 4));
        }
    }

    @Override
    public final void clear() {
        ((ArrayList) this.value).clear();
    }

    /**
     * Only settings_version 3 uses DateFactory(3); any other version is logged and falls back to
     * DateFactory(23). A missing settings_version throws JSONException.
     */
    public final Settings parseSettings(JSONObject jSONObject) throws JSONException {
        int i = jSONObject.getInt("settings_version");
        SettingsJsonTransform transform;
        if (i != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + i
                    + ". Using default settings values.", null);
            transform = new DateFactory(23);
        } else {
            transform = new DateFactory(3);
        }
        // value is handed over as the CurrentTimeProvider, so this holder must have been built
        // around one.
        return transform.buildFromJson((CurrentTimeProvider) this.value, jSONObject);
    }

    public final void addHeaders(List list) {
        // Each entry is a raw "Name: value" line, and entries with no colon are skipped without
        // error.
        for (int i = 0; i < list.size(); i++) {
            String str = (String) list.get(i);
            int ignored = androidx.media3.common.util.Util.SDK_INT;
            // Limit 2 splits only at the first colon, along with one optional following space, so
            // "Transport: a:b" gives the name Transport and the value a:b.
            String[] split = str.split(":\\s?", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }

    public final void addHeader(String str, String str2) {
        // The name is trimmed and then mapped through RtspHeaders.convertToStandardHeaderName; the
        // multimap builder keeps repeated names as separate entries.
        String b = RtspHeaders.convertToStandardHeaderName(str.trim());
        String trim = str2.trim();
        ((ImmutableListMultimap.Builder) this.value).put(b, trim);
    }

    public final void addKey(KeyTemplate lq) throws GeneralSecurityException {
        // The nested lock on the same monitor is reentrant, so it can't deadlock. Exceptions from
        // Registry or from createKeyData propagate before anything is added to the builder.
        synchronized (this) {
            Keyset.Key createKeyData;
            synchronized (this) {
                createKeyData = createKeyData(Registry.newKeyData(lq), lq.getOutputPrefixType());
            }
            ((Keyset.Builder) this.value).addKey(createKeyData);
        }
    }

    public final void applyCheckedState(int i, boolean z) {
        FlagSet.Builder flags = (FlagSet.Builder) this.value;
        // Only a true state adds flag i; false leaves the builder unchanged, and getClass is just
        // a null check on it.
        if (z) {
            flags.add(i);
        } else {
            flags.getClass();
        }
    }

    public final u00 createMapAdapter() {
        Map map = ((cE0) this.value).t();
        t00 options = new t00();
        u00 result = new u00(map);
        // f is assigned after construction, so the u00 gets a fresh t00 every time this runs.
        result.f = options;
        return result;
    }

    public final RtspHeaders createBuilder() {
        return new RtspHeaders(this);
    }

    public final JsonObject toJsonObject() {
        // value must be the LinkedHashMap, so the resulting object keeps keys in insertion order.
        return new JsonObject((LinkedHashMap) this.value);
    }

    public final Keyset.Key createKeyData(KeyData bq, OutputPrefixType b40) throws GeneralSecurityException {
        // Random ids are drawn until one is not in the builder, so the new id is unique among the
        // keys present at that moment. The key is created enabled, and an UNKNOWN_PREFIX type
        // throws only after an id has been chosen.
        synchronized (this) {
            int keyId;
            synchronized (this) {
                do {
                    keyId = com.google.crypto.tink.internal.Util.randKeyId();
                } while (hasKeyId(keyId));
            }
            if (b40 != OutputPrefixType.UNKNOWN_PREFIX) {
                return Keyset.Key.newBuilder().setKeyData(bq).setKeyId(keyId)
                        .setStatus(KeyStatusType.ENABLED).setOutputPrefixType(b40).build();
            }
            throw new GeneralSecurityException("unknown output prefix type");
        }
    }

    public final synchronized KeysetHandle getKeysetHandle() throws GeneralSecurityException {
        // The returned handle is built from the keys added so far; later addKey calls change only
        // the builder.
        return CleartextKeysetHandle.fromKeyset(((Keyset.Builder) this.value).build());
    }

    public final JsonElement putElement(String str, JsonElement bVar) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(bVar, "element");
        // Replaces any element stored under the same key and returns the previous one, or null if
        // the key was new.
        return (JsonElement) ((LinkedHashMap) this.value).put(str, bVar);
    }

    @Override
    public final void k() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final Object parse(Uri uri, InputStream nq) throws IOException {
        try {
            // A new pull parser is made from the shared factory on every call, and the null
            // encoding lets the parser find out the encoding itself.
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.value).newPullParser();
            newPullParser.setInput(nq, null);
            return (SsManifest) new SmoothStreamingMediaParser(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            // XML syntax errors become a malformed-manifest ParserException, while IOException
            // passes through unchanged.
            throw ParserException.createForMalformedManifest(null, e);
        }
    }

    public final synchronized boolean hasKeyId(int i) {
        // Linear scan over the keys currently in the builder; it is synchronized with
        // createKeyData and addKey on the same monitor.
        Iterator it = Collections.unmodifiableList(((Keyset.Builder) this.value).getKeyList()).iterator();
        while (it.hasNext()) {
            if (((Keyset.Key) it.next()).getKeyId() == i) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onComplete(ResultData resultData) {
        // The exception is checked first, so a failed task resumes the continuation with a failure
        // even if cancelRequested is set. A cancel request cancels with no cause, and otherwise
        // the task's result resumes the continuation.
        Exception exception = ((TaskCompletionSource) resultData).getException();
        if (exception == null) {
            if (((TaskCompletionSource) resultData).cancelRequested) {
                ((CancellableContinuation) this.value).cancel(null);
                return;
            } else {
                ((CancellableContinuation) this.value).resumeWith(((TaskCompletionSource) resultData).getResult());
                return;
            }
        }
        ((CancellableContinuation) this.value).resumeWith(ResultKt.createFailure(exception));
    }

    @Override
    public final void d(int i, Serializable serializable) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            // Code 9 and any unlisted code give an empty message, yet they are still logged and
            // passed to setResultCode.
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6 to 8 are logged as errors with the payload cast to Throwable; a non-null payload
        // of any other type throws ClassCastException before setResultCode runs.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(i);
    }

    /**
     * Segments are kept sorted by startTime. This finds the last segment starting at or before j and
     * returns its value while j is before its endTime. The value -9223372036854775807L marks a
     * segment with no end.
     */
    @Override
    public final List a(long j) {
        int index = countBefore(j);
        // No segment starts at or before j, for example when the first start is 100 and j is 50.
        if (index == 0) {
            return ImmutableList.of();
        }
        ArrayList arrayList = (ArrayList) this.value;
        SegmentRange segmentRange = (SegmentRange) arrayList.get(index - 1);
        long d = segmentRange.endTime;
        // For a segment [100, 200), j 150 returns its items and j 200 returns an empty list.
        if (d != -9223372036854775807L && j >= d) {
            return ImmutableList.of();
        }
        return segmentRange.items;
    }

    /**
     * Counts the segments at the front whose start is at or before j, which is the index of the
     * first one that starts after j; it relies on sorted order. With starts 0, 100 and 200, j 100
     * gives 2.
     */
    public final int countBefore(long j) {
        int i = 0;
        while (true) {
            ArrayList arrayList = (ArrayList) this.value;
            if (i >= arrayList.size()) {
                return arrayList.size();
            }
            if (j < ((SegmentRange) arrayList.get(i)).startTime) {
                return i;
            }
            i++;
        }
    }

    @Override
    public final boolean b(SegmentRange segmentRange, long j) {
        long j2 = segmentRange.startTime;
        Assertions.checkArgument(j2 != -9223372036854775807L);
        boolean z = j2 <= j && (segmentRange.endTime == -9223372036854775807L || j < segmentRange.endTime);
        ArrayList arrayList = (ArrayList) this.value;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            if (j2 >= ((SegmentRange) arrayList.get(size)).startTime) {
                arrayList.add(size + 1, segmentRange);
                return z;
            }
            // A later-starting segment that has already begun by j would win in a(j), so the new
            // segment can no longer be the active one.
            if (((SegmentRange) arrayList.get(size)).startTime <= j) {
                z = false;
            }
        }
        arrayList.add(0, segmentRange);
        return z;
    }

    /**
     * Every segment starting at or before j is dropped, except the last of them, which may cover j.
     */
    @Override
    public final void f(long j) {
        int index = countBefore(j);
        if (index > 0) {
            ((ArrayList) this.value).subList(0, index - 1).clear();
        }
    }

    @Override
    public final long e(long j) {
        ArrayList arrayList = (ArrayList) this.value;
        if (arrayList.isEmpty() || j < ((SegmentRange) arrayList.get(0)).startTime) {
            return -9223372036854775807L;
        }
        int i = 1;
        while (true) {
            if (i >= arrayList.size()) {
                SegmentRange segmentRange = (SegmentRange) Iterables.getLast(arrayList);
                long j2 = segmentRange.endTime;
                if (j2 == -9223372036854775807L || j < j2) {
                    return segmentRange.startTime;
                }
                return j2;
            }
            long j3 = ((SegmentRange) arrayList.get(i)).startTime;
            // j equal to a later start returns that start directly, since that segment begins
            // exactly at j.
            if (j == j3) {
                return j3;
            }
            if (j < j3) {
                SegmentRange segmentRange2 = (SegmentRange) arrayList.get(i - 1);
                long j4 = segmentRange2.endTime;
                if (j4 == -9223372036854775807L || j4 > j) {
                    return segmentRange2.startTime;
                }
                return j4;
            }
            i++;
        }
    }

    @Override
    public final long c(long j) {
        ArrayList arrayList = (ArrayList) this.value;
        if (arrayList.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (j < ((SegmentRange) arrayList.get(0)).startTime) {
            return ((SegmentRange) arrayList.get(0)).startTime;
        }
        int i = 1;
        while (true) {
            if (i >= arrayList.size()) {
                long j2 = ((SegmentRange) Iterables.getLast(arrayList)).endTime;
                if (j2 != -9223372036854775807L && j < j2) {
                    return j2;
                }
                return Long.MIN_VALUE;
            }
            SegmentRange segmentRange = (SegmentRange) arrayList.get(i);
            if (j < segmentRange.startTime) {
                long j3 = ((SegmentRange) arrayList.get(i - 1)).endTime;
                long j4 = segmentRange.startTime;
                // The previous segment's end is used only if it is set, still ahead of j and
                // before the next start; otherwise the next start comes first.
                if (j3 == -9223372036854775807L || j3 <= j || j3 >= j4) {
                    return j4;
                }
                return j3;
            }
            i++;
        }
    }
}
