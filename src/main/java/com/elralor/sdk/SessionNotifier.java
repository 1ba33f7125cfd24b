/*
 * Posts message code 2 to the session's messenger, but only while the session is marked active.
 */
package com.elralor.sdk;

public final class SessionNotifier {
   public final Session session;

   public SessionNotifier(Session session) {
      this.session = session;
   }

   public final void sendReleaseMessage() {
      Session s = this.session;
      if (s.active) {
         s.messenger.post(2);
      }

   }

}
