package com.elralor.sdk;

/** An AEAD key's output prefix variant: none, a 0x00 marker and the key ID, or a 0x01 marker and the key ID. */
public final class FoldingState {
    public static final FoldingState NO_PREFIX = new FoldingState("NO_PREFIX");
    public static final FoldingState PREFIX_ZERO = new FoldingState("PREFIX_ZERO");
    public static final FoldingState PREFIX_ONE = new FoldingState("PREFIX_ONE");

    private final String name;

    private FoldingState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /*
     * As a band's frame codec (BluetoothConnectionService, SystemCommandSender, ValueHolder2): an
     * instance made with the no-argument constructor carries the band's name. Frames start with 0xAB,
     * then a length or sub-type byte, then the command.
     */

    /** The keep-alive frame a band's connection queues after 2 s without a write (chosen value). */
    public static final byte[] DEFAULT_COMMAND = {(byte) 0xAB, 1, (byte) 0x90};

    /** The answer to a measurement, sent when a scale's result arrives (chosen value). */
    public static final byte[] measureResponse = {(byte) 0xAB, 2, (byte) 0x91, 0};

    /** The user infos (seven colon-separated hex fields) by user key. */
    public static final java.util.concurrent.ConcurrentHashMap<String, String> USER_INFOS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The name of the band this codec talks to. */
    public String deviceName;

    public FoldingState() {
        this("BAND_CODEC");
    }

    /** The user info stored under key, or null when there is none (or no key). */
    public static String lookup(String key) {
        return key == null ? null : USER_INFOS.get(key);
    }

    /**
     * The fields of data as colon-separated text: surrounding blanks are dropped and blanks or
     * dashes between fields become colons. Null gives "".
     */
    public static String formatFields(String data) {
        if (data == null) {
            return "";
        }
        return data.trim().replaceAll("[\\s-]+", ":");
    }

    /** A frame as its hex text, the form it is logged in; the frame is sent as built. */
    public static String encode(byte[] frame) {
        return EmptySerializers.toHex(frame);
    }

    /** The hex text of a framed command, as encode gives it. */
    public static String applyChecksum(byte[] frame) {
        return encode(frame);
    }

    /** The hex text of an answer's header, as encode gives it. */
    public static String processHeader(byte[] header) {
        return encode(header);
    }
}
