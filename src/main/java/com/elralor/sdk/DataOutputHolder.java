package com.elralor.sdk;

/**
 * The type of the listener of an OGSC task command (CMD_SEND_TASK_COMMAND, after its bytes). No
 * sender passes one and the state action only takes null in its place, so it declares nothing.
 */
public interface DataOutputHolder {
}
