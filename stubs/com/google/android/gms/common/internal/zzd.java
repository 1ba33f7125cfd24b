// Stand-in for Google Play services' callbacks binder that a service broker answers on (the
// service can't be had here): a plain Binder the caller passes along.
package com.google.android.gms.common.internal;

import android.os.Binder;

public abstract class zzd extends Binder {
}
