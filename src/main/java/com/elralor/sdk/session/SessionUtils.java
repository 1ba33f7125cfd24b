/*
 * Static helpers for session setup. Loading the class loads the native library, records the
 * outcome in nativeLibraryLoaded instead of throwing, and stamps startTime. The methods build a
 * countdown option mask and create the session folder under the app files directory. They also
 * pick the vital-sign flags for a measurement mode and check license strings and user information,
 * throwing HealthMonitorException with an INITIALIZATION category on bad input.
 */
package com.elralor.sdk.session;

import android.content.Context;

import com.elralor.sdk.RecordProtocolUtil;
import com.elralor.sdk.SessionTimer;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.api.session.user_info.UserInformation;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;
import com.elralor.sdk.logging.SessionFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

abstract class SessionUtils {

    public static final boolean nativeLibraryLoaded;
    /**
     * Shared monitor; FaceSessionBuilder.build synchronizes on it.
     */
    public static final Object sessionLock = new Object();
    /**
     * Milliseconds since the epoch, taken once when the class is first initialized.
     */
    public static final long startTime;

    public static native boolean is_dev_mode();

    public static SessionTimer buildOptionFlags(boolean displayCountdown) {
        List<Integer> optionList = new ArrayList<Integer>();
        if (displayCountdown) {
            optionList.add(1);
        }
        SessionTimer timer = new SessionTimer();
        // ORs the chosen flags starting from 0, so a countdown yields 1 and no countdown yields 0.
        timer.timestamp = optionList.stream().reduce(0, (a, b) -> a | b).intValue();
        return timer;
    }

    public static SessionFolder createSessionFolder(Context androidContext) {
        // Makes sure the app files directory exists and ignores the result of mkdirs. The
        // SessionFolder is then built from the same files path.
        File sessionFolder = new File(RecordProtocolUtil.appendStrings(new StringBuilder()
                .append(androidContext.getFilesDir()), File.separator, ""));
        sessionFolder.mkdirs();
        return new SessionFolder(androidContext.getFilesDir().getPath(), "");
    }

    public static EnabledVitalSigns enabledSignsFor(MeasurementMode mode) {
        List<Long> enabledVitals = VitalSignTypes.all();
        // Each remove is given a Long object, so it deletes the matching flag value rather than
        // the element at an index. FINGER drops nine flags, PPG_DEVICE drops ten, and any other
        // mode keeps the full list from VitalSignTypes.all().
        if (mode == MeasurementMode.FINGER) {
            enabledVitals.remove(Long.valueOf(64L));
            enabledVitals.remove(Long.valueOf(1048576L));
            enabledVitals.remove(Long.valueOf(2097152L));
            enabledVitals.remove(Long.valueOf(8388608L));
            enabledVitals.remove(Long.valueOf(33554432L));
            enabledVitals.remove(Long.valueOf(268435456L));
            enabledVitals.remove(Long.valueOf(8589934592L));
            enabledVitals.remove(Long.valueOf(17179869184L));
            enabledVitals.remove(Long.valueOf(536870912L));
        }
        if (mode == MeasurementMode.PPG_DEVICE) {
            enabledVitals.remove(Long.valueOf(4L));
            enabledVitals.remove(Long.valueOf(1048576L));
            enabledVitals.remove(Long.valueOf(2097152L));
            enabledVitals.remove(Long.valueOf(8388608L));
            enabledVitals.remove(Long.valueOf(16777216L));
            enabledVitals.remove(Long.valueOf(33554432L));
            enabledVitals.remove(Long.valueOf(268435456L));
            enabledVitals.remove(Long.valueOf(8589934592L));
            enabledVitals.remove(Long.valueOf(17179869184L));
            enabledVitals.remove(Long.valueOf(536870912L));
        }
        // The remaining flags are ORed into one mask; for example, flags 4 and 64 alone give 68.
        return new EnabledVitalSigns(enabledVitals);
    }

    public static void validateLicense(LicenseDetails licenseDetails) {
        // The key must be six groups of six letters or digits joined by hyphens, 41 characters in
        // all.
        if (!licenseDetails.getLicenseKey().matches("^[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}$")) {
            throw new HealthMonitorException("INITIALIZATION", 7005);
        }
        // The product id is optional: null or empty skips the check. Otherwise it must follow the
        // hyphenated 8-4-4-4-12 layout, and both failures use the same code, 7005.
        if (licenseDetails.getProductId() != null && !licenseDetails.getProductId().isEmpty()) {
            if (!licenseDetails.getProductId().matches("^[a-zA-Z0-9]{8}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{12}$"))
                throw new HealthMonitorException("INITIALIZATION", 7005);
        }
    }

    public static void validateUserInformation(UserInformation userInformation) {
        if (userInformation == null) {
            return;
        }
        Double weight = userInformation.getWeight();
        // Bounds are inclusive and null fields are skipped. The checks run weight, height, then
        // age, so a weight of 39.9 throws 7007 even when age is also out of range.
        if (weight != null && (weight < 40.0 || weight > 200.0)) {
            throw new HealthMonitorException("INITIALIZATION", 7007);
        }
        Double height = userInformation.getHeight();
        if (height != null && (height < 130.0 || height > 230.0)) {
            throw new HealthMonitorException("INITIALIZATION", 7012);
        }
        Double age = userInformation.getAge();
        if (age != null && (age < 18.0 || age > 110.0)) {
            throw new HealthMonitorException("INITIALIZATION", 7008);
        }
    }

    static {
        boolean nativeLibraryLoaded1;

        try {
            System.loadLibrary("biosensesignalhrv");
            nativeLibraryLoaded1 = true;
        } catch (SecurityException | UnsatisfiedLinkError e) {
            nativeLibraryLoaded1 = false;
        }

        nativeLibraryLoaded = nativeLibraryLoaded1;

        startTime = new Date().getTime();
    }
}
