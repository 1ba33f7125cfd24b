// Stand-in for a Play services internal class under its leftover short name (see Yi): the pending
// request PostedTask kind 0 passes on in a Zi.
package com.elralor.sdk;

public class Ab0 {
}
