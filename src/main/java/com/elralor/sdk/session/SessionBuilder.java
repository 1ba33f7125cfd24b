/*
 * Holds the settings shared by every session type. The setters store a value and return this for
 * chaining, and the getters return fields unchanged. The constructor fixes the context and
 * measurement mode, turns strict guidance off and picks a default camera from the mode. Subclasses
 * build the actual Session. The fields are public, so callers can also set them directly without
 * the setters.
 */
package com.elralor.sdk.session;

import android.content.Context;

import com.elralor.sdk.api.images.ImageListener;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.api.session.CameraLocation;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionInfoListener;
import com.elralor.sdk.api.session.camera_settings.CameraSettings;
import com.elralor.sdk.api.vital_signs.VitalSignsListener;

import java.util.HashMap;
import java.util.Map;

public abstract class SessionBuilder {
    public final Context context;
    /**
     * This field is final, so a builder serves a single mode for its whole life.
     */
    public final MeasurementMode measurementMode;
    public VitalSignsListener vitalSignsListener;
    public ImageListener imageListener;
    public SessionInfoListener sessionInfoListener;
    public LicenseDetails licenseDetails;
    /**
     * Starts as an empty HashMap, so getOptions returns null only if the field itself is later set
     * to null.
     */
    public Map<String, Object> options = new HashMap<>();
    public CameraSettings cameraSettings;
    public CameraLocation cameraLocation;
    public boolean analyticsEnabled;
    public boolean strictMeasurementGuidance;

    public SessionBuilder(Context context, MeasurementMode measurementMode) {
        this.context = context;
        this.measurementMode = measurementMode;
        this.strictMeasurementGuidance = false;
        // FACE defaults to the front camera. Every other mode defaults to the back camera until
        // withCameraLocation changes it.
        this.cameraLocation = (measurementMode == MeasurementMode.FACE) ? CameraLocation.FRONT : CameraLocation.BACK;
    }

    /**
     * Subclasses receive the license here rather than through a setter; FaceSessionBuilder stores
     * it in licenseDetails before creating the session.
     */
    public abstract Session build(LicenseDetails licenseDetails);

    public CameraLocation getCameraLocation() {
        return cameraLocation;
    }

    public Context getContext() {
        return context;
    }

    public ImageListener getImageListener() {
        return imageListener;
    }

    /**
     * @return license information
     * @see LicenseDetails
     */
    public LicenseDetails getLicenseDetails() {
        return licenseDetails;
    }

    /**
     * @return measurement mode.
     * @see MeasurementMode
     */
    public MeasurementMode getMeasurementMode() {
        return measurementMode;
    }

    /**
     * @return options set with withOptions.
     */
    public Map<String, Object> getOptions() {
        // Returns the map itself, not a copy, so any change the caller makes shows up in the
        // builder.
        return options;
    }

    public SessionInfoListener getSessionInfoListener() {
        return sessionInfoListener;
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public VitalSignsListener getVitalSignsListener() {
        return vitalSignsListener;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isStrictMeasurementGuidance() {
        return strictMeasurementGuidance;
    }

    /**
     * @param cameraLocation camera location
     */
    public SessionBuilder withCameraLocation(CameraLocation cameraLocation) {
        this.cameraLocation = cameraLocation;
        return this;
    }

    /**
     * @param cameraSettings camera configuration settings.
     * @see CameraSettings
     */
    public SessionBuilder withCameraSettings(CameraSettings cameraSettings) {
        this.cameraSettings = cameraSettings;
        return this;
    }

    /**
     * @param imageListener image listener.
     * @see ImageListener
     */
    public SessionBuilder withImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        return this;
    }

    /**
     * @param options options map; ignored if null.
     * @see Map
     */
    public SessionBuilder withOptions(Map<String, Object> options) {
        if (options != null) {
            // The caller's map replaces the default and is kept by reference. A null argument
            // leaves the current map as it is.
            this.options = options;
        }
        return this;
    }

    /**
     * @param sessionInfoListener session info listener
     * @see SessionInfoListener
     */
    public SessionBuilder withSessionInfoListener(SessionInfoListener sessionInfoListener) {
        this.sessionInfoListener = sessionInfoListener;
        return this;
    }

    public SessionBuilder withVitalSignsListener(VitalSignsListener vitalSignsListener) {
        this.vitalSignsListener = vitalSignsListener;
        return this;
    }

    public SessionBuilder withAnalytics() {
        // Only turns analytics on; no method here turns it back off.
        analyticsEnabled = true;
        return this;
    }
}
