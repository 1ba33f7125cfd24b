package com.elralor.sdk;

/**
 * Base of a native library's build id in a crash report (BuildIdInfoData holds the fields).
 */
public abstract class BuildIdInfo {
}
