/*
 * A ChannelBase subclass that adds nothing and passes its owner straight through.
 */
package com.elralor.sdk;

public final class ConnectionStateFlow extends ChannelBase {
   public ConnectionStateFlow(ChannelOwner owner) {
      super(owner);
   }
}
