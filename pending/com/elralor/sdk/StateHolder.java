package com.elralor.sdk;

public final class StateHolder {
   public final State state;

   public StateHolder(State s) {
      this.state = s;
   }
}
