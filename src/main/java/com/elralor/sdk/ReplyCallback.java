package com.elralor.sdk;

import io.flutter.plugin.common.BasicMessageChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answers a pigeon host call later. Made from the channel's reply (kind 0), it takes an outcome (a
 * Throwable is an error) and replies with MedKitCodecs' envelope. Made from such a seed, it takes a
 * result (kind 1) or an error (kind 2, with the plug-in's holder) and passes it on to the seed.
 */
public final class ReplyCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;
    public final Object owner;

    public ReplyCallback(BasicMessageChannel.Reply reply, int kind) {
        this.kind = kind;
        this.target = reply;
        this.owner = null;
    }

    public ReplyCallback(Function1 seed) {
        this.kind = 1;
        this.target = seed;
        this.owner = null;
    }

    public ReplyCallback(Object owner, Function1 seed) {
        this.kind = 2;
        this.target = seed;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(Object value) {
        if (this.kind == 0) {
            BasicMessageChannel.Reply reply = (BasicMessageChannel.Reply) this.target;
            if (value instanceof Throwable) {
                reply.reply(MedKitCodecs.wrapError((Throwable) value));
            } else {
                reply.reply(MedKitCodecs.wrapResult(value));
            }
        } else {
            ((Function1) this.target).invoke(value);
        }
        return Unit.INSTANCE;
    }
}
