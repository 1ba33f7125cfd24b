/*
 * Holds only a static initializer that calls LogUtil.tagFor with this class.
 */
package com.elralor.sdk;

public final class LoggerInit {

   static {
      LogUtil.tagFor(LoggerInit.class);
   }
}
