/*
 * Immutable holder of one Runnable, fixed at construction.
 */
package com.elralor.sdk;

public final class RunnableHolder {
  public final Runnable runnable;

  public RunnableHolder(Runnable runnable) {
    this.runnable = runnable;
  }
}
