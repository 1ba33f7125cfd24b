// Stand-in for Firebase Messaging's package metadata (a service that can't be had here): the app's
// and Play services' versions as this machine's package manager knows them; without Play services
// its service version and instance-id type are 0.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageMetadata {
    private final Context context;
    public int gmsVersionCode;
    public String appVersionName;

    public PackageMetadata(Context context) {
        this.context = context;
    }

    public PackageInfo packageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String appVersionCode() {
        PackageInfo info = packageInfo(context.getPackageName());
        return info == null ? null : Integer.toString(info.versionCode);
    }

    public void loadAppVersion() {
        PackageInfo info = packageInfo(context.getPackageName());
        if (info != null) {
            appVersionName = info.versionName;
        }
    }

    public int serviceVersion() {
        PackageInfo info = packageInfo("com.google.android.gms");
        return info == null ? 0 : info.versionCode;
    }

    public int instanceIdType() {
        return packageInfo("com.google.android.gms") == null ? 0 : 1;
    }
}
