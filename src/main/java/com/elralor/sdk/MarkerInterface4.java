/*
 * Declares nothing beyond IInterface, so it serves only as a binder type.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface MarkerInterface4 extends IInterface {
}
