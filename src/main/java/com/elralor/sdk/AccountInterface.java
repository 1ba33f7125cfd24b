/*
 * Binder interface with one call returning an Account, which can throw RemoteException.
 */
package com.elralor.sdk;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

/** @exclude */
public interface AccountInterface extends IInterface {
	Account getAccount() throws RemoteException;
}
