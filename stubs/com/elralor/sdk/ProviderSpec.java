// Stand-in for one of the Google signing certificates Play services knows (a service library that
// can't be had here), as ProviderHolder lists them and GoogleSignatureVerifier compares them; it
// carries no certificate bytes, so it equals only itself.
package com.elralor.sdk;

public class ProviderSpec extends SignatureSpec {
}
