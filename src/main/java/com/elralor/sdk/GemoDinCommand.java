package com.elralor.sdk;

import java.util.Calendar;

/**
 * A command of the GemoDin analyzer's socket protocol (DeviceCommandClient): its code and the bytes
 * that follow it, which ByteUtil.buildCommand frames. No file gives the protocol's codes or layout:
 * chosen (status 01, analyses count 02, one analysis 03 with its index, date 04 as year after 2000,
 * month, day, time 05 as hour, minute, second, both of the phone's clock when the command is built).
 */
public class GemoDinCommand {
    public static final GemoDinCommand STATUS = new GemoDinCommand(0x01);
    public static final GemoDinCommand ANALYSES_INFO = new GemoDinCommand(0x02);
    public static final GemoDinCommand SYNC_DATE = new GemoDinCommand(0x04) {
        @Override
        public byte[] payload() {
            Calendar now = Calendar.getInstance();
            return new byte[]{(byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH)};
        }
    };
    public static final GemoDinCommand SYNC_TIME = new GemoDinCommand(0x05) {
        @Override
        public byte[] payload() {
            Calendar now = Calendar.getInstance();
            return new byte[]{(byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)};
        }
    };

    /** The code of a stored analysis's read (ReadAnalysisCommand) and of its reply. */
    public static final int READ_ANALYSIS = 0x03;

    public final int code;

    public GemoDinCommand(int code) {
        this.code = code;
    }

    /** The bytes after the code: none unless the command has some. */
    public byte[] payload() {
        return new byte[0];
    }
}
