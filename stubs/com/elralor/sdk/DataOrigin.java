// Stand-in for Health Connect client's data origin (DataOrigin), formerly under its minified short
// name (iq): the package name of the app that wrote a record (packageName).
package com.elralor.sdk;

public class DataOrigin {
    public final String packageName;

    public DataOrigin(String packageName) {
        this.packageName = packageName;
    }
}
