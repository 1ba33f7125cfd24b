/*
 * Parcelable wrapper that pairs a name with an ExerciseRouteProto payload and builds a RouteProto
 * message from them on demand; parceling goes through ParcelableCreators built with 21.
 */
package com.elralor.sdk;

import android.os.Parcelable;

public final class ProtoParcelable extends ParcelableBase {
    public static final Parcelable.Creator<ProtoParcelable> CREATOR = new ParcelableCreators(21);

    public final String name;
    public final ExerciseRouteProto payload;

    public ProtoParcelable(ExerciseRouteProto payload, String name) {
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final MessageLite toMessage() {
        MessageBuilder builder = RouteProto.newBuilder();
        // copyOnWrite runs before each setter because the setters write straight into
        // builder.instance.
        builder.copyOnWrite();
        RouteProto.setName((RouteProto) builder.instance, this.name);
        builder.copyOnWrite();
        RouteProto.setPayload((RouteProto) builder.instance, this.payload);
        return (RouteProto) builder.build();
    }
}
