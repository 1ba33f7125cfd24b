/*
 * Runnable carrying a tag, message and Calendar, which it passes to Logger2.log with a null third
 * argument when run.
 */
package com.elralor.sdk;

import java.util.Calendar;

public final class LogRunnable implements Runnable {
   public final int level;
   public final String tag;
   public final String message;
   public final Calendar calendar;

   public LogRunnable(String tag, String message, Calendar calendar, int level) {
      this.level = level;
      this.tag = tag;
      this.message = message;
      this.calendar = calendar;
   }

   @Override
   public final void run() {
      // Both branches make the same call, so level does not change the outcome. Concatenating with
      // the empty string turns a null tag into "null".
      switch(this.level) {
         case 0:
            Logger2.log("" + this.tag, this.message, null, this.calendar);
            return;
         default:
            Logger2.log("" + this.tag, this.message, null, this.calendar);
            return;
      }
   }
}
