/*
 * Holds a calling app's uid, package, label and enabled flag in final fields, and toMessage turns
 * them into an ExportProto through its builder.
 */
package com.elralor.sdk;

/**
 * A Health Connect client parcelable of a calling app (uid, package, label, enabled flag), carried as an ExportProto.
 */
public final class ExportRecord extends ParcelableBase {
    public final int callingUid;
    public final String callingPackage;
    public final String label;
    public final boolean enabled;

    public ExportRecord(int callingUid, String callingPackage, String label, boolean enabled) {
        this.callingUid = callingUid;
        this.callingPackage = callingPackage;
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public final MessageLite toMessage() {
        // Each setter is preceded by copyOnWrite, and the built message ends with all four
        // presence bits set (bitField0_ = 15).
        MessageBuilder builder = ExportProto.newBuilder();
        builder.copyOnWrite();
        ExportProto.setCallingPackage((ExportProto) builder.instance, this.callingPackage);
        builder.copyOnWrite();
        ExportProto.setCallingUid((ExportProto) builder.instance, this.callingUid);
        builder.copyOnWrite();
        ExportProto.setLabel((ExportProto) builder.instance, this.label);
        builder.copyOnWrite();
        ExportProto.setEnabled((ExportProto) builder.instance, this.enabled);
        return builder.build();
    }
}
