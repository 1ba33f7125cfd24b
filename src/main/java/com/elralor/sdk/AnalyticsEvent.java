package com.elralor.sdk;

/**
 * The report an STP session makes when it finishes (its OGSC counterpart is OgscReport): the event
 * type and category, the command that was running and whether one still was, the result code and
 * the first requested dimension. build flattens it into one PropertyMap.
 */
public final class AnalyticsEvent {
    public int type;
    public int category;
    public String definition;
    public boolean pending;
    public long errorCode;
    public String dimension;

    public final PropertyMap build() {
        PropertyMap map = new PropertyMap();
        map.entries.put("type", this.type);
        map.entries.put("category", this.category);
        if (this.definition != null) {
            map.putString(this.definition, "command");
        }
        map.entries.put("pending", this.pending);
        // As in OgscReport: 255 becomes "0x00000000000000ff".
        map.putString(String.format("0x%016x", Long.valueOf(this.errorCode)), "errorCode");
        if (this.dimension != null) {
            map.putString(this.dimension, "dimension");
        }
        return map;
    }
}
