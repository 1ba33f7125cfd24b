package com.elralor.sdk.processing;

/**
 * The PAI (physical activity) data the engine reports for a PPG session.
 */
public class PAIData {
}
