/*
 * Carries one Bundle through a Parcel: writeToParcel writes it with writeBundle, and the Parcel
 * constructor reads it back with readBundle.
 */
package com.elralor.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBundle implements Parcelable {
    
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelCreator(4);
    
    public final Bundle bundle;
    
    public ParcelableBundle(Parcel parcel, ClassLoader classLoader) {
        super();
        Bundle bundle = parcel.readBundle();
        this.bundle = bundle;
        // Setting the loader lets the bundle later unparcel custom classes; this is skipped when
        // no loader is given or no bundle was read.
        if ((classLoader != null) && (bundle != null)) {
            bundle.setClassLoader(classLoader);
        }
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }
}
