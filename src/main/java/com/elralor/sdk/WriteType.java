package com.elralor.sdk;

/** How a characteristic is written: with the peripheral's response, or without. */
public enum WriteType {
    WithResponse,
    WithoutResponse
}
