// Stand-in for Google Play services' OnFailureListener (not served by any registry).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
