/*
 * Receives NMEA sentences from the Android location service and copies the altitude from $GPGGA
 * fix sentences into the shared GpsTracker's altitude field.
 */
package com.elralor.sdk;

import android.location.OnNmeaMessageListener;

public final class GpsNmeaListener implements OnNmeaMessageListener {
    public final GpsTracker gpsTracker;

    public GpsNmeaListener(GpsTracker gpsTracker) {
        this.gpsTracker = gpsTracker;
    }

    @Override
    public final void onNmeaMessage(String nmeaString, long timestamp) {
        GpsTracker tracker = this.gpsTracker;

        if (nmeaString.startsWith("$")) {
            String[] fields = nmeaString.split(",");
            if (fields[0].startsWith("$GPGGA")) {
                int fieldCount = fields.length;
                // In a GGA sentence, comma-separated field 9 is the antenna altitude. An empty
                // field leaves the previous value in place.
                if (fieldCount > 9 && !fields[9].isEmpty()) {
                    tracker.altitude = Double.parseDouble(fields[9]);
                }
            }
        }
    }
}
