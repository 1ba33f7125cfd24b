// Stand-in for a Play services internal class under its leftover short name (see Yi): it holds
// the handler that a session's messages are sent to.
package com.elralor.sdk;

import android.os.Handler;

public class Fl {
    public Handler b;
}
