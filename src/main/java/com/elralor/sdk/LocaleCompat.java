/*
 * Static pass-throughs to platform locale APIs: setting a TextView's text locales, and parsing a
 * LocaleList from language tags.
 */
package com.elralor.sdk;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class LocaleCompat {
    public static void setTextLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }

    public static LocaleList forLanguageTags(String str) {
        return LocaleList.forLanguageTags(str);
    }
}
