/*
 * Decodes one blood-pressure record from a string into public fields, using a layout chosen by the
 * mode passed to parsePacket. Each mode builds a BitReader over the string, reads fixed fields in
 * order, then unpacks date and flag bits with masks. Fields that a mode does not set keep their
 * earlier values. toString prints every field plus the mode.
 */
package com.elralor.sdk;

import unnamed.BitReader;

public final class BloodPressureReading {
    public boolean afib;
    public boolean am;
    /**
     * Holds the mode last passed to parsePacket. It is stored before decoding, so an unknown mode
     * is recorded too.
     */
    public int approach;
    public int day;
    public boolean diagnostic;
    public int diastole;
    public int heartRate;
    public int hour;
    public boolean ihb;
    /**
     * True only after mode 49. Modes 58, 65, 66 and 81 set it false, and an unknown mode leaves it
     * unchanged.
     */
    public boolean isFor3G;
    public int minute;
    public int month;
    public boolean pm;
    /**
     * Set only by mode 81 when systole is 69 and diastole is 114; otherwise it keeps its previous
     * value.
     */
    public int resultCode;
    public boolean usual;
    /**
     * Mode 49 stores 3 or 0 from flag bit 7, and mode 58 stores the two-bit value from flag bits 3
     * and 4, giving 0 to 3.
     */
    public int mam;
    public boolean arrhythmia;
    public int year;
    /**
     * Mode 49 forces this to 2, while mode 58 takes flag bit 7, so 0 or 1.
     */
    public int cuffOkReading;

    /**
     * Assigns approach first, then dispatches on mode 49, 65, 66, 81 or 58; any other mode returns
     * after that one assignment. Every branch creates a new reader, so decoding always starts at
     * the beginning of data.
     */
    public final void parsePacket(int mode, String data) {
        this.approach = mode;
        boolean hasArrhythmia = false;
        switch (mode) {
            case 49: {
                BitReader reader = new BitReader(data);
                this.isFor3G = true;
                this.systole = reader.read(2);
                this.diastole = reader.read(2);
                this.heartRate = reader.read(2);
                int dayByte = reader.read(2);
                this.day = dayByte & 63;
                int hourByte = reader.read(2);
                this.hour = hourByte & 63;
                // Month takes the hour byte's top two bits as its high pair and the day byte's top
                // two bits as its low pair. For example, day byte 197 and hour byte 74 give day 5,
                // hour 10 and month (1<<2)|3 = 7.
                this.month = ((hourByte & 192) >> 6) << 2 | ((dayByte & 192) >> 6);
                this.minute = reader.read(2);
                int flagsByte = reader.read(2);
                // Flag bit 7 selects mam 3, bit 6 is arrhythmia, and the low six bits count years
                // from 2000. For example, flags 65 give mam 0, arrhythmia true and year 2001.
                this.mam = (flagsByte & 128) >> 7 == 1 ? 3 : 0;
                this.arrhythmia = (flagsByte & 64) >> 6 == 1;
                this.year = (flagsByte & 63) + 2000;
                this.ihb = false;
                this.afib = false;
                this.cuffOkReading = 2;
                return;
            }
            case 65: {
                BitReader reader = new BitReader(data);
                this.isFor3G = false;
                // The first value is a format version. Measurements are copied only for versions 0
                // and 1, and date fields are set for versions 0 to 7. Hour is never set in this
                // mode.
                this.formatVersion = reader.read(2);
                int rawSystole = reader.read(2);
                int rawDiastole = reader.read(2);
                int rawHeartRate = reader.read(2);
                int monthByte = reader.read(2);
                int parsedMonth = monthByte & 15;
                // Day is the top five bits of its byte. The month byte's low nibble is the month
                // and its high nibble is the low part of the year offset.
                int parsedDay = (reader.read(2) & 248) >> 3;
                int parsedMinute = reader.read(2) & 63;
                int flagsByte = reader.read(2);
                // The year offset puts flag bits 6 and 7 above the month byte's high nibble. For
                // example, flags 64 and month byte 147 give (1<<4)|9 = 25, so year 2025, with
                // month 3.
                int yearOffset = (((flagsByte & 192) >> 6) << 4) | ((monthByte & 240) >> 4);
                // These results are discarded; the reads only move the reader past the remaining
                // fields.
                reader.read(2);
                reader.read(4);
                reader.read(4);
                reader.read(2);
                reader.read(2);
                switch (this.formatVersion) {
                    case 0:
                    case 1:
                        this.systole = rawSystole;
                        this.diastole = rawDiastole;
                        this.heartRate = rawHeartRate;
                        // falls through to the date fields
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        this.year = yearOffset + 2000;
                        this.month = parsedMonth;
                        this.day = parsedDay;
                        this.minute = parsedMinute;
                        this.afib = (flagsByte & 1) == 1;
                        return;
                    default:
                        return;
                }
            }
            case 81: {
                BitReader reader = new BitReader(data);
                this.isFor3G = false;
                this.systole = reader.read(2);
                this.diastole = reader.read(2);
                int heartRateValue = reader.read(2);
                this.heartRate = heartRateValue;
                // 'E','r' marks an error record; the third value then holds the result code
                if (this.systole == 69 && this.diastole == 114) {
                    this.resultCode = heartRateValue;
                }
                int monthByte = reader.read(2);
                this.month = monthByte & 15;
                int dayByte = reader.read(2);
                this.day = (dayByte & 248) >> 3;
                int minuteByte = reader.read(2);
                // Hour is five bits split across two bytes: the day byte's low three bits form the
                // high part and the minute byte's top two bits form the low part. For example, day
                // byte 107 and minute byte 158 give day 13, hour (3<<2)|2 = 14 and minute 30.
                this.hour = ((minuteByte & 192) >> 6) | ((dayByte & 7) << 2);
                this.minute = minuteByte & 63;
                int flagsByte = reader.read(2);
                // Flag bit 7 adds 16 to the month byte's high nibble. For example, month byte 82
                // with flags 128 gives 16 + 2000 + 5 = 2021, and month 2.
                this.year = ((flagsByte & 128) >> 7) * 16 + 2000 + ((monthByte & 240) >> 4);
                // The other flag bits map to arrhythmia (bit 6), usual (5), diagnostic (4), am
                // (2), pm (1) and afib (0); bit 3 is not read.
                this.arrhythmia = (flagsByte & 64) >> 6 == 1;
                this.usual = (flagsByte & 32) >> 5 == 1;
                this.diagnostic = (flagsByte & 16) >> 4 == 1;
                this.am = (flagsByte & 4) >> 2 == 1;
                this.pm = (flagsByte & 2) >> 1 == 1;
                this.afib = (flagsByte & 1) == 1;
                return;
            }
            case 66: {
                BitReader reader = new BitReader(data);
                this.isFor3G = false;
                // Uses the same layout as mode 65, but only versions 0 to 3 set the date fields;
                // versions 0 and 1 also copy the measurements.
                this.formatVersion = reader.read(2);
                int rawSystole = reader.read(2);
                int rawDiastole = reader.read(2);
                int rawHeartRate = reader.read(2);
                int monthByte = reader.read(2);
                int parsedMonth = monthByte & 15;
                int parsedDay = (reader.read(2) & 248) >> 3;
                int parsedMinute = reader.read(2) & 63;
                int flagsByte = reader.read(2);
                int yearOffset = (((flagsByte & 192) >> 6) << 4) | ((monthByte & 240) >> 4);
                reader.read(2);
                reader.read(4);
                reader.read(4);
                reader.read(2);
                reader.read(2);
                int version = this.formatVersion;
                if (version == 0 || version == 1) {
                    this.systole = rawSystole;
                    this.diastole = rawDiastole;
                    this.heartRate = rawHeartRate;
                }
                // Versions 0 to 2 skip this block and take the date assignments below, and version
                // 3 sets the same fields here. Any other version returns with only formatVersion
                // changed.
                if (version != 0 && version != 1 && version != 2) {
                    if (version != 3) {
                        return;
                    }
                    this.year = yearOffset + 2000;
                    this.month = parsedMonth;
                    this.day = parsedDay;
                    this.minute = parsedMinute;
                    this.afib = (flagsByte & 1) == 1;
                    return;
                }
                this.year = yearOffset + 2000;
                this.month = parsedMonth;
                this.day = parsedDay;
                this.minute = parsedMinute;
                this.afib = (flagsByte & 1) == 1;
                return;
            }
            case 58: {
                BitReader reader = new BitReader(data);
                this.isFor3G = false;
                this.systole = reader.read(2);
                this.diastole = reader.read(2);
                this.heartRate = reader.read(2);
                // This mode stores each date part as its own value, with the year as an offset
                // from 2000.
                this.year = reader.read(2) + 2000;
                this.month = reader.read(2);
                this.day = reader.read(2);
                this.hour = reader.read(2);
                this.minute = reader.read(2);
                int flagsByte = reader.read(2);
                this.cuffOkReading = (flagsByte & 128) >> 7;
                boolean irregularHeartbeat = (flagsByte & 64) >> 6 == 1;
                this.ihb = irregularHeartbeat;
                boolean atrialFibrillation = (flagsByte & 32) >> 5 == 1;
                this.afib = atrialFibrillation;
                // Here arrhythmia is derived, true when either the irregular-heartbeat bit or the
                // AF bit is set, rather than read from a bit of its own as in modes 49 and 81.
                if (irregularHeartbeat || atrialFibrillation) {
                    hasArrhythmia = true;
                }
                this.arrhythmia = hasArrhythmia;
                this.mam = (flagsByte & 24) >> 3;
                return;
            }
            default:
                return;
        }
    }

    public int formatVersion;
    public int systole;

    @Override
    public final String toString() {
        // appendIntAndString appends approach after "deviceMode=" and then the closing brace.
        // formatVersion is not printed.
        return RecordProtocolUtil.appendIntAndString(new StringBuilder("CurrentAndMData{systole=").append(this.systole)
                .append(", dia=").append(this.diastole).append(", hr=").append(this.heartRate)
                .append(", day=").append(this.day).append(", hour=").append(this.hour)
                .append(", month=").append(this.month).append(", minute=").append(this.minute)
                .append(", MAM=").append(this.mam).append(", arr=").append(this.arrhythmia)
                .append(", year=").append(this.year).append(", cuffokr=").append(this.cuffOkReading)
                .append(", IHB=").append(this.ihb).append(", AFIb=").append(this.afib)
                .append(", isFor3G=").append(this.isFor3G).append(", resultCode=").append(this.resultCode)
                .append(", usual=").append(this.usual).append(", diagnostic=").append(this.diagnostic)
                .append(", AM=").append(this.am).append(", PM=").append(this.pm)
                .append(", deviceMode="), this.approach, "}");
    }
}
