/*
 * Marker interface extending IInterface, adding no members of its own.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface BinderInterface extends IInterface
{
}
