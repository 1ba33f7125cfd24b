/*
 * Names a plain SparseArray type without adding any behaviour.
 */
package com.elralor.sdk;

import android.util.SparseArray;

public final class SparseDataArray extends SparseArray {}
