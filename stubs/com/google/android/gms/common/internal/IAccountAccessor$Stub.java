// Stand-in for Google Play services' IAccountAccessor.Stub: asInterface gives the binder's local
// accessor, or one that only carries the binder.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IAccountAccessor$Stub {
    public static IAccountAccessor asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
        if (local instanceof IAccountAccessor) {
            return (IAccountAccessor) local;
        }
        return () -> binder;
    }
}
