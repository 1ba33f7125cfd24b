// Stand-in for an outside event class under its leftover short name (the call doesn't show which):
// the event U60.G posts in a pQ.
package com.elralor.sdk;

public class Xt0 {
}
