/*
 * Serves as the Parcelable.Creator for two safe-parcel types, chosen by kind. createFromParcel
 * reads the object header, then walks the field headers up to the recorded end. It keeps each
 * known field id, skips the rest, and builds the record from the fields present. newArray makes a
 * typed array for the same kind. Any other kind makes both methods throw IllegalStateException.
 */
package com.elralor.sdk;

import android.accounts.Account;
import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads safe-parcel records back; kind picks the type: 6 AccountRequest, 23 ParcelableRequest. */
public final class SafeParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 6: {
                // validateObjectHeader returns the position where this object's data ends, and
                // fields are read only up to that point.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // These are the defaults for fields the parcel leaves out: absent ints stay 0 and
                // absent objects stay null.
                int versionCode = 0;
                Account account = null;
                int flags = 0;
                GoogleSignInAccount signInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    // The field id, not the order of fields, decides where a value goes, so fields
                    // may arrive in any order. A repeated id overwrites the earlier value.
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            versionCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 3:
                            flags = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        default:
                            // Unknown ids are skipped by the length in their header, so a parcel
                            // carrying extra fields can still be read.
                            SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                // Throws if reading stopped anywhere other than the recorded end, for example when
                // a field's length ran past it.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AccountRequest(versionCode, account, flags, signInAccount);
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int sessionId = 0;
                IBinder callbackBinder = null;
                IBinder serviceBinder = null;
                PendingIntent pendingIntent = null;
                String clientTag = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    // Field ids 1 to 4 and 6 are read here. Id 5 and any other id fall to the
                    // default branch and are skipped.
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            sessionId = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 3:
                            serviceBinder = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 4:
                            pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 6:
                            clientTag = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ParcelableRequest(sessionId, callbackBinder, serviceBinder, pendingIntent, clientTag);
            }
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The kinds must match those in createFromParcel so that the arrays hold the type it
        // returns.
        switch (this.kind) {
            case 6:
                return new AccountRequest[size];
            case 23:
                return new ParcelableRequest[size];
            default:
                throw new IllegalStateException("No parcelable type for kind " + this.kind);
        }
    }
}
