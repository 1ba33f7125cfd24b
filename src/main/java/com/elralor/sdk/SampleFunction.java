/*
 * Packs many small one-argument Kotlin lambdas into one class: each public static instance fixes a
 * kind number from 0 to 22, and invoke switches on that number to pick the behaviour. The branches
 * flush analytics plugins, format a byte as hex, build and serialize Permission wrappers,
 * configure JSON builders, format preference entries, turn health-connect samples into
 * SeriesSample messages or TimedSampleValue lists, recover from DataStore corruption, and answer
 * small predicates. Instances hold no mutable state, so one instance per kind can be shared. The
 * argument's runtime type must match the branch that kind selects, or the cast at the top of that
 * branch throws ClassCastException.
 */
package com.elralor.sdk;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

import android.app.Application;
import android.content.Context;
import android.health.connect.datatypes.AggregationType;
import android.health.connect.datatypes.CyclingPedalingCadenceRecord;
import android.health.connect.datatypes.PowerRecord;
import android.health.connect.datatypes.SpeedRecord;
import android.health.connect.datatypes.StepsCadenceRecord;
import android.os.Build;
import android.util.Log;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.health.platform.client.permission.Permission;
import androidx.work.impl.constraints.controllers.ConstraintController;

import com.segment.analytics.kotlin.core.platform.EventPlugin;
import com.segment.analytics.kotlin.core.platform.Plugin;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class SampleFunction extends Lambda implements Function1 {
    /**
     * The constants differ only in kind; the arity argument is 1 for each of them, matching
     * Function1's single parameter.
     */
    public static final SampleFunction flushStream = new SampleFunction(1, 0);
    public static final SampleFunction formatHexByte = new SampleFunction(1, 1);
    public static final SampleFunction toPermission = new SampleFunction(1, 2);
    public static final SampleFunction permissionData = new SampleFunction(1, 3);
    public static final SampleFunction jsonSetIgnoreUnknown = new SampleFunction(1, 4);
    public static final SampleFunction jsonSetEnableDefaults = new SampleFunction(1, 5);
    public static final SampleFunction capitalize = new SampleFunction(1, 6);
    public static final SampleFunction formatMapEntry = new SampleFunction(1, 7);
    public static final SampleFunction consumeContext = new SampleFunction(1, 8);
    public static final SampleFunction rpmSampleToRecord = new SampleFunction(1, 9);
    public static final SampleFunction bpmSampleToRecord = new SampleFunction(1, 10);
    public static final SampleFunction powerSampleToRecord = new SampleFunction(1, 11);
    public static final SampleFunction speedSampleToRecord = new SampleFunction(1, 12);
    public static final SampleFunction rateSampleToRecord = new SampleFunction(1, 13);
    public static final SampleFunction ignoreAggregationType = new SampleFunction(1, 14);
    public static final SampleFunction powerSeriesRecords = new SampleFunction(1, 15);
    public static final SampleFunction hasNonEmptyBuckets = new SampleFunction(1, 16);
    public static final SampleFunction speedSeriesRecords = new SampleFunction(1, 17);
    public static final SampleFunction rateSeriesRecords = new SampleFunction(1, 18);
    public static final SampleFunction sessionsCorruptionHandler = new SampleFunction(1, 19);
    public static final SampleFunction settingsCorruptionHandler = new SampleFunction(1, 20);
    public static final SampleFunction isReferenceCleared = new SampleFunction(1, 21);
    public static final SampleFunction simpleClassName = new SampleFunction(1, 22);
    /**
     * Chooses the invoke branch; it is fixed at construction and never changes afterwards.
     */
    public final int kind;

    /**
     * n is the arity handed to Lambda and n2 becomes kind; nothing checks that n2 has a matching
     * case, and unmatched values land in the default branch.
     */
    public SampleFunction(int n, int n2) {
        super(n);
        this.kind = n2;
    }

    @Override
    public final Object invoke(Object object) {
        // Each case first casts the raw argument to its own expected type; the
        // checkNotNullParameter calls then throw for a null argument, using the given string as
        // the parameter name in the message.
        switch (this.kind) {
            // Only plugins that are EventPlugin get flushed; any other target is accepted and
            // left alone.
            case 0: {
                Plugin target = (Plugin) object;
                Intrinsics.checkNotNullParameter(target, "it");
                EventPlugin flushable = target instanceof EventPlugin ? (EventPlugin) target : null;
                if (flushable != null) {
                    flushable.flush();
                }
                return Unit.INSTANCE;
            }
            case 1:
                // The byte is boxed into a one-element varargs array; %02x pads to two lowercase
                // hex digits and treats a negative Byte as unsigned, so 10 gives "0a" and -1 gives
                // "ff". The Number is narrowed with byteValue first, so 256 gives "00".
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) object).byteValue())}, 1));
            case 2: {
                String name = (String) object;
                Intrinsics.checkNotNullParameter(name, "it");
                MessageBuilder builder = PermissionProto.newBuilder();
                // copyOnWrite is called before the static setter writes straight into
                // builder.instance, since that setter bypasses the builder's own methods.
                builder.copyOnWrite();
                PermissionProto.setName((PermissionProto) builder.instance, name);
                PermissionProto message = (PermissionProto) builder.build();
                // The built message is wrapped in a Permission; kind 3 reads such a wrapper's data
                // back out as bytes.
                return new Permission(message);
            }
            case 3:
                return ((Permission) object).data.toBytes();
            case 4: {
                JsonBuilder settings = (JsonBuilder) object;
                Intrinsics.checkNotNullParameter(settings, "$this$Json");
                // Keys in the input that match no property are skipped instead of failing
                // decoding.
                settings.setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
            }
            case 5: {
                JsonBuilder settings = (JsonBuilder) object;
                Intrinsics.checkNotNullParameter(settings, "$this$Json");
                // encodeDefaults also writes properties that still hold their default values;
                // coerceInputValues makes invalid input, such as null for a non-null property,
                // fall back to that property's default.
                settings.setEncodeDefaults(true);
                settings.setCoerceInputValues(true);
                return Unit.INSTANCE;
            }
            case 6: {
                String name = (String) object;
                Intrinsics.checkNotNullParameter(name, "name");
                // Empty names are returned unchanged, because charAt(0) would throw on them; "abc"
                // becomes "Abc" and "Abc" stays as it is.
                if (name.length() > 0) {
                    char first = Character.toUpperCase(name.charAt(0));
                    String rest = name.substring(1);
                    Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                    name = first + rest;
                }
                return name;
            }
            case 7: {
                Map.Entry entry = (Map.Entry) object;
                Intrinsics.checkNotNullParameter(entry, "entry");
                Object value = entry.getValue();
                // Byte-array values are joined element by element with limit -1, meaning no
                // truncation, so a key "id" holding {1, 2} renders as "  id = 1, 2"; other values
                // go through String.valueOf, which prints "null" for a null value.
                String text = value instanceof byte[] ? ArraysKt.joinToString((byte[]) value, ", ", "", "", -1, "...", null)
                        : String.valueOf(entry.getValue());
                // Two leading spaces indent each line; the key must be a Preferences.Key or the
                // cast fails.
                return "  " + ((Preferences.Key) entry.getKey()).getName() + " = " + text;
            }
            case 8: {
                // The context is only null-checked; the result is an empty list whatever context
                // is passed.
                Intrinsics.checkNotNullParameter((Context) object, "it");
                return CollectionsKt.emptyList();
            }
            case 9: {
                // Kinds 9 to 13 each build one SeriesSample holding a single named value plus the
                // sample time in epoch milliseconds; only the value key, its accessor and its
                // numeric type differ.
                CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample sample = (CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample) object;
                Intrinsics.checkNotNullParameter(sample, "sample");
                SeriesSampleBuilder builder = SeriesSample.newBuilder();
                builder.putValue(ValueProtos.fromDouble(sample.getRevolutionsPerMinute()), "rpm");
                builder.setEpochMillis(sample.getTime().toEpochMilli());
                return (SeriesSample) builder.build();
            }
            case 10: {
                android.health.connect.datatypes.HeartRateRecord.HeartRateSample sample = (android.health.connect.datatypes.HeartRateRecord.HeartRateSample) object;
                Intrinsics.checkNotNullParameter(sample, "sample");
                SeriesSampleBuilder builder = SeriesSample.newBuilder();
                // Heart rate is stored as a long through fromLong, while the other sample kinds
                // use fromDouble.
                builder.putValue(ValueProtos.fromLong(sample.getBeatsPerMinute()), "bpm");
                builder.setEpochMillis(sample.getTime().toEpochMilli());
                return (SeriesSample) builder.build();
            }
            case 11: {
                PowerRecord.PowerRecordSample sample = (PowerRecord.PowerRecordSample) object;
                Intrinsics.checkNotNullParameter(sample, "sample");
                SeriesSampleBuilder builder = SeriesSample.newBuilder();
                // Power is converted to watts here, and speed in kind 12 to metres per second,
                // before being stored.
                builder.putValue(ValueProtos.fromDouble(sample.getPower().getInWatts()), "power");
                builder.setEpochMillis(sample.getTime().toEpochMilli());
                return (SeriesSample) builder.build();
            }
            case 12: {
                SpeedRecord.SpeedRecordSample sample = (SpeedRecord.SpeedRecordSample) object;
                Intrinsics.checkNotNullParameter(sample, "sample");
                SeriesSampleBuilder builder = SeriesSample.newBuilder();
                builder.putValue(ValueProtos.fromDouble(sample.getSpeed().getInMetersPerSecond()), "speed");
                builder.setEpochMillis(sample.getTime().toEpochMilli());
                return (SeriesSample) builder.build();
            }
            case 13: {
                StepsCadenceRecord.StepsCadenceRecordSample sample = (StepsCadenceRecord.StepsCadenceRecordSample) object;
                Intrinsics.checkNotNullParameter(sample, "sample");
                SeriesSampleBuilder builder = SeriesSample.newBuilder();
                builder.putValue(ValueProtos.fromDouble(sample.getRate()), "rate");
                builder.setEpochMillis(sample.getTime().toEpochMilli());
                return (SeriesSample) builder.build();
            }
            case 14: {
                // The aggregation type is ignored; every input maps to the same AggregationDefault
                // instance.
                Intrinsics.checkNotNullParameter((AggregationType) object, "<anonymous parameter 0>");
                return AggregationDefault.INSTANCE;
            }
            case 15: {
                CyclingPedalingCadenceRecord record = (CyclingPedalingCadenceRecord) object;
                Intrinsics.checkNotNullParameter(record, "$this$aggregateSeriesRecord");
                Iterable samples = (Iterable) record.getSamples();
                // The list is presized to the sample collection's size, or to 10 when samples is
                // not a Collection; kinds 17 and 18 repeat this pattern for speed and steps
                // cadence.
                int size = CollectionsKt.collectionSizeOrDefault(samples, 10);
                ArrayList collection = new ArrayList<>(size);
                for (CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample sample : (Iterable<CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample>) samples) {
                    Instant time = sample.getTime();
                    double value = sample.getRevolutionsPerMinute();
                    // Samples are appended in getSamples order, one TimedSampleValue each, so a
                    // record with no samples yields an empty list.
                    collection.add(new TimedSampleValue(value, time));
                }
                return collection;
            }
            case 16: {
                BucketResult result = (BucketResult) object;
                Intrinsics.checkNotNullParameter(result, "it");
                // True when the bucket holds at least one value.
                return !result.values.isEmpty();
            }
            case 17: {
                SpeedRecord record = (SpeedRecord) object;
                Intrinsics.checkNotNullParameter(record, "$this$aggregateSeriesRecord");
                Iterable samples = (Iterable) record.getSamples();
                int size = CollectionsKt.collectionSizeOrDefault(samples, 10);
                ArrayList collection = new ArrayList<>(size);
                for (SpeedRecord.SpeedRecordSample sample : (Iterable<SpeedRecord.SpeedRecordSample>) samples) {
                    Instant time = sample.getTime();
                    double value = sample.getSpeed().getInMetersPerSecond();
                    collection.add(new TimedSampleValue(value, time));
                }
                return collection;
            }
            case 18: {
                StepsCadenceRecord record = (StepsCadenceRecord) object;
                Intrinsics.checkNotNullParameter(record, "$this$aggregateSeriesRecord");
                Iterable samples = (Iterable) record.getSamples();
                int size = CollectionsKt.collectionSizeOrDefault(samples, 10);
                ArrayList collection = new ArrayList<>(size);
                for (StepsCadenceRecord.StepsCadenceRecordSample sample : (Iterable<StepsCadenceRecord.StepsCadenceRecordSample>) samples) {
                    Instant time = sample.getTime();
                    double value = sample.getRate();
                    collection.add(new TimedSampleValue(value, time));
                }
                return collection;
            }
            case 19: {
                CorruptionException exception = (CorruptionException) object;
                Intrinsics.checkNotNullParameter(exception, "ex");
                // Kinds 19 and 20 differ only in the message text and the log tag.
                StringBuilder builder = new StringBuilder("CorruptionException in sessions DataStore in ");
                String processName;
                // API 33 and later read the name from Process.myProcessName; older levels try
                // Application.getProcessName, then ProcessNames.currentProcessName, and finally an
                // empty string so the message never shows "null".
                if (Build.VERSION.SDK_INT >= 33) {
                    processName = android.os.Process.myProcessName();
                    Intrinsics.checkNotNullExpressionValue(processName, "myProcessName()");
                } else {
                    processName = Application.getProcessName();
                    if (processName == null) {
                        processName = ProcessNames.currentProcessName();
                        if (processName == null) {
                            processName = "";
                        }
                    }
                }
                // The exception is logged as a warning, not rethrown, and an empty Preferences is
                // returned in place of the unreadable data.
                Log.w("FirebaseSessionsRepo", builder.append(processName).append('.').toString(), exception);
                return PreferencesFactory.createEmpty();
            }
            case 20: {
                CorruptionException exception = (CorruptionException) object;
                Intrinsics.checkNotNullParameter(exception, "ex");
                StringBuilder builder = new StringBuilder("CorruptionException in settings DataStore in ");
                String processName;
                if (Build.VERSION.SDK_INT >= 33) {
                    processName = android.os.Process.myProcessName();
                    Intrinsics.checkNotNullExpressionValue(processName, "myProcessName()");
                } else {
                    processName = Application.getProcessName();
                    if (processName == null) {
                        processName = ProcessNames.currentProcessName();
                        if (processName == null) {
                            processName = "";
                        }
                    }
                }
                Log.w("SessionsSettings", builder.append(processName).append('.').toString(), exception);
                return PreferencesFactory.createEmpty();
            }
            case 21: {
                WeakEntry entry = (WeakEntry) object;
                Intrinsics.checkNotNullParameter(entry, "it");
                // True once reference.get() returns null, that is, once the referent has been
                // cleared.
                return entry.reference.get() == null;
            }
            case 22: {
                ConstraintController holder = (ConstraintController) object;
                Intrinsics.checkNotNullParameter(holder, "it");
                // Uses the runtime class, so each ConstraintController subclass reports its own
                // simple name.
                return holder.getClass().getSimpleName();
            }
            case 23: {
                byte[] bytes = (byte[]) object;
                Intrinsics.checkNotNullParameter(bytes, "it");
                // Kinds 23 and 24 decode the byte array with parseFrom and wrap the resulting
                // message in its holder type.
                StoredStateProto proto = StoredStateProto.parseFrom(bytes);
                Intrinsics.checkNotNullExpressionValue(proto, "proto");
                return new StoredState(proto);
            }
            case 24: {
                byte[] bytes = (byte[]) object;
                Intrinsics.checkNotNullParameter(bytes, "it");
                StoredConfigProto proto = StoredConfigProto.parseFrom(bytes);
                Intrinsics.checkNotNullExpressionValue(proto, "proto");
                return new StoredConfig(proto);
            }
            case 25: {
                // Kinds 25 to 28 and the default branch only cast the argument to Plugin and
                // return Unit, with no other effect.
                Plugin target = (Plugin) object;
                return Unit.INSTANCE;
            }
            case 26: {
                Plugin target = (Plugin) object;
                return Unit.INSTANCE;
            }
            case 27: {
                Plugin target = (Plugin) object;
                return Unit.INSTANCE;
            }
            case 28: {
                Plugin target = (Plugin) object;
                return Unit.INSTANCE;
            }
            default: {
                Plugin target = (Plugin) object;
                return Unit.INSTANCE;
            }
        }
    }
}
