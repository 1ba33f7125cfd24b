// Stand-in for Firebase's heartbeat storage (a service that can't be had here): the dates a
// heartbeat was sent, in shared preferences; one is sent at most once a day.
package com.google.firebase.heartbeatinfo;

import android.content.SharedPreferences;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HeartBeatStore {
    public final SharedPreferences prefs;

    public HeartBeatStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean shouldSend(long millis) {
        return !formatDate(millis).equals(prefs.getString("last-used-date", null));
    }

    public String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public void recordHeartBeat(String date) {
        prefs.edit().putBoolean("heartbeat-" + date, true).commit();
    }
}
