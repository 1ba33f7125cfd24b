/*
 * Describes one media period: its ids, window index, duration, position in the window, placeholder
 * flag and ad playback state, with queries over its ad groups. set replaces all seven fields at
 * once, so one instance can be reused. equals and hashCode cover the same seven fields. The value
 * -9223372036854775807L, which is Long.MIN_VALUE + 1, serves as a sentinel both for a duration and
 * for an ad length that cannot be indexed.
 */
package com.elralor.sdk;

public final class MediaPeriodInfo {

    public Object adsId;
    public Object periodUid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    /**
     * Starting with NONE lets the ad queries run before set is first called.
     */
    public AdPlaybackInfo adPlaybackState = AdPlaybackInfo.NONE;
    public boolean isPlaceholder;

    static {
        StringUtils.arrayOf(0, 1, 2, 3, 4);
    }

    /**
     * When the group's count is -1, the sentinel is returned instead of indexing durationsUs.
     * Otherwise adIndexInAdGroup must lie inside that array.
     */
    public long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
        AdGroupInfo adGroup = this.adPlaybackState.getGroup(adGroupIndex);
        return adGroup.count != -1 ? adGroup.durationsUs[adIndexInAdGroup] : -9223372036854775807L;
    }

    /**
     * Returns -1 when the position is Long.MIN_VALUE, or when the duration is not the sentinel and
     * the position is at or past it. Otherwise groups are scanned from 0, and a group can be
     * picked only for a negative position, when its count is -1 or nextAdIndex(-1) is below its
     * count. For example, duration 1000 and position 1000 gives -1. Position -5 skips a group
     * whose count is 3 when nextAdIndex(-1) returns 3.
     */
    public int getAdGroupIndexAfterPositionUs(long positionUs) {
        AdPlaybackInfo adState = this.adPlaybackState;
        long periodDurationUs = this.durationUs;
        int result = -1;
        if (positionUs != Long.MIN_VALUE && (periodDurationUs == -9223372036854775807L || positionUs < periodDurationUs)) {
            int groupIndex = 0;
            int groupCount;
            while (true) {
                groupCount = adState.groupCount;
                if (groupIndex >= groupCount) {
                    break;
                }
                adState.getGroup(groupIndex);
                adState.getGroup(groupIndex);
                if (0L > positionUs) {
                    AdGroupInfo adGroup = adState.getGroup(groupIndex);
                    int count = adGroup.count;
                    if (count == -1 || adGroup.nextAdIndex(-1) < count) {
                        break;
                    }
                }
                groupIndex++;
            }
            if (groupIndex < groupCount) {
                result = groupIndex;
            }
            return result;
        }
        return result;
    }

    /**
     * Starts from the last group. A non-negative position stops the loop there, and Long.MIN_VALUE
     * skips the loop entirely. A negative position walks down to -1. The chosen group is returned
     * if its count is -1 or any ad state is 0 or 1; otherwise the result is -1. For example, three
     * groups, position 500, and states {2, 1} in group 2 gives 2, while states {2, 3} gives -1.
     */
    public int getAdGroupIndexForPositionUs(long positionUs) {
        AdPlaybackInfo adState = this.adPlaybackState;
        int groupIndex = adState.groupCount - 1;
        adState.checkGroup(groupIndex);
        for (; groupIndex >= 0 && positionUs != Long.MIN_VALUE; groupIndex--) {
            adState.getGroup(groupIndex);
            if (positionUs >= 0L) {
                break;
            }
        }
        if (groupIndex >= 0) {
            AdGroupInfo adGroup = adState.getGroup(groupIndex);
            int count = adGroup.count;
            if (count == -1) {
                return groupIndex;
            }
            for (int adIndex = 0; adIndex < count; adIndex++) {
                int state = adGroup.states[adIndex];
                if (state == 0 || state == 1) {
                    return groupIndex;
                }
            }
        }
        return -1;
    }

    /**
     * The index is only validated through getGroup; the result is always 0.
     */
    public long getAdGroupTimeUs(int adGroupIndex) {
        this.adPlaybackState.getGroup(adGroupIndex);
        return 0L;
    }

    /**
     * Asks the group for its next ad index, starting from -1.
     */
    public int getFirstAdIndexToPlay(int adGroupIndex) {
        return this.adPlaybackState.getGroup(adGroupIndex).nextAdIndex(-1);
    }

    /**
     * Returns false for every index; only the last group's index is passed to checkGroup.
     */
    public boolean isAdGroupPlayed(int adGroupIndex) {
        AdPlaybackInfo adState = this.adPlaybackState;
        if (adGroupIndex == adState.groupCount - 1) {
            adState.checkGroup(adGroupIndex);
        }
        return false;
    }

    public boolean isAdGroupPlaceholder(int adGroupIndex) {
        this.adPlaybackState.getGroup(adGroupIndex);
        return false;
    }

    /**
     * adPlaybackState is stored by reference, so later changes to that object show through this
     * period.
     */
    public void set(
           Object id,
           Object uid,
           int windowIndex,
           long durationUs,
           long positionInWindowUs,
           AdPlaybackInfo adPlaybackState,
           boolean isPlaceholder) {
        this.adsId = id;
        this.periodUid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.adPlaybackState = adPlaybackState;
        this.isPlaceholder = isPlaceholder;
    }

    @Override
    public int hashCode() {
        Object id = this.adsId;
        int result = (217 + (id == null ? 0 : id.hashCode())) * 31;
        Object uid = this.periodUid;
        result = ((result + (uid != null ? uid.hashCode() : 0)) * 31 + this.windowIndex) * 31;
        long duration = this.durationUs;
        long position = this.positionInWindowUs;
        result = (((result + (int) (duration ^ duration >>> 32)) * 31 + (int) (position ^ position >>> 32)) * 31
                + (this.isPlaceholder ? 1 : 0)) * 31;
        return this.adPlaybackState.hashCode() + result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && MediaPeriodInfo.class.equals(o.getClass())) {
            MediaPeriodInfo other = (MediaPeriodInfo) o;
            return BuildInfo.areEqual(this.adsId, other.adsId)
                    && BuildInfo.areEqual(this.periodUid, other.periodUid)
                    && this.windowIndex == other.windowIndex
                    && this.durationUs == other.durationUs
                    && this.positionInWindowUs == other.positionInWindowUs
                    && this.isPlaceholder == other.isPlaceholder
                    && BuildInfo.areEqual(this.adPlaybackState, other.adPlaybackState);
        }
        return false;
    }
}
