package com.elralor.sdk;

public final class LoggerInit {

   static {
      LogUtil.register(LoggerInit.class);
   }
}
