/*
 * Message codec for the wakelock channels that adds two custom types to Flutter's standard codec.
 * In variant 0, a ToggleMessage is written as type byte 129 and an IsEnabledMessage as type byte
 * 130, each followed by a one-element list holding its Boolean, and reading reverses this. Every
 * other value, and every value in other variants, goes through the standard codec.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class WakelockMessageCodec extends StandardMessageCodec {

    @Override
    public final Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(buffer, "buffer");
                Object p0 = null;
            
                // type is a signed byte, so -127 is the same byte as the 129 written below, and
                // -126 matches 130.
                if (type == -127) {
                    Object arg0 = this.readValue(buffer);
                    // A payload that is not a list yields null instead of a message, and an empty
                    // list makes get(0) throw.
                    List list0 = arg0 instanceof List ? (List) arg0 : null;
                    if (list0 != null) {
                        p0 = new ToggleMessage((Boolean) list0.get(0));
                    }
                } else if (type == -126) {
                    Object arg1 = this.readValue(buffer);
                    List list1 = arg1 instanceof List ? (List) arg1 : null;
                    if (list1 != null) {
                        p0 = new IsEnabledMessage((Boolean) list1.get(0));
                    }
                } else {
                    // Any other type byte is decoded by the standard codec.
                    p0 = super.readValueOfType(type, buffer);
                }
            
                return p0;

            default:
                Intrinsics.checkNotNullParameter(buffer, "buffer");
                return super.readValueOfType(type, buffer);
        
        }
        
    }

    @Override
    public final void writeValue(ByteArrayOutputStream byteArrayOutputStream, Object value) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(byteArrayOutputStream, "stream");
                if (value instanceof ToggleMessage) {
                    byteArrayOutputStream.write(129);
                    // The list goes back through this same writeValue, so the standard codec
                    // encodes it as a list containing the Boolean.
                    this.writeValue(byteArrayOutputStream, CollectionsKt.listOf(((ToggleMessage) value).enabled));
                } else if (value instanceof IsEnabledMessage) {
                    byteArrayOutputStream.write(130);
                    this.writeValue(byteArrayOutputStream, CollectionsKt.listOf(((IsEnabledMessage) value).enabled));
                } else {
                    super.writeValue(byteArrayOutputStream, value);
                }
            
                return;

            default:
                Intrinsics.checkNotNullParameter(byteArrayOutputStream, "stream");
                super.writeValue(byteArrayOutputStream, value);
            
        }
        
    }
    
    /**
     * Fixed at construction: 0 enables the two custom types, and any other value behaves as the
     * plain standard codec; CodecFactory passes 0.
     */
    public final int variant;

    public WakelockMessageCodec(int variant) {
        super();
        this.variant = variant;
    }
}
