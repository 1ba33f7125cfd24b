package com.elralor.sdk;

public final class StateHolder {
   public final BleClient state;

   public StateHolder(BleClient s) {
      this.state = s;
   }
}
