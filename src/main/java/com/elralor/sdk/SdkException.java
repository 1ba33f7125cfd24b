/*
 * Passes either a code, message and cause, or a cause and code, straight to CodedException.
 */
package com.elralor.sdk;

public final class SdkException extends CodedException {
  public SdkException(int code, String message, Exception cause) {
    super(code, message, cause);
  }

  public SdkException(Exception cause, int code) {
    super(cause, code);
  }
}
