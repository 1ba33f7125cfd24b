/*
 * Treats a throwable as access denied only when it is itself an ErrnoException with errno EACCES;
 * causes are not examined.
 */
package com.elralor.sdk;

import android.system.ErrnoException;
import android.system.OsConstants;

public abstract class PermissionErrors {
    public static boolean isAccessDenied(Throwable th) {
        return isErrnoAccessDenied(th);
    }

    private static boolean isErrnoAccessDenied(Throwable error) {
        return (error instanceof ErrnoException) && ((ErrnoException) error).errno == OsConstants.EACCES;
    }
}
