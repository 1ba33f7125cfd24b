// Stand-in for a Play services certificate as GoogleSignatureVerifier compares them (a service library
// that can't be had here): the known certificates (ProviderSpec) and a package's certificate hash
// (SignatureHash) are both of this type.
package com.elralor.sdk;

public class SignatureSpec {
}
