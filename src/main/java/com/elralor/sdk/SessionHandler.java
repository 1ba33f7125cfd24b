/*
 * Connects the measurement SDK to an event reporter. The two start methods turn loosely typed
 * arguments (nullable enum indices, boxed flags and an options map) into a face-camera or Polar
 * session. They register this object as the session's listener, so each SDK callback below becomes
 * a map, list or number passed to the reporter under a fixed event name. Device scans are created
 * and started here and kept by caller-chosen id. Camera frames are also pushed into a one-slot
 * channel that callers read through getFrameFlow.
 */
package com.elralor.sdk;

import android.content.Context;
import android.graphics.Rect;

import com.elralor.sdk.api.SessionEnabledVitalSigns;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.fall_detection.FallDetectionData;
import com.elralor.sdk.api.fall_detection.FallDetectionListener;
import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.images.ImageListener;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.api.license.LicenseInfo;
import com.elralor.sdk.api.license.LicenseOfflineMeasurements;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScanner;
import com.elralor.sdk.api.session.CameraLocation;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionInfoListener;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.api.session.demographics.Sex;
import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener;
import com.elralor.sdk.api.session.user_info.SmokingStatus;
import com.elralor.sdk.api.session.user_info.UserInformation;
import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.VitalSignsListener;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;
import com.elralor.sdk.ppg_device_scanner.PPGDeviceScannerFactory;
import com.elralor.sdk.session.FaceSessionBuilder;
import com.elralor.sdk.session.PolarSessionBuilder;
import com.elralor.sdk.session.SessionBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class SessionHandler implements SessionCallbacks, ImageListener, VitalSignsListener, SessionInfoListener, PPGDeviceInfoListener, FallDetectionListener {

    /**
     * Scanners keyed by the caller's scannerId, in insertion order; starting a scan with an id
     * already present replaces that entry.
     */
    public final LinkedHashMap<String, PPGDeviceScanner> scanners = new LinkedHashMap<>();

    // Holds at most one pending frame; frames arriving while one is pending are dropped.
    public final Channel frameChannel = ChannelKt.Channel(1, BufferOverflow.DROP_LATEST, null);

    /**
     * Same object as frameChannel, so a consumer of this value receives exactly the frames onImage
     * offers.
     */
    public final Channel frameFlow = frameChannel;

    @Override
    public final Channel getFrameFlow() {
        return frameFlow;
    }

    /**
     * Receives every event; report takes the payload first and the event name second.
     */
    public final EventReporter reporter;

    /**
     * Null until a start method runs; each later start call overwrites it with the newly built
     * session.
     */
    public Session session;

    public SessionHandler(EventReporter eventReporter) {
        this.reporter = eventReporter;
    }

    /**
     * Maps each nullable index to an enum by ordinal. A null argument leaves that field unset on
     * the builder, while an out-of-range index (including a negative one, whose
     * ArrayIndexOutOfBoundsException is also caught) sets UNSPECIFIED. For example, sexIndex 99
     * sets Sex.UNSPECIFIED, but a null sexIndex calls no setSex at all.
     */
    public static UserInformation buildUserInformation(Integer sexIndex, Double age, Double weight, Double height, Integer smokingStatusIndex) {
        // Starts as null so that a null smokingStatusIndex skips setSmokingStatus below.
        SmokingStatus smokingStatusValueOf = null;
        Sex sexValueOf;
        // Unknown indices fall back to UNSPECIFIED.
        if (sexIndex != null) {
            try {
                sexValueOf = Sex.values()[sexIndex.intValue()];
            } catch (IndexOutOfBoundsException e) {
                sexValueOf = Sex.UNSPECIFIED;
            }
        } else {
            sexValueOf = null;
        }
        if (smokingStatusIndex != null) {
            try {
                smokingStatusValueOf = SmokingStatus.values()[smokingStatusIndex.intValue()];
            } catch (IndexOutOfBoundsException e) {
                smokingStatusValueOf = SmokingStatus.UNSPECIFIED;
            }
        }
        UserInformation.Builder builder = new UserInformation.Builder();
        if (sexValueOf != null) {
            builder.setSex(sexValueOf);
        }
        if (age != null) {
            builder.setAge(age.doubleValue());
        }
        if (weight != null) {
            builder.setWeight(weight.doubleValue());
        }
        if (height != null) {
            builder.setHeight(height.doubleValue());
        }
        if (smokingStatusValueOf != null) {
            builder.setSmokingStatus(smokingStatusValueOf);
        }
        return builder.build();
    }

    /**
     * Builds a camera session that reports images, vital signs and session info. It does not
     * register the PPG device info or fall detection listeners, so those callbacks never fire from
     * this session. The built session is stored in session.
     */
    public final void startFaceSession(Context context, String licenseKey, String productId, Integer orientationIndex, Integer sexIndex, Double age, Double weight, Double height, Integer smokingStatusIndex, Boolean detectionAlwaysOn, Boolean strictMeasurementGuidance, Boolean analyticsEnabled, Integer cameraLocationIndex, Map options) {
        CameraLocation cameraLocationValueOf = null;
        DeviceOrientation deviceOrientationParseDeviceOrientation;
        if (orientationIndex != null) {
            try {
                deviceOrientationParseDeviceOrientation = DeviceOrientation.values()[orientationIndex.intValue()];
            } catch (IndexOutOfBoundsException e) {
                deviceOrientationParseDeviceOrientation = null;
            }
        } else {
            deviceOrientationParseDeviceOrientation = null;
        }
        UserInformation userInformationBuildUserInformation = buildUserInformation(sexIndex, age, weight, height, smokingStatusIndex);
        // Unlike the user fields, an absent or out-of-range orientation index reaches the builder
        // as null rather than as an UNSPECIFIED value.
        FaceSessionBuilder withDeviceOrientation = new FaceSessionBuilder(context).withDeviceOrientation(deviceOrientationParseDeviceOrientation);
        FaceSessionBuilder withUserInformation = withDeviceOrientation.withUserInformation(userInformationBuildUserInformation);
        // A null flag leaves the builder's own setting untouched instead of forcing false.
        if (detectionAlwaysOn != null) {
            withUserInformation.withDetectionAlwaysOn(detectionAlwaysOn.booleanValue());
        }
        if (strictMeasurementGuidance != null) {
            withUserInformation.withStrictMeasurementGuidance(strictMeasurementGuidance.booleanValue());
        }
        if (cameraLocationIndex != null) {
            try {
                cameraLocationValueOf = CameraLocation.values()[cameraLocationIndex.intValue()];
            } catch (IndexOutOfBoundsException e) {
                // An unknown index leaves the camera location unset.
            }
        }
        if (cameraLocationValueOf != null) {
            withUserInformation.withCameraLocation(cameraLocationValueOf);
        }
        // Registering this object here routes the session's callbacks to onImage, onVitalSign,
        // onFinalResults, onSessionStateChange and the other session-info handlers below.
        SessionBuilder withSessionInfoListener = withUserInformation.withImageListener(this).withVitalSignsListener(this).withSessionInfoListener(this);
        // Boolean.TRUE.equals treats both null and false as off, so analytics is enabled only by
        // an explicit true.
        if (Boolean.TRUE.equals(analyticsEnabled)) {
            withSessionInfoListener = withSessionInfoListener.withAnalytics();
        }
        SessionBuilder withOptions2 = withSessionInfoListener.withOptions(options);
        // The license key and product id are supplied only at build time, after every other option
        // is set.
        this.session = withOptions2.build(new LicenseDetails(licenseKey, productId));
    }

    /**
     * Builds a session for the Polar device named by deviceId. No image listener is registered, so
     * no frames reach frameChannel during this session. Device info and battery callbacks are
     * always wired, while fall detection is wired only when fallDetectionEnabled is exactly true.
     */
    public final void startPolarSession(Context context, String licenseKey, String productId, String deviceId, Integer sexIndex, Double age, Double weight, Double height, Integer smokingStatusIndex, Boolean fallDetectionEnabled, Boolean analyticsEnabled, Map options) {
        PolarSessionBuilder pPGDeviceSessionBuilderWithFallDetectionListener;
        UserInformation userInformationBuildUserInformation = buildUserInformation(sexIndex, age, weight, height, smokingStatusIndex);
        PPGDeviceType.POLAR.ordinal();
        PolarSessionBuilder withUserInformation = new PolarSessionBuilder(context, deviceId).withUserInformation(userInformationBuildUserInformation);
        PolarSessionBuilder pPGDeviceSessionBuilderWithPPGDeviceInfoListener = withUserInformation.withVitalSignsListener(this).withSessionInfoListener(this).withPPGDeviceInfoListener(this);
        if (Boolean.TRUE.equals(analyticsEnabled)) {
            pPGDeviceSessionBuilderWithPPGDeviceInfoListener = pPGDeviceSessionBuilderWithPPGDeviceInfoListener.withAnalytics();
        }
        PolarSessionBuilder withOptions = pPGDeviceSessionBuilderWithPPGDeviceInfoListener.withOptions(options);
        // The fall detection listener is added after the options map is applied; a null or false
        // flag builds from the builder without it.
        if (Boolean.TRUE.equals(fallDetectionEnabled)) {
            pPGDeviceSessionBuilderWithFallDetectionListener = withOptions.withFallDetectionListener(this);
        } else {
            pPGDeviceSessionBuilderWithFallDetectionListener = withOptions;
        }
        this.session = pPGDeviceSessionBuilderWithFallDetectionListener.build(new LicenseDetails(licenseKey, productId));
    }

    /**
     * Creates a Polar scanner through the factory, giving it a ConnectionSettings that holds this
     * handler and the scannerId. If duration is non-null it is passed to start; otherwise the
     * no-argument start is used. The scanner is stored only after start returns, so a start that
     * throws leaves the map unchanged.
     */
    public final void startDeviceScan(Context context, String scannerId, Long duration) {
        PPGDeviceType deviceType = PPGDeviceType.POLAR;
        deviceType.ordinal();
        if (deviceType == PPGDeviceType.POLAR) {
            LinkedHashMap<String, PPGDeviceScanner> linkedHashMap = this.scanners;
            PPGDeviceScanner pPGDeviceScannerCreate = PPGDeviceScannerFactory.create(context, deviceType, new ConnectionSettings(this, scannerId));
            if (duration != null) {
                pPGDeviceScannerCreate.start(duration.longValue());
            } else {
                pPGDeviceScannerCreate.start();
            }
            linkedHashMap.put(scannerId, pPGDeviceScannerCreate);
        }
    }

    @Override
    public void onEnabledVitalSigns(SessionEnabledVitalSigns enabledVitalSigns) {
        // Reports three lists of enabled vital signs under separate keys: those enabled by the
        // device, by the measurement mode and by the license.
        this.reporter.report(MapFactory.mapOf(new KeyValue[]{new KeyValue("device_enabled", enabledVitalSigns.getDeviceEnabledVitalSigns().getEnabledVitalsSigns()), new KeyValue("measurement_mode_enabled", enabledVitalSigns.getMeasurementModeEnabledVitalSigns().getEnabledVitalsSigns()), new KeyValue("license_enabled", enabledVitalSigns.getLicenseEnabledVitalSigns().getEnabledVitalsSigns())}), "enabled_vital_signs");
    }

    @Override
    public void onError(ErrorData errorData) {
        // Error content is flattened by ResultSerializer; this method only attaches the event
        // name.
        this.reporter.report(ResultSerializer.serializeError(errorData), "session_error");
    }

    @Override
    public void onFallDetectionData(FallDetectionData data) {
        // Sends only the event time, taken as the long value from the nested getTime() call and
        // boxed as a Long.
        this.reporter.report(MapFactory.mapOfSingle(new KeyValue("time", Long.valueOf(data.getTime().getTime()))), "fall_detection_data");
    }

    @Override
    public void onFinalResults(VitalSignsResults vitalSignsResults) {
        // Serializes each result and drops any the serializer returns null for, so the reported
        // list can be shorter than the results or even empty. For example, three results with one
        // unserializable entry give a list of two maps.
        List<VitalSign> results = vitalSignsResults.getResults();
        ArrayList arrayList = new ArrayList();
        for (VitalSign vitalSign : results) {
            LinkedHashMap serializedVitalSign = ResultSerializer.serializeVitalSign(vitalSign);
            if (serializedVitalSign != null) {
                arrayList.add(serializedVitalSign);
            }
        }
        this.reporter.report(arrayList, "session_final_results");
    }

    @Override
    public void onImage(ImageData imageData) {
        // Reports the frame size, the region of interest and the validity, then hands the frame to
        // frameChannel. If no ROI is present, the "roi" key is still sent, with a null value.
        EventReporter eventReporter = this.reporter;
        KeyValue keyValue = new KeyValue("width", imageData.getImage().getWidth());
        KeyValue keyValue2 = new KeyValue("height", imageData.getImage().getHeight());
        Rect roi = imageData.getROI();
        Map mapOf = null;
        if (roi != null) {
            KeyValue[] keyValueArr = new KeyValue[4];
            // For a Rect(10, 20, 110, 220), this yields left 10, top 20, width 100, height 200,
            // since width and height are computed from the edges.
            keyValueArr[0] = new KeyValue("left", Integer.valueOf(roi.left));
            keyValueArr[1] = new KeyValue("top", Integer.valueOf(roi.top));
            keyValueArr[2] = new KeyValue("width", Integer.valueOf(roi.width()));
            keyValueArr[3] = new KeyValue("height", Integer.valueOf(roi.height()));
            mapOf = MapFactory.mapOf(keyValueArr);
        }
        eventReporter.report(MapFactory.mapOf(new KeyValue[]{keyValue, keyValue2, new KeyValue("roi", mapOf), new KeyValue("validity", imageData.getImageValidity())}), "image_data");
        // offer does not suspend the callback thread. With capacity 1 and DROP_LATEST, a frame
        // offered while one is still pending is discarded and the older pending frame is kept.
        this.frameChannel.offer(imageData);
    }

    @Override
    public void onLicenseInfo(LicenseInfo licenseInfo) {
        // A mutable map is used so that the offline fields can be added below; they appear only
        // when the license carries offline measurement data.
        Map linkedHashMapMutableMapOf = MapFactory.mutableMapOf(new KeyValue("activation_id", licenseInfo.getLicenseActivationInfo().getActivationID()));
        LicenseOfflineMeasurements licenseOfflineMeasurements = licenseInfo.getLicenseOfflineMeasurements();
        if (licenseOfflineMeasurements != null) {
            linkedHashMapMutableMapOf.put("offline_measurements_total", licenseOfflineMeasurements.getTotalMeasurements());
            linkedHashMapMutableMapOf.put("offline_measurements_remaining", licenseOfflineMeasurements.getRemainingMeasurements());
            linkedHashMapMutableMapOf.put("offline_measurements_end_timestamp", licenseOfflineMeasurements.getMeasurementEndTimestamp());
        }
        this.reporter.report(linkedHashMapMutableMapOf, "license_info");
    }

    @Override
    public void onPPGDeviceBatteryLevel(int level) {
        // The battery level is reported as the raw int, without scaling.
        this.reporter.report(Integer.valueOf(level), "ppg_device_battery_level");
    }

    @Override
    public void onPPGDeviceInfo(PPGDeviceInfo ppgDeviceInfo) {
        // The device type is sent as its enum ordinal, so receivers decode it by declaration order
        // and reordering PPGDeviceType would change the reported numbers.
        this.reporter.report(MapFactory.mapOf(new KeyValue[]{new KeyValue("deviceId", ppgDeviceInfo.getDeviceID()), new KeyValue("deviceType", Integer.valueOf(ppgDeviceInfo.getType().ordinal())), new KeyValue("version", ppgDeviceInfo.getVersion())}), "ppg_device_info");
    }

    @Override
    public void onSessionStateChange(SessionState sessionState) {
        // The state is sent as its ordinal, so the order of SessionState's constants defines what
        // receivers see.
        this.reporter.report(Integer.valueOf(sessionState.ordinal()), "session_state_change");
    }

    @Override
    public void onVitalSign(VitalSign vitalSign) {
        // A vital sign the serializer returns null for produces no event at all.
        LinkedHashMap mapSerializeVitalSign = ResultSerializer.serializeVitalSign(vitalSign);
        if (mapSerializeVitalSign != null) {
            this.reporter.report(mapSerializeVitalSign, "session_vital_sign");
        }
    }

    @Override
    public void onWarning(WarningData warningData) {
        // Warnings are flattened by ResultSerializer in the same way as errors, under their own
        // event name.
        this.reporter.report(ResultSerializer.serializeWarning(warningData), "session_warning");
    }
}
