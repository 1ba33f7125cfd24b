/*
 * Carries an account request as four fields and writes them in the safe-parcel layout so that the
 * paired CREATOR can rebuild the object. writeToParcel wraps field ids 1 to 4 in an object header
 * whose length is filled in at the end. The two ints go out as headed 4-byte fields, and the two
 * parcelables go through SafeParcelWriter.
 */
package com.elralor.sdk;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new SafeParcelCreator(6);
    public final int versionCode;
    public final Account account;
    public final int flags;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(int versionCode, Account account, int flags, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.flags = flags;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position must reach finishObject, which back-fills the object's total
        // length, so every field write has to stay between these two calls.
        int p = SafeParcelWriter.beginObject(out, 20293);
        SafeParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.versionCode);
        // Here flags is the parcel-flags argument, which shadows the field; it only travels to
        // nested writes, while the field itself is written as field 3.
        SafeParcelWriter.writeParcelable(out, 2, this.account, flags);
        SafeParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(this.flags);
        SafeParcelWriter.writeParcelable(out, 4, this.signInAccount, flags);
        SafeParcelWriter.finishObject(out, p);
    }
}
