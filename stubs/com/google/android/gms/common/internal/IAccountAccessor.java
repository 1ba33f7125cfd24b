// Stand-in for Google Play services' IAccountAccessor (the signed-in account's binder interface).
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface IAccountAccessor extends IInterface {
}
