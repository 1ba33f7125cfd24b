package com.elralor.sdk;

/**
 * The type of the listener that follows a user list in a command's arguments (an OGSC resumed
 * read, CMD_READ_MEASUREMENT_RSM, and the STP session's user id step). Every sender passes null in
 * its place and the state actions only check the argument's type, so it declares nothing.
 */
public interface UserListCallback {
}
