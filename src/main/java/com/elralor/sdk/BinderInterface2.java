/*
 * Empty marker interface; it only inherits the asBinder contract from IInterface.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface BinderInterface2 extends IInterface {
}
