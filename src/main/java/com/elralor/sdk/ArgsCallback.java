/*
 * Declares a callback that takes any number of arguments and returns a boolean.
 */
package com.elralor.sdk;

public interface ArgsCallback {

  boolean invoke(Object... args);
}
