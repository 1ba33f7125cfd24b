// Stand-in for Google Play services' SignInOptions (the options a sign-in client is built with);
// the sign-in coordinator's default (zact.x) is only read.
package com.google.android.gms.signin;

public final class SignInOptions {
}
