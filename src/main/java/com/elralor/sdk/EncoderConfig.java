package com.elralor.sdk;

/** The settings an EncodingFactory's encoders share, handed to each encoder it makes. */
public class EncoderConfig {
}
