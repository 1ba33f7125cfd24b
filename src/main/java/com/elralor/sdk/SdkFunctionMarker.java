package com.elralor.sdk;

import kotlin.Function;

/**
 * SDK 함수 마커 정의
 */
public interface SdkFunctionMarker extends Function {
}
