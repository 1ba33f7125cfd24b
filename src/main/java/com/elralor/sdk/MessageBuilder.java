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

    private boolean built;

    /** Makes the instance the builder's own again once it was built and handed out: a copy of it. */
    public final void copyOnWrite() {
        if (built) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try {
                instance.writeTo(new CodedWriter(bytes));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            instance = GeneratedLiteMessage.parseFrom(defaultInstance, bytes.toByteArray());
            built = false;
        }
    }

    /** The message built: the instance, frozen. */
    public final GeneratedLiteMessage build() {
        instance.makeImmutable();
        built = true;
        return instance;
    }
}
