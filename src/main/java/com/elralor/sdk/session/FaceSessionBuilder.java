/*
 * Collects face-mode settings on top of SessionBuilder and turns them into a Session. The setters
 * store a value and return the builder for chaining. build stores the license, then, while holding
 * SessionUtils.sessionLock, falls back to PORTRAIT orientation and checks the user-information
 * ranges. Last, it passes everything with a new SessionDispatchContext to
 * SessionFactory.createSession. The deprecated demographics are stored as UserInformation with a
 * null fifth field.
 */
package com.elralor.sdk.session;

import android.content.Context;

import com.elralor.sdk.SessionDispatchContext;
import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.demographics.SubjectDemographic;
import com.elralor.sdk.api.session.user_info.UserInformation;

/**
 * Builder to initialize and build Health Monitor Session for face measurement.
 */
public class FaceSessionBuilder extends SessionBuilder {

    public UserInformation userInformation;
    public DeviceOrientation deviceOrientation;
    public boolean detectionAlwaysOn;


    public FaceSessionBuilder(Context context) {
        // The FACE mode makes SessionBuilder choose the front camera by default.
        super(context, MeasurementMode.FACE);
    }

    @Override
    public Session build(LicenseDetails licenseDetails) {
        this.licenseDetails = licenseDetails;
        // Holding the shared lock means concurrent build calls create their sessions one at a
        // time.
        synchronized (SessionUtils.sessionLock) {
            // A null orientation falls back to PORTRAIT only for this call; the stored field stays
            // null.
            DeviceOrientation orientation = getDeviceOrientation() != null ? getDeviceOrientation() : DeviceOrientation.PORTRAIT;
            // An out-of-range weight, height or age throws here, before any session is created. A
            // null userInformation passes.
            SessionUtils.validateUserInformation(getUserInformation());
            return SessionFactory.createSession(this, orientation, getUserInformation(),
                    isDetectionAlwaysOn(), new SessionDispatchContext());
        }
    }

    /**
     * @return device orientation
     * @see DeviceOrientation
     */
    public DeviceOrientation getDeviceOrientation() {
        return deviceOrientation;
    }

    /**
     * @return subject demographic if exists, otherwise null
     */
    public SubjectDemographic getSubjectDemographic() {
        // The demographic is built anew from userInformation on each call, so later
        // withUserInformation calls show up in it. Only sex, age, weight and height are carried
        // over.
        if (userInformation == null) {
            return null;
        }
        else {
            return new SubjectDemographic(
                    userInformation.getSex(),
                    userInformation.getAge(),
                    userInformation.getWeight(),
                    userInformation.getHeight());
        }
    }

    public UserInformation getUserInformation() { return this.userInformation; }

    public boolean isDetectionAlwaysOn() {
        return detectionAlwaysOn;
    }

    /**
     * Activates continuous face detection during measurement.
     */
    public FaceSessionBuilder withDetectionAlwaysOn(boolean detectionAlwaysOn) {
        this.detectionAlwaysOn = detectionAlwaysOn;
        return this;
    }

    /**
     * @param deviceOrientation device orientation
     * @see DeviceOrientation
     */
    public FaceSessionBuilder withDeviceOrientation(DeviceOrientation deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
        return this;
    }

    /**
     * @param strictMeasurementGuidance strict measurement guidance is on if set to true;
     *          default is false
     */
    public FaceSessionBuilder withStrictMeasurementGuidance(boolean strictMeasurementGuidance) {
        this.strictMeasurementGuidance = strictMeasurementGuidance;
        return this;
    }

    /**
     * @param subjectDemographic subject demographic.
     * @deprecated use {@link FaceSessionBuilder#withUserInformation(UserInformation)} instead
     */
    @Deprecated
    public FaceSessionBuilder withSubjectDemographic(SubjectDemographic subjectDemographic) {
        // Copies the four demographic values and passes null as the fifth constructor argument. A
        // null subjectDemographic throws NullPointerException here.
        this.userInformation = new UserInformation(
                subjectDemographic.getSex(),
                subjectDemographic.getAge(),
                subjectDemographic.getWeight(),
                subjectDemographic.getHeight(),
                null);
        return this;
    }

    public FaceSessionBuilder withUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
        return this;
    }
}
