package com.elralor.sdk;

/**
 * The type of the value a ConfigHolder2 carries; a type of 0 means the record has no such value.
 */
public final class SessionConfig {
    public int type;
    /**
     * As a glucose measurement context's flags byte (PacketRecordParser), one bit each (0 or 1):
     * type is the meal-present bit, and these the other fields' presence bits.
     */
    public int carbohydratePresent;
    public int testerHealthPresent;
    public int exercisePresent;
    public int medicationPresent;
    public int hba1cPresent;
    public int extendedFlagsPresent;
}
