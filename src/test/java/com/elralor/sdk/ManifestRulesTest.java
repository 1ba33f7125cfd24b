/*
 * Checks that converting a three-period manifest with one selected representation gives a copy
 * that holds only that period. The copy moves the period to start at zero, keeps one
 * representation and shortens the duration by the time of the dropped periods.
 */
package com.elralor.sdk;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A manifest copy keeps the selected representations only: the other periods go, and their time with them. */
@RunWith(RobolectricTestRunner.class)
public class ManifestRulesTest {
    /**
     * Builds a period with one adaptation set of two representations, so selecting one index
     * leaves a list of one.
     */
    private static PeriodSpec period(String id, long startUs) {
        List sets = Collections.singletonList(new AdaptationSetSpec(0, 1, Arrays.asList(new RequestSource(), new RequestSource()), null, null, null));
        return new PeriodSpec(id, startUs, sets, null);
    }

    @Test
    public void aCopyKeepsTheSelectedRepresentationsAndShiftsThePeriodsAfterTheDroppedOnes() {
        PlaylistTrimmer manifest = new PlaylistTrimmer(0, 40_000_000L, 0, false, 0, 0, 0, 0, null, null, null, null,
                new ArrayList<>(Arrays.asList(period("a", 0), period("b", 10_000_000L), period("c", 25_000_000L))));
        ItemMatch second = new ItemMatch();
        second.periodIndex = 1;
        second.adaptationIndex = 0;
        second.representationIndex = 1;

        // The selection names only period 1, so periods a and c are left out of the copy.
        PlaylistTrimmer copy = (PlaylistTrimmer) manifest.convert(Collections.singletonList(second));

        assertEquals(1, copy.periods.size());
        PeriodSpec kept = copy.getPeriod(0);
        assertEquals("b", kept.id);
        // Period b started at 10 000 000 µs. That is the length of dropped period a, so removing a
        // moves b to 0.
        assertEquals(0L, kept.startUs);
        AdaptationSetSpec set = (AdaptationSetSpec) kept.adaptationSets.get(0);
        assertEquals(1, set.representations.size());
        // The kept representation equals index 1 of the source set, not index 0.
        assertEquals(((AdaptationSetSpec) manifest.getPeriod(1).adaptationSets.get(0)).representations.get(1), set.representations.get(0));
        // 40 s less the 10 s and 15 s of the two dropped periods.
        assertEquals(15_000L, copy.getPeriodDurationMs(0));
    }
}
