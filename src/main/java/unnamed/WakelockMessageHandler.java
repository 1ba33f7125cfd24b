package unnamed;

import com.elralor.sdk.WakelockPlusApi;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves one wakelock_plus pigeon channel: selector 0 is toggle (its one argument a ToggleMessage),
 * 1 is isEnabled. The reply is a list: the result alone, or the error's class name, message and
 * details when the api throws.
 */
public final class WakelockMessageHandler implements BasicMessageChannel.MessageHandler<Object> {
    public final WakelockPlusApi api;
    public final int selector;

    public WakelockMessageHandler(WakelockPlusApi api, int selector) {
        this.api = api;
        this.selector = selector;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<Object> wrapped;
        try {
            if (selector == 0) {
                List<?> args = (List<?>) message;
                api.toggle((ToggleMessage) args.get(0));
                wrapped = Collections.singletonList(null);
            } else {
                wrapped = Collections.singletonList(api.isEnabled());
            }
        } catch (Throwable t) {
            wrapped = new ArrayList<>();
            wrapped.add(t.getClass().getSimpleName());
            wrapped.add(t.toString());
            wrapped.add("Cause: " + t.getCause());
        }
        reply.reply(wrapped);
    }
}
