// Stand-in for the Polar BLE SDK's callback base class (com.polar.sdk.api.PolarBleApiCallback),
// which no registry serves. The project only extends it; no member of it is called.
package com.polar.sdk.api;

public abstract class PolarBleApiCallback {
}
