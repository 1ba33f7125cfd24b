package com.elralor.sdk;

/**
 * A Health Connect client parcelable of an error: its code and optional detail (null when unset), carried as a SessionProto.
 */
public final class ErrorStatus extends ParcelableBase {
    public final int code;
    public final String detail;

    public ErrorStatus(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    @Override
    public final MessageLite toMessage() {
        MessageBuilder builder = SessionProto.newBuilder();
        builder.copyOnWrite();
        SessionProto.setCode((SessionProto) builder.instance, this.code);
        if (this.detail != null) {
            builder.copyOnWrite();
            SessionProto.setDetail((SessionProto) builder.instance, this.detail);
        }
        return builder.build();
    }
}
