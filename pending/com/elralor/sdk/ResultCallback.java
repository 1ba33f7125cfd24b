package com.elralor.sdk;

public interface ResultCallback {
   /**
    * Receives a work spec together with a result payload.
    */
   void onResult(WorkSpec spec, ResultPayload result);
}
