package com.elralor.sdk;

/**
 * The type of the listener of an OGSC device setting write (CMD_SET_DEVICE_SETTING). Every sender
 * passes null in its place and the state actions only check the argument's type, so it declares
 * nothing.
 */
public interface SettingResultCallback {
}
