package com.elralor.sdk;

/**
 * The program information of a manifest.
 */
public class ManifestParserSpec {
}
