/*
 * Holds a timed presentation made of periods, adaptation sets and representations, and builds a
 * reduced copy from a list of selections. convert walks the periods in order: a period with
 * selected entries is rebuilt holding only the chosen representations, grouped per adaptation set,
 * while a period with none is dropped and its duration is subtracted from the start of every later
 * kept period and from the total duration. getPeriodDurationUs measures a period from its start to
 * the next start, or to durationUs for the last one.
 */
package com.elralor.sdk;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class PlaylistTrimmer implements ListConverter {
    public final boolean isDynamic;
    public final List periods;
    public final ManifestParserSpec manifestParser;
    public final Uri location;
    public final ServiceDescriptionSpec serviceDescription;
    public final UtcTimingSpec utcTiming;
    public final long availabilityStartTimeUs;
    public final long publishTimeUs;
    public final long timeShiftBufferDepthUs;
    public final long defaultPositionUs;
    public final long durationUs;
    public final long liveEdgeOffsetUs;
    public final long windowStartTimeUs;

    /**
     * Arguments arrive in a different order from the field declarations; convert passes them back
     * in this order with only durationUs and periods replaced.
     */
    public PlaylistTrimmer(long windowStartTimeUs, long durationUs, long defaultPositionUs, boolean isDynamic, long timeShiftBufferDepthUs, long liveEdgeOffsetUs, long publishTimeUs, long availabilityStartTimeUs, UtcTimingSpec utcTiming, ServiceDescriptionSpec serviceDescription, ManifestParserSpec manifestParser, Uri location, ArrayList periods) {
        this.windowStartTimeUs = windowStartTimeUs;
        this.durationUs = durationUs;
        this.defaultPositionUs = defaultPositionUs;
        this.isDynamic = isDynamic;
        this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
        this.liveEdgeOffsetUs = liveEdgeOffsetUs;
        this.publishTimeUs = publishTimeUs;
        this.availabilityStartTimeUs = availabilityStartTimeUs;
        this.utcTiming = utcTiming;
        this.serviceDescription = serviceDescription;
        this.location = location;
        this.manifestParser = manifestParser;
        this.periods = periods;
    }

    @Override
    public final Object convert(List list) {
        LinkedList linkedList = new LinkedList(list);
        // The loops below expect the sort to place entries with the same periodIndex and
        // adaptationIndex side by side; the extra default ItemMatch at the tail makes the poll
        // after the last real entry return an object instead of null.
        Collections.sort(linkedList);
        linkedList.add(new ItemMatch());
        ArrayList arrayList = new ArrayList();
        // j sums the durations of the periods dropped so far.
        long j = 0;
        for (int i = 0; i < this.periods.size(); i++) {
            ItemMatch itemMatch = (ItemMatch) linkedList.peek();
            // Only the head is checked, so a period is kept when the smallest remaining selection
            // points at it.
            if (itemMatch.periodIndex == i) {
                PeriodSpec spec = getPeriod(i);
                List list2 = spec.adaptationSets;
                ItemMatch itemMatch2 = (ItemMatch) linkedList.poll();
                int i2 = itemMatch2.periodIndex;
                ArrayList arrayList2 = new ArrayList();
                while (true) {
                    int i3 = itemMatch2.adaptationIndex;
                    AdaptationSetSpec adaptationSetSpec = (AdaptationSetSpec) list2.get(i3);
                    ArrayList arrayList3 = new ArrayList();
                    while (true) {
                        arrayList3.add((RequestSource) adaptationSetSpec.representations.get(itemMatch2.representationIndex));
                        itemMatch2 = (ItemMatch) linkedList.poll();
                        // Collects representations while the next entry stays in the same period
                        // and adaptation set; a change of adaptation set alone starts the next set
                        // in the same period.
                        if (itemMatch2.periodIndex != i2 || itemMatch2.adaptationIndex != i3) {
                            break;
                        }
                    }
                    arrayList2.add(new AdaptationSetSpec(adaptationSetSpec.id, adaptationSetSpec.group, arrayList3, adaptationSetSpec.accessibility, adaptationSetSpec.roles, adaptationSetSpec.supplemental));
                    // The entry that ended this period belongs to a later one, so it is pushed
                    // back for the next iteration to see.
                    if (itemMatch2.periodIndex != i2) {
                        linkedList.addFirst(itemMatch2);
                        // Example: starts 0, 10000000 and 25000000 with durationUs 40000000 and
                        // selections only in periods 0 and 2: period 1 is dropped, j becomes
                        // 15000000, period 2 now starts at 10000000 and the result lasts 25000000.
                        arrayList.add(new PeriodSpec(spec.id, spec.startUs - j, arrayList2, spec.extras));
                        break;
                    }
                }
            } else {
                long periodDurationUs = getPeriodDurationUs(i);
                // A duration equal to the sentinel -9223372036854775807 is skipped rather than
                // added to j.
                if (periodDurationUs != -9223372036854775807L) {
                    j += periodDurationUs;
                }
            }
        }
        long j2 = this.durationUs;
        // A sentinel total passes through unchanged instead of being reduced.
        if (j2 != -9223372036854775807L) {
            j2 -= j;
        }
        return new PlaylistTrimmer(this.windowStartTimeUs, j2, this.defaultPositionUs, this.isDynamic, this.timeShiftBufferDepthUs, this.liveEdgeOffsetUs, this.publishTimeUs, this.availabilityStartTimeUs, this.utcTiming, this.serviceDescription, this.manifestParser, this.location, arrayList);
    }

    public final PeriodSpec getPeriod(int i) {
        return (PeriodSpec) this.periods.get(i);
    }

    public final long getPeriodDurationUs(int i) {
        long j;
        if (i == this.periods.size() - 1) {
            long j2 = this.durationUs;
            // For the last period a sentinel durationUs yields the sentinel; otherwise the period
            // runs from its start to the end of the total.
            return j2 == -9223372036854775807L ? -9223372036854775807L : j2 - ((PeriodSpec) this.periods.get(i)).startUs;
        }
        long j3 = ((PeriodSpec) this.periods.get(i + 1)).startUs;
        j = ((PeriodSpec) this.periods.get(i)).startUs;
        return j3 - j;
    }

    public final long getPeriodDurationMs(int i) {
        return androidx.media3.common.util.Util.usToMs(getPeriodDurationUs(i));
    }
}
