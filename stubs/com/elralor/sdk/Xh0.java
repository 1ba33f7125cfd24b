// Stand-in for Firebase Crashlytics' app settings under their leftover short name (Crashlytics
// can't be had here): the settings U60.u sends reports under once they are known.
package com.elralor.sdk;

public class Xh0 {
}
