/*
 * Registers the native side of the wakelock platform interface on a Flutter binary messenger: one
 * message channel for toggle and one for isEnabled, both using the same lazily created codec. A
 * non-null WakelockPlusApi installs handlers that dispatch to it, with 0 on the toggle channel and
 * 1 on the isEnabled channel. Passing null clears both handlers, so calling setUp again replaces
 * or removes them.
 */
package unnamed;

import com.elralor.sdk.WakelockPlusApi;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class WakelockApiSetup {
    /**
     * The api argument is only null-checked; its state is not used.
     */
    public static final WakelockApiSetup INSTANCE = new WakelockApiSetup();
    
    public static final Lazy codec;

    public static void setUp(WakelockApiSetup api, BinaryMessenger binaryMessenger, WakelockPlusApi wakelockApi) {
        api.getClass();
        String separatedMessageChannelSuffix = "";
        if ("".length() > 0) {
            separatedMessageChannelSuffix = ".".concat("");
        }
        
        Lazy codec = WakelockApiSetup.codec;
        // codec.getValue() builds the codec through CodecFactory on first use and returns that
        // same instance afterwards, so both channels share one codec.
        BasicMessageChannel wakelockChannel = new BasicMessageChannel<>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.toggle", separatedMessageChannelSuffix),
            (MessageCodec) codec.getValue()
        );

        if (wakelockApi != null) {
            // 0 is the discriminator given for the toggle channel; the isEnabled channel below
            // gets 1 with the same API object.
            wakelockChannel.setMessageHandler(new WakelockMessageHandler(wakelockApi, 0));
        } else {
            wakelockChannel.setMessageHandler(null);
        }

        BasicMessageChannel enabledChannel = new BasicMessageChannel<>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.isEnabled", separatedMessageChannelSuffix),
            (MessageCodec) codec.getValue()
        );

        if (wakelockApi != null) {
            enabledChannel.setMessageHandler(new WakelockMessageHandler(wakelockApi, 1));
            return;
        } else {
            enabledChannel.setMessageHandler(null);
            return;
        }
    }

    static {
        CodecFactory factory = new CodecFactory();
        // The codec is built only on the first getValue call, not when the class loads.
        codec = LazyKt.lazy(factory);
    }
}
