package com.elralor.sdk;

/**
 * A MedKit device request's pipelines: its default load (the device's readings), its primary
 * pipeline (whether the device is prepared: bonded) and its secondary pipeline (preparing it:
 * bonding when it is not bonded yet).
 */
public interface DeviceBatchSync {
    InterceptorPipeline runDefaultLoad();

    InterceptorPipeline createPrimaryPipeline();

    InterceptorPipeline createSecondaryPipeline();
}
