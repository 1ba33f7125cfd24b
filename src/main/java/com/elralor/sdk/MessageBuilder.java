package com.elralor.sdk;

/**
 * Builder of a generated message: it starts from the type's default instance and works on a new
 * mutable instance.
 */
public class MessageBuilder {
    public final GeneratedLiteMessage defaultInstance;
    public GeneratedLiteMessage instance;

    public MessageBuilder(GeneratedLiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedLiteMessage) defaultInstance.dynamicMethod(GeneratedLiteMessage.NEW_MUTABLE_INSTANCE);
    }
}
