// Stand-in for Firebase datatransport's CctBackendFactory (transport-backend-cct, not served by any
// registry here): the backend factory class that the backend registry instantiates by name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
