// Stand-in for an outside class under its leftover short name (the call doesn't show which): the
// value PostedTask kind 8 hands to a Gg.
package com.elralor.sdk;

public class Jz {
}
