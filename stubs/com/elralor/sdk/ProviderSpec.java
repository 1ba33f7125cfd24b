// Stand-in for one of the Google signing certificates Play services knows (a service library that
// can't be had here), as ProviderHolder lists them; no member is called.
package com.elralor.sdk;

public class ProviderSpec {
}
