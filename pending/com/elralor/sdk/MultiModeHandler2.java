package com.elralor.sdk;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.google.firebase.datatransport.TransportRegistrar;
import com.huawei.hms.health.aaci;

import io.flutter.util.ViewUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class MultiModeHandler2 implements KeyParser, ErrorListener, ComponentFactory, ExtractorsFactory, ViewUtils.ViewVisitor, Transformer, ResultHandler, OnFailureListener {
    public final int mode;
    public static final MultiModeHandler2 MODE_2 = new MultiModeHandler2(2);
    public static final MultiModeHandler2 MODE_1 = new MultiModeHandler2(1);
    public static final MultiModeHandler2 MODE_3 = new MultiModeHandler2(3);
    public static final MultiModeHandler2 MODE_4 = new MultiModeHandler2(4);
    public static final MultiModeHandler2 MODE_5 = new MultiModeHandler2(5);

    public MultiModeHandler2(int i) {
        this.mode = i;
    }

    @Override
    public void onError(Exception exception) {
    }

    public static void logErrorResponse(ErrorResult errorResult) {
        int i = errorResult.code;
        if (i != 0) {
            Logger3 logger = LogHolder.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("Error Code : ");
            sb.append(i);
            sb.append("\nError Detail Code : ");
            sb.append((String) errorResult.detailCode);
            sb.append("\nDetailed: ");
            sb.append((String) errorResult.detail);
            String string = sb.toString();
            logger.getClass();
            LogLevel level = LogLevel.Warn;
            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                logger.log(level, string, null);
            }
        }
    }

    @Override
    public Intrinsics parseKey(SerializedKey serialization) throws GeneralSecurityException {
        KeyAccess access = KeyAccess.INSTANCE;
        if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            XChaChaKeyProto keyProto = XChaChaKeyProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.empty());
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
            int ordinal = prefixType.ordinal();
            XChaChaVariant variant;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = XChaChaVariant.NO_PREFIX;
                    } else {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        variant = XChaChaVariant.CRUNCHY;
                    }
                } else {
                    variant = XChaChaVariant.CRUNCHY;
                }
            } else {
                variant = XChaChaVariant.TINK;
            }
            return XChaChaKey.create(variant, SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray(), access), (Integer) serialization.idRequirement);
        } catch (InvalidProtoException exception) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }

    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public boolean run(View view) {
        return ViewUtils.a(view);
    }

    @Override
    public void onFailure(Exception exception) {
        aaci.b(exception);
    }

    @Override
    public MediaExtractor[] createExtractors() {
        switch (this.mode) {
            case 10: {
                TimeSource timeSource = TimeSources.DEFAULT;
                TimestampOffset timestampOffset = new TimestampOffset(0L);
                DefaultValues defaultValues = ConfigDefaults.DEFAULT;
                EmptyList emptyList = EmptyList.INSTANCE;
                TaggedHolder taggedHolder = new TaggedHolder(0, emptyList, 2);
                return new MediaExtractor[]{new TransportStreamExtractor(1, 1, timeSource, timestampOffset, taggedHolder)};
            }
            default:
                return new MediaExtractor[]{new FallbackExtractor()};
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((WorkSpecEntry) obj).value;
            default: {
                List list = (List) obj;
                ArrayList workInfos;
                if (list != null) {
                    Iterable iterable = (Iterable) list;
                    int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                    workInfos = new ArrayList<>(capacity);
                    for (WorkSpecSnapshot workSpec : (Iterable<WorkSpecSnapshot>) iterable) {
                        ArrayList progressList = workSpec.progress;
                        WorkDataCodec progress = !progressList.isEmpty() ? (WorkDataCodec) progressList.get(0) : WorkDataCodec.EMPTY;
                        UUID id = UUID.fromString(workSpec.id);
                        Intrinsics.checkNotNullExpressionValue(id, "fromString(id)");
                        ArrayList tagList = workSpec.tags;
                        HashSet tags = new HashSet<>(tagList);
                        Intrinsics.checkNotNullExpressionValue(progress, "progress");
                        long intervalDuration = workSpec.intervalDuration;
                        RepeatInterval periodicity;
                        if (intervalDuration != 0L) {
                            long flexDuration = workSpec.flexDuration;
                            periodicity = new RepeatInterval(intervalDuration, flexDuration);
                        } else {
                            periodicity = null;
                        }
                        int runAttemptCount = workSpec.runAttemptCount;
                        long initialDelay = workSpec.initialDelay;
                        int state = workSpec.state;
                        long nextScheduleTime;
                        // Only enqueued work has a next run time.
                        if (state == 1) {
                            String tag = WorkSpecLiveDataFactory.TAG;
                            boolean backedOff = state == 1 && runAttemptCount > 0;
                            boolean periodic = intervalDuration != 0L;
                            nextScheduleTime = NextRunCalculator.calculate(backedOff, runAttemptCount, workSpec.backoffPolicy, workSpec.backoffDelayDuration, workSpec.lastEnqueueTime, workSpec.periodCount, periodic, initialDelay, workSpec.flexDuration, intervalDuration, workSpec.nextScheduleTimeOverride);
                        } else {
                            nextScheduleTime = Long.MAX_VALUE;
                        }
                        WorkConstraints constraints = workSpec.constraints;
                        WorkDataCodec output = workSpec.output;
                        int stopReason = workSpec.stopReason;
                        int currentState = workSpec.state;
                        int generation = workSpec.generation;
                        workInfos.add(new WorkStatus(id, currentState, tags, output, progress, runAttemptCount, generation, constraints, initialDelay, periodicity, nextScheduleTime, stopReason));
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
