/*
 * Provides shared GATT UUID constants, built once when the class is first initialized, plus three
 * per-instance UUID fields for subclasses. The static initializer walks a fixed list of strings in
 * order: some are parsed with UUID.fromString and stored in the static final fields, some are
 * parsed without being stored, and others are passed five at a time to
 * RecordProtocolUtil.validateUuids. UUID is immutable and compares by value, so use equals against
 * a UUID parsed elsewhere from the same text, since == need not match.
 */
package com.elralor.sdk;

import java.util.UUID;

/**
 * Being abstract, it is only instantiated through subclasses, and each subclass object carries its
 * own serviceUuid, characteristicUuid and descriptorUuid while sharing the static constants.
 */
public abstract class GattUuids {
    /**
     * These are blank static finals, so each must be assigned exactly once in the static block
     * below. A new constant here needs a matching assignment there, or the class will not compile.
     * There are 20 such standard-form constants, up to systemId.
     */
    public static final UUID batteryLevel;
    public static final UUID bloodPressureFeature;
    public static final UUID bloodPressureMeasurement;
    public static final UUID currentTime;
    public static final UUID deviceName;
    public static final UUID firmwareRevision;
    public static final UUID glucoseFeature;
    public static final UUID glucoseMeasurement;
    public static final UUID glucoseMeasurementContext;
    public static final UUID hardwareRevision;
    public static final UUID ieeeRegulatoryCertification;
    public static final UUID manufacturerName;
    public static final UUID modelNumber;
    public static final UUID plxFeatures;
    public static final UUID plxSpotCheckMeasurement;
    public static final UUID pnpId;
    public static final UUID recordAccessControlPoint;
    public static final UUID serialNumber;
    public static final UUID softwareRevision;
    public static final UUID systemId;

    /**
     * These seventeen are full 128-bit values that do not follow the Bluetooth Base UUID form
     * (0000xxxx-0000-1000-8000-00805f9b34fb) used by the fields above. Their numbering 01 to 17
     * follows the order in which the block assigns them.
     */
    public static final UUID vendorUuid01;
    public static final UUID vendorUuid02;
    public static final UUID vendorUuid03;
    public static final UUID vendorUuid04;
    public static final UUID vendorUuid05;
    public static final UUID vendorUuid06;
    public static final UUID vendorUuid07;
    public static final UUID vendorUuid08;
    public static final UUID vendorUuid09;
    public static final UUID vendorUuid10;
    public static final UUID vendorUuid11;
    public static final UUID vendorUuid12;
    public static final UUID vendorUuid13;
    public static final UUID vendorUuid14;
    public static final UUID vendorUuid15;
    public static final UUID vendorUuid16;
    public static final UUID vendorUuid17;

    // Standard Bluetooth characteristic UUIDs, followed by vendor-specific ones.
    static {
        // The block runs in textual order on first use of the class. If validateUuids, or anything
        // it calls, reads a GattUuids field during this block, it sees null for every field not
        // yet assigned, because the class is still initializing on this thread. Each validateUuids
        // call here passes exactly five strings.
        RecordProtocolUtil.validateUuids("00002a7e-0000-1000-8000-00805f9b34fb", "00002a84-0000-1000-8000-00805f9b34fb",
                "00002a7f-0000-1000-8000-00805f9b34fb", "00002a80-0000-1000-8000-00805f9b34fb",
                "00002a5a-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a43-0000-1000-8000-00805f9b34fb", "00002a42-0000-1000-8000-00805f9b34fb",
                "00002a06-0000-1000-8000-00805f9b34fb", "00002a44-0000-1000-8000-00805f9b34fb",
                "00002a3f-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002ab3-0000-1000-8000-00805f9b34fb", "00002a81-0000-1000-8000-00805f9b34fb",
                "00002a82-0000-1000-8000-00805f9b34fb", "00002a83-0000-1000-8000-00805f9b34fb",
                "00002a58-0000-1000-8000-00805f9b34fb");
        // The parsed UUID is not kept, but fromString still splits the text at its hyphens and
        // reads each hex group. A malformed string throws IllegalArgumentException, which aborts
        // class initialization with ExceptionInInitializerError, and later uses of the class then
        // fail with NoClassDefFoundError.
        UUID.fromString("00002a73-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a72-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002aa3-0000-1000-8000-00805f9b34fb");
        // Worked example: this text yields getMostSignificantBits() 0x00002a1900001000L and
        // getLeastSignificantBits() 0x800000805f9b34fbL. Every standard-form constant shares that
        // low half and differs only in its first group.
        batteryLevel = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
        bloodPressureFeature = UUID.fromString("00002a49-0000-1000-8000-00805f9b34fb");
        bloodPressureMeasurement = UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a9b-0000-1000-8000-00805f9b34fb", "00002a9c-0000-1000-8000-00805f9b34fb",
                "00002a38-0000-1000-8000-00805f9b34fb", "00002aa4-0000-1000-8000-00805f9b34fb",
                "00002aa5-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a22-0000-1000-8000-00805f9b34fb", "00002a32-0000-1000-8000-00805f9b34fb",
                "00002a33-0000-1000-8000-00805f9b34fb", "00002aa6-0000-1000-8000-00805f9b34fb",
                "00002aa8-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002aa7-0000-1000-8000-00805f9b34fb", "00002aab-0000-1000-8000-00805f9b34fb",
                "00002aaa-0000-1000-8000-00805f9b34fb", "00002aac-0000-1000-8000-00805f9b34fb",
                "00002aa9-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a5c-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");
        // Moving assignments around within the block changes nothing callers see, because no code
        // outside this block can read these fields until initialization has finished.
        currentTime = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a66-0000-1000-8000-00805f9b34fb", "00002a65-0000-1000-8000-00805f9b34fb",
                "00002a63-0000-1000-8000-00805f9b34fb", "00002a64-0000-1000-8000-00805f9b34fb",
                "00002a99-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a85-0000-1000-8000-00805f9b34fb", "00002a86-0000-1000-8000-00805f9b34fb",
                "00002a08-0000-1000-8000-00805f9b34fb", "00002a0a-0000-1000-8000-00805f9b34fb",
                "00002a09-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a7d-0000-1000-8000-00805f9b34fb");
        // deviceName's first group, 00002a00, is the lowest among the named standard constants, so
        // it sorts first under UUID.compareTo, which compares the most significant halves first.
        deviceName = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a7b-0000-1000-8000-00805f9b34fb", "00002a56-0000-1000-8000-00805f9b34fb",
                "00002a0d-0000-1000-8000-00805f9b34fb", "00002a6c-0000-1000-8000-00805f9b34fb",
                "00002a87-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a0c-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a88-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a89-0000-1000-8000-00805f9b34fb");
        firmwareRevision = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a8a-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a8b-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002ab2-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a8c-0000-1000-8000-00805f9b34fb");
        glucoseFeature = UUID.fromString("00002a51-0000-1000-8000-00805f9b34fb");
        // glucoseMeasurement (00002a18) sorts just below batteryLevel (00002a19) under compareTo.
        // Both high halves are positive longs, so the signed comparison agrees with the hex order.
        glucoseMeasurement = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
        glucoseMeasurementContext = UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a74-0000-1000-8000-00805f9b34fb");
        hardwareRevision = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a39-0000-1000-8000-00805f9b34fb", "00002a8d-0000-1000-8000-00805f9b34fb",
                "00002a37-0000-1000-8000-00805f9b34fb", "00002a7a-0000-1000-8000-00805f9b34fb",
                "00002a8e-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a4c-0000-1000-8000-00805f9b34fb", "00002a4a-0000-1000-8000-00805f9b34fb",
                "00002a8f-0000-1000-8000-00805f9b34fb", "00002aba-0000-1000-8000-00805f9b34fb",
                "00002ab9-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002ab7-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002ab8-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002abb-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a6f-0000-1000-8000-00805f9b34fb");
        ieeeRegulatoryCertification = UUID.fromString("00002a2a-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002aad-0000-1000-8000-00805f9b34fb", "00002a36-0000-1000-8000-00805f9b34fb",
                "00002a1e-0000-1000-8000-00805f9b34fb", "00002a77-0000-1000-8000-00805f9b34fb",
                "00002aa2-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a90-0000-1000-8000-00805f9b34fb", "00002aae-0000-1000-8000-00805f9b34fb",
                "00002a6b-0000-1000-8000-00805f9b34fb", "00002a6a-0000-1000-8000-00805f9b34fb",
                "00002ab1-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002ab0-0000-1000-8000-00805f9b34fb", "00002a0f-0000-1000-8000-00805f9b34fb",
                "00002a67-0000-1000-8000-00805f9b34fb", "00002ab5-0000-1000-8000-00805f9b34fb",
                "00002aaf-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a2c-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002aa0-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002aa1-0000-1000-8000-00805f9b34fb");
        manufacturerName = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a91-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a21-0000-1000-8000-00805f9b34fb");
        modelNumber = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a68-0000-1000-8000-00805f9b34fb", "00002a46-0000-1000-8000-00805f9b34fb",
                "00002ac5-0000-1000-8000-00805f9b34fb", "00002ac8-0000-1000-8000-00805f9b34fb",
                "00002ac1-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002ac3-0000-1000-8000-00805f9b34fb", "00002ac2-0000-1000-8000-00805f9b34fb",
                "00002ac6-0000-1000-8000-00805f9b34fb", "00002ac7-0000-1000-8000-00805f9b34fb",
                "00002abe-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002ac4-0000-1000-8000-00805f9b34fb", "00002ac0-0000-1000-8000-00805f9b34fb",
                "00002abf-0000-1000-8000-00805f9b34fb", "00002abd-0000-1000-8000-00805f9b34fb",
                "00002a04-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a02-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a5f-0000-1000-8000-00805f9b34fb");
        // plxFeatures (first group 00002a60) is assigned before plxSpotCheckMeasurement (00002a5e)
        // even though 2a5e is lower, so assignment order here does not follow numeric order.
        plxFeatures = UUID.fromString("00002a60-0000-1000-8000-00805f9b34fb");
        plxSpotCheckMeasurement = UUID.fromString("00002a5e-0000-1000-8000-00805f9b34fb");
        pnpId = UUID.fromString("00002a50-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a75-0000-1000-8000-00805f9b34fb", "00002a69-0000-1000-8000-00805f9b34fb",
                "00002a6d-0000-1000-8000-00805f9b34fb", "00002a4e-0000-1000-8000-00805f9b34fb",
                "00002a78-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a03-0000-1000-8000-00805f9b34fb");
        recordAccessControlPoint = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a14-0000-1000-8000-00805f9b34fb", "00002a4d-0000-1000-8000-00805f9b34fb",
                "00002a4b-0000-1000-8000-00805f9b34fb", "00002a92-0000-1000-8000-00805f9b34fb",
                "00002a40-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a41-0000-1000-8000-00805f9b34fb", "00002a54-0000-1000-8000-00805f9b34fb",
                "00002a53-0000-1000-8000-00805f9b34fb", "00002a55-0000-1000-8000-00805f9b34fb",
                "00002a4f-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a31-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a5d-0000-1000-8000-00805f9b34fb");
        serialNumber = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a05-0000-1000-8000-00805f9b34fb");
        softwareRevision = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a93-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a47-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a48-0000-1000-8000-00805f9b34fb");
        // This is the last named standard constant. The standard-form strings after it are only
        // passed to validateUuids or parsed, never stored in a field.
        systemId = UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002abc-0000-1000-8000-00805f9b34fb", "00002a6e-0000-1000-8000-00805f9b34fb",
                "00002a1c-0000-1000-8000-00805f9b34fb", "00002a1d-0000-1000-8000-00805f9b34fb",
                "00002a94-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a12-0000-1000-8000-00805f9b34fb", "00002a13-0000-1000-8000-00805f9b34fb",
                "00002a16-0000-1000-8000-00805f9b34fb", "00002a17-0000-1000-8000-00805f9b34fb",
                "00002a11-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a0e-0000-1000-8000-00805f9b34fb", "00002a71-0000-1000-8000-00805f9b34fb",
                "00002a70-0000-1000-8000-00805f9b34fb", "00002a95-0000-1000-8000-00805f9b34fb",
                "00002a07-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002ab4-0000-1000-8000-00805f9b34fb", "00002a45-0000-1000-8000-00805f9b34fb",
                "00002ab6-0000-1000-8000-00805f9b34fb", "00002a9f-0000-1000-8000-00805f9b34fb",
                "00002a9a-0000-1000-8000-00805f9b34fb");
        RecordProtocolUtil.validateUuids("00002a76-0000-1000-8000-00805f9b34fb", "00002a96-0000-1000-8000-00805f9b34fb",
                "00002a97-0000-1000-8000-00805f9b34fb", "00002a98-0000-1000-8000-00805f9b34fb",
                "00002a9d-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a79-0000-1000-8000-00805f9b34fb");
        // vendorUuid01 to 09 and vendorUuid11 all end in the group 0002a5d5c51b and have a third
        // group beginning with 1, so UUID.version() returns 1 for each; their fourth groups
        // differ.
        vendorUuid01 = UUID.fromString("b305b680-aee7-11e1-a730-0002a5d5c51b");
        vendorUuid02 = UUID.fromString("db5b55e0-aee7-11e1-965e-0002a5d5c51b");
        vendorUuid03 = UUID.fromString("e0b8a060-aee7-11e1-92f4-0002a5d5c51b");
        vendorUuid04 = UUID.fromString("0ae12b00-aee8-11e1-a192-0002a5d5c51b");
        vendorUuid05 = UUID.fromString("10e1ba60-aee8-11e1-89e5-0002a5d5c51b");
        vendorUuid06 = UUID.fromString("49123040-aee8-11e1-a74d-0002a5d5c51b");
        vendorUuid07 = UUID.fromString("4d0bf320-aee8-11e1-a0d9-0002a5d5c51b");
        vendorUuid08 = UUID.fromString("5128ce60-aee8-11e1-b84b-0002a5d5c51b");
        vendorUuid09 = UUID.fromString("560f1420-aee8-11e1-8184-0002a5d5c51b");
        // vendorUuid10, and vendorUuid12 to 14, have a third group beginning with 4, so
        // UUID.version() returns 4 for them, unlike their neighbours that return 1.
        vendorUuid10 = UUID.fromString("23699102-aaf1-4834-858f-4f789db77a0d");
        vendorUuid11 = UUID.fromString("8858eb40-aee8-11e1-bb67-0002a5d5c51b");
        vendorUuid12 = UUID.fromString("7b1c585f-991d-4cd8-ab11-cc22a2f4312d");
        vendorUuid13 = UUID.fromString("b2330130-1f35-4b02-9b58-e2b724cfa64b");
        vendorUuid14 = UUID.fromString("0a89aff3-1f43-4ead-b137-1ea03c460b7e");
        // vendorUuid15 to 17 differ only in the last two hex digits of the first group (f0, f1,
        // f3); the rest of their text is identical.
        vendorUuid15 = UUID.fromString("6e4000f0-b5a3-f393-efa9-e50e24dcca9e");
        vendorUuid16 = UUID.fromString("6e4000f1-b5a3-f393-efa9-e50e24dcca9e");
        vendorUuid17 = UUID.fromString("6e4000f3-b5a3-f393-efa9-e50e24dcca9e");
    }

    /** The service, characteristic and descriptor a GATT operation is on (null: none). */
    public UUID serviceUuid;
    /**
     * Unlike everything above, these fields are not final and start as null, and nothing in this
     * class sets them; each subclass object holds its own values.
     */
    public UUID characteristicUuid;
    public UUID descriptorUuid;
}
