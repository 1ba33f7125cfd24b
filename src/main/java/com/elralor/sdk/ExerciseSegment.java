/*
 * Holds one exercise segment as an immutable value: a start and end instant, an integer type code
 * and a repetition count, all checked on construction. equals, hashCode and toString use the same
 * four fields, so equal segments hash alike. Static tables hold fixed sets of type codes and a map
 * from integer keys to sets of codes.
 */
package com.elralor.sdk;

import java.time.Instant;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseSegment {
    public final Instant startTime;
    public final Instant endTime;
    public final int segmentType;
    public final int repetitions;

    /**
     * Read-only code sets, built once in the static block.
     */
    public static final Set excludedTypes;
    public static final Set restTypes;
    /**
     * Maps each integer key to its set of codes; MapFactory.mapOf builds it from KeyValue pairs.
     */
    public static final Object segmentRules;

    static {
        excludedTypes = SetsKt.setOf(new Integer[]{10, 36, 0});
        restTypes = SetsKt.setOf(new Integer[]{38, 39, 44, 54, 0});
        // One shared set serves keys 13, 34, 70 and 81 of segmentRules.
        Set commonExerciseTypes = SetsKt.setOf(new Integer[]{1, 2, 3, 4, 5, 6, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
                19, 20, 22, 23, 25, 26, 28, 27, 29, 30, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 48, 49, 50, 51, 63, 65});
        Set sharedTypes = SetsKt.setOf(new Integer[]{55, 56, 58, 57, 59, 61});
        // Two mutable builders each add one extra code to sharedTypes, 60 for key 73 and 62 for
        // key 74. SetsKt.build then freezes them into read-only sets.
        Set firstSet = SetsKt.createSetBuilder();
        firstSet.add(60);
        firstSet.addAll(sharedTypes);
        Set secondSet = SetsKt.createSetBuilder();
        secondSet.add(62);
        secondSet.addAll(sharedTypes);
        segmentRules = MapFactory.mapOf(new KeyValue[]{new KeyValue(8, SetsKt.setOf(7)), new KeyValue(9, SetsKt.setOf(8)), new KeyValue(13, commonExerciseTypes), new KeyValue(25, SetsKt.setOf(21)), new KeyValue(26, SetsKt.setOf(new Integer[]{67, 8, 40, 24})), new KeyValue(34, commonExerciseTypes), new KeyValue(37, SetsKt.setOf(new Integer[]{64, 66})), new KeyValue(48, SetsKt.setOf(40)), new KeyValue(54, SetsKt.setOf(45)), new KeyValue(56, SetsKt.setOf(new Integer[]{46, 64})), new KeyValue(57, SetsKt.setOf(47)), new KeyValue(70, commonExerciseTypes), new KeyValue(68, SetsKt.setOf(52)), new KeyValue(69, SetsKt.setOf(53)), new KeyValue(73, SetsKt.build(firstSet)), new KeyValue(74, SetsKt.build(secondSet)), new KeyValue(79, SetsKt.setOf(64)), new KeyValue(82, SetsKt.setOf(66)), new KeyValue(81, commonExerciseTypes), new KeyValue(83, SetsKt.setOf(67))});
    }

    /**
     * Fields are assigned before the checks. A start equal to or after the end throws, so
     * zero-length segments are rejected; a negative repetition count also throws, while zero is
     * allowed. A null startTime throws NullPointerException at isBefore.
     */
    public ExerciseSegment(Instant startTime, Instant endTime, int segmentType, int repetitions) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.segmentType = segmentType;
        this.repetitions = repetitions;
        if (!this.startTime.isBefore(this.endTime))
            throw new IllegalArgumentException("startTime must be before endTime.");
        else if (this.repetitions < 0)
            throw new IllegalArgumentException("repetitions can not be negative.");
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another ExerciseSegment with the same instants, type and repetitions;
        // Intrinsics.areEqual compares the instants with equals and tolerates null.
        if (this == other)
            return true;
        else if (!(other instanceof ExerciseSegment))
            return false;
        else {
            ExerciseSegment segment = (ExerciseSegment) other;
            if (!Intrinsics.areEqual(startTime, segment.startTime)) {
                return false;
            } else if (!Intrinsics.areEqual(endTime, segment.endTime)) {
                return false;
            } else if (segmentType != segment.segmentType) {
                return false;
            } else {
                return this.repetitions == segment.repetitions;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, using 31 as the multiplier, so equal
        // segments hash alike. Integer.hashCode adds the repetition count itself.
        int startHash = this.startTime.hashCode() * 31;
        int endHash = HashHelper.addHash(this.endTime, startHash, 31);
        int hash = HashHelper.combine(this.segmentType, endHash, 31);
        hash += Integer.hashCode(this.repetitions);

        return hash;
    }

    @Override
    public final String toString() {
        // Builds the text ExerciseSegment(startTime=..., endTime=..., segmentType=...,
        // repetitions=...), passing the count and the closing parenthesis to
        // StringUtils.appendValue.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ExerciseSegment(startTime=");
        stringBuilder.append(this.startTime);
        stringBuilder.append(", endTime=");
        stringBuilder.append(this.endTime);
        stringBuilder.append(", segmentType=");
        stringBuilder.append(this.segmentType);
        stringBuilder.append(", repetitions=");

        return StringUtils.appendValue(stringBuilder, this.repetitions, ')');
    }
}
