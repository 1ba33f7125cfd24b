package com.elralor.sdk;

import java.util.ArrayList;

/**
 * Told the devices a discovery scan found so far (each a DeviceAddress, the whole list on every
 * report) with a success result, or null and the error when the scan failed.
 */
public interface DataResponse {
    void onDevicesFound(ArrayList devices, ErrorResult result);
}
