package com.elralor.sdk;

public final class StateHolder {
   public final BleClient state;

   public StateHolder(BleClient s) {
      this.state = s;
   }

   /** A holder of no client (ConfigLocationHandler's kind 11 makes its own target so). */
   public StateHolder() {
      this.state = null;
   }
}
