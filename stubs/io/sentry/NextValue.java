// Stand-in for an interface of Sentry's Android SDK, JsonObjectDeserializer's NextValue (short name L0),
// which the real io.sentry packages lack: reads the next JSON value, as DispatchAdapter implements it.
package io.sentry;

public interface NextValue {
    Object nextValue() throws Exception;
}
