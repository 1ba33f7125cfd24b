/*
 * Gathers several unrelated callbacks in one class, with the int mode choosing among behaviours
 * wherever an interface method has more than one. createExtractors, apply and getComponents switch
 * on mode; parseKey, run, onError and onFailure ignore it. The shared instances carry modes 1
 * through 5, and each of these lands in the default branch of all three switches. Other modes come
 * only from direct construction. logErrorResponse is static and needs no instance.
 */
package com.elralor.sdk;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.text.SubtitleParser;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;

import com.google.common.collect.ImmutableList;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;

import com.google.firebase.datatransport.TransportRegistrar;
import com.huawei.hms.health.aaci;

import io.flutter.util.ViewUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class MultiModeHandler2 implements KeyParser, ErrorListener, ComponentFactory, ExtractorsFactory, ViewUtils.ViewVisitor, Transformer, OnFailureListener {
    public final int mode;
    public static final MultiModeHandler2 MODE_2 = new MultiModeHandler2(2);
    public static final MultiModeHandler2 MODE_1 = new MultiModeHandler2(1);
    public static final MultiModeHandler2 MODE_3 = new MultiModeHandler2(3);
    public static final MultiModeHandler2 MODE_4 = new MultiModeHandler2(4);
    public static final MultiModeHandler2 MODE_5 = new MultiModeHandler2(5);

    public MultiModeHandler2(int i) {
        this.mode = i;
    }

    /**
     * Errors reported here are dropped without being logged.
     */
    @Override
    public void onError(Exception exception) {
    }

    public static void logErrorResponse(ErrorResult errorResult) {
        int i = errorResult.code;
        // A code of 0 skips logging entirely.
        if (i != 0) {
            Logger3 logger = LogHolder.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("Error Code : ");
            sb.append(i);
            sb.append("\nError Detail Code : ");
            sb.append((String) errorResult.detailCode);
            sb.append("\nDetailed: ");
            sb.append((String) errorResult.detail);
            // For code 5 the message begins with Error Code : 5, followed by the detail code and
            // the detail text, each on its own line.
            String string = sb.toString();
            logger.getClass();
            LogLevel level = LogLevel.Warn;
            // The warning is logged only when the configured threshold ranks at or below Warn.
            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                logger.log(level, string, null);
            }
        }
    }

    @Override
    public Key parseKey(Payload serialization) throws GeneralSecurityException {
        SecretKeyAccess access = InsecureSecretKeyAccess.get();
        // The type URL is checked before any parsing, so a mismatched key type fails with
        // IllegalArgumentException rather than GeneralSecurityException.
        if (!((String) serialization.key).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            com.google.crypto.tink.proto.XChaCha20Poly1305Key keyProto = com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom((ByteString) serialization.name, ExtensionRegistryLite.getEmptyRegistry());
            // A parsed key with any version other than 0 is rejected.
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            OutputPrefixType prefixType = (OutputPrefixType) serialization.title;
            // The ordinal of the prefix type picks the variant: 1 gives TINK, 2 and 4 give
            // CRUNCHY, and 3 gives NO_PREFIX. Any other ordinal is rejected, with the prefix
            // type's number in the message.
            int ordinal = prefixType.ordinal();
            XChaCha20Poly1305Parameters.Variant variant;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
                    } else {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        variant = XChaCha20Poly1305Parameters.Variant.CRUNCHY;
                    }
                } else {
                    variant = XChaCha20Poly1305Parameters.Variant.CRUNCHY;
                }
            } else {
                variant = XChaCha20Poly1305Parameters.Variant.TINK;
            }
            // The key bytes are copied into SecretBytes under insecure access. requirementId is
            // passed through as the key's id requirement.
            return XChaCha20Poly1305Key.create(variant, SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray(), access), (Integer) serialization.requirementId);
        } catch (InvalidProtocolBufferException exception) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }

    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public boolean run(View view) {
        // As a view visitor, this reports whether the visited view currently holds focus.
        return view.hasFocus();
    }

    @Override
    public void onFailure(Exception exception) {
        // Failures are handed on to aaci.b unchanged.
        aaci.b(exception);
    }

    @Override
    public MediaExtractor[] createExtractors() {
        // Mode 10 builds a single TransportStreamExtractor, with subtitle parsing unsupported and
        // a timestamp adjuster starting at 0. Every other mode returns one FallbackExtractor.
        switch (this.mode) {
            case 10: {
                SubtitleParser.Factory subtitleParserFactory = SubtitleParser.Factory.UNSUPPORTED;
                TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
                ImmutableList defaultValues = ImmutableList.of();
                EmptyList emptyList = EmptyList.INSTANCE;
                TaggedHolder taggedHolder = new TaggedHolder(0, emptyList, 2);
                return new MediaExtractor[]{new TransportStreamExtractor(1, 1, subtitleParserFactory, timestampAdjuster, taggedHolder)};
            }
            default:
                return new MediaExtractor[]{new FallbackExtractor()};
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 unwraps a single entry's value. Every other mode converts a list of work
                // rows into WorkInfo objects.
                return ((WorkSpecEntry) obj).value;
            default: {
                List list = (List) obj;
                ArrayList workInfos;
                // A null list maps to null rather than to an empty list.
                if (list != null) {
                    Iterable iterable = (Iterable) list;
                    int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                    workInfos = new ArrayList<>(capacity);
                    for (WorkSpec.WorkInfoPojo workSpec : (Iterable<WorkSpec.WorkInfoPojo>) iterable) {
                        List progressList = workSpec.getProgress();
                        // Only the first progress record is used, and Data.EMPTY is used when
                        // there is none.
                        Data progress = !progressList.isEmpty() ? (Data) progressList.get(0) : Data.EMPTY;
                        UUID id = UUID.fromString(workSpec.getId());
                        Intrinsics.checkNotNullExpressionValue(id, "fromString(id)");
                        List tagList = workSpec.getTags();
                        HashSet tags = new HashSet<>(tagList);
                        Intrinsics.checkNotNullExpressionValue(progress, "progress");
                        long intervalDuration = workSpec.getIntervalDuration();
                        WorkInfo.PeriodicityInfo periodicity;
                        // A zero interval means the work is not periodic, so it gets no
                        // periodicity info.
                        if (intervalDuration != 0L) {
                            long flexDuration = workSpec.getFlexDuration();
                            periodicity = new WorkInfo.PeriodicityInfo(intervalDuration, flexDuration);
                        } else {
                            periodicity = null;
                        }
                        int runAttemptCount = workSpec.getRunAttemptCount();
                        long initialDelay = workSpec.getInitialDelay();
                        WorkInfo.State state = workSpec.getState();
                        long nextScheduleTime;
                        // Only enqueued work has a next run time.
                        if (state == WorkInfo.State.ENQUEUED) {
                            // Work that has already been attempted, for example with
                            // runAttemptCount 2, is treated as backed off when its next run time
                            // is computed.
                            boolean backedOff = state == WorkInfo.State.ENQUEUED && runAttemptCount > 0;
                            boolean periodic = intervalDuration != 0L;
                            nextScheduleTime = WorkSpec.Companion.calculateNextRunTime(backedOff, runAttemptCount, workSpec.getBackoffPolicy(), workSpec.getBackoffDelayDuration(), workSpec.getLastEnqueueTime(), workSpec.getPeriodCount(), periodic, initialDelay, workSpec.getFlexDuration(), intervalDuration, workSpec.getNextScheduleTimeOverride());
                        } else {
                            // Running, succeeded, failed, blocked and cancelled work all get
                            // Long.MAX_VALUE as the next schedule time.
                            nextScheduleTime = Long.MAX_VALUE;
                        }
                        Constraints constraints = workSpec.getConstraints();
                        Data output = workSpec.getOutput();
                        int stopReason = workSpec.getStopReason();
                        WorkInfo.State currentState = workSpec.getState();
                        int generation = workSpec.getGeneration();
                        workInfos.add(new WorkInfo(id, currentState, tags, output, progress, runAttemptCount, generation, constraints, initialDelay, periodicity, nextScheduleTime, stopReason));
                    }
                } else {
                    workInfos = null;
                }
                return workInfos;
            }
        }
    }

    @Override
    public Object getComponents(BleConnection wrapper) {
        // The wrapper passes through unchanged to the chosen factory. Only the mode decides which
        // TransportRegistrar factory runs.
        switch (this.mode) {
            case 7:
                return TransportRegistrar.c(wrapper);
            case 8:
                return TransportRegistrar.b(wrapper);
            default:
                return TransportRegistrar.a(wrapper);
        }
    }
}
