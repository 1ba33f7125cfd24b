// Stand-in for Firebase Crashlytics' build id info under its leftover short name (Crashlytics
// can't be had here): what a report upload is prepared with (go.Reports.L).
package com.elralor.sdk;

public class Xo {
}
