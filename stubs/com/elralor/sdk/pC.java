// Stand-in for an outside class under its leftover short name (the call doesn't show which): the
// source a U60 is made from, kept beside U60's shared CN.
package com.elralor.sdk;

public class pC {
}
