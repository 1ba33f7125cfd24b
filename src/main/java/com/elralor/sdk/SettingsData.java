package com.elralor.sdk;

/**
 * What Crashlytics' settings are requested with: the app's Google app id, the device and OS
 * builds, the installation id, the build's instance id and versions, and the delivery source.
 */
public final class SettingsData {
    public final String googleAppId;
    public final String deviceModel;
    public final String osBuildVersion;
    public final String osDisplayVersion;
    public final String installationId;
    public final String instanceId;
    public final String displayVersion;
    public final String buildVersion;
    public final int source;

    public SettingsData(String googleAppId, String deviceModel, String osBuildVersion, String osDisplayVersion,
            String installationId, String instanceId, String displayVersion, String buildVersion, int source) {
        this.googleAppId = googleAppId;
        this.deviceModel = deviceModel;
        this.osBuildVersion = osBuildVersion;
        this.osDisplayVersion = osDisplayVersion;
        this.installationId = installationId;
        this.instanceId = instanceId;
        this.displayVersion = displayVersion;
        this.buildVersion = buildVersion;
        this.source = source;
    }
}
