/*
 * Describes a load against one device, identified by its address and id, and builds the
 * interceptor pipelines that carry that load out. The mode fixed at construction selects the step
 * family in all three pipeline builders alike: 0 picks the first family, 1 the second, and any
 * other value the third. Each step receives this request, so it reads the address, headers,
 * timeout and the client taken from the loader when the request was made. Headers and timeout can
 * be replaced later through their setters; the other fields stay fixed.
 */
package com.elralor.sdk;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StringUtils;

public final class DeviceLoadRequest implements DeviceBatchSync, DeviceTaskSource {
    public final int mode;
    public final ComponentHolder loader;
    public final String address;
    public final String deviceId;
    public Integer timeout;
    public Map headers;
    public final DeviceClient client;

    public DeviceLoadRequest(ComponentHolder loader, String address, String deviceId, Integer timeout, Map headers, int mode) {
        super();
        this.mode = mode;
        // The address is checked before any field is set, so a null address fails construction.
        // The loader has no such check, but it is dereferenced below.
        Intrinsics.checkNotNullParameter(address, "address");
        this.loader = loader;
        this.address = address;
        this.deviceId = deviceId;
        this.timeout = timeout;
        this.headers = headers;
        // The client is fetched once here, and this request keeps that same reference afterwards.
        this.client = loader.getClient();
    }

    @Override
    public final InterceptorPipeline runDefaultLoad() {
        LogHolder logHolder = LogHolder.INSTANCE;
        String message = StringUtils.buildDeviceTag("Device ", this.deviceId, ": runDefaultLoad", logHolder);
        LogLevel level = LogLevel.Debug;
        // The debug line is emitted only when the configured level ranks at or below Debug.
        if (((ConfigHolder) logHolder.holder).config.compareTo(level) <= 0) {
            logHolder.log(level, message, null);
        }
        // For example, mode 1 yields a pipeline over SecondModeDefaultLoad, while mode 7 or -1
        // yields one over ThirdModeDefaultLoad.
        switch (this.mode) {
            case 0:
                return new InterceptorPipeline(new FirstModeDefaultLoad(this, null));
            case 1:
                return new InterceptorPipeline(new SecondModeDefaultLoad(this, null));
            default:
                return new InterceptorPipeline(new ThirdModeDefaultLoad(this, null));
        }
    }

    @Override
    public final InterceptorPipeline createPrimaryPipeline() {
        switch (this.mode) {
            case 0:
                return new InterceptorPipeline(new FirstModePrimaryStep(this, null));
            case 1:
                return new InterceptorPipeline(new SecondModePrimaryStep(this, null));
            default:
                return new InterceptorPipeline(new ThirdModePrimaryStep(this, null));
        }
    }

    @Override
    public final InterceptorPipeline createSecondaryPipeline() {
        switch (this.mode) {
            case 0:
                return new InterceptorPipeline(new FirstModeSecondaryStep(this, null));
            case 1:
                return new InterceptorPipeline(new SecondModeSecondaryStep(this, null));
            default:
                return new InterceptorPipeline(new ThirdModeSecondaryStep(this, null));
        }
    }

    /** The platform's bond state of this device, through the adapter its loader hands out. */
    public final DeviceBondState bondState() {
        return new DeviceBondState(this.loader.bluetooth, this.address);
    }

    @Override
    public final String getAddress() {
        return this.address;
    }

    @Override
    public final Map getHeaders() {
        return this.headers;
    }

    @Override
    public final String getContentType() {
        // Device requests report the empty string as their content type.
        return "";
    }

    @Override
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public final Integer getTimeout() {
        return this.timeout;
    }

    @Override
    public final DeviceClient getClient() {
        return this.client;
    }

    @Override
    public final void setHeaders(Map headers) {
        this.headers = headers;
    }

    @Override
    public final void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    /** The holder of the scope the request's background work (its bond task) is launched from. */
    public final ScopeHolder logHolder = new ScopeHolder();
}
