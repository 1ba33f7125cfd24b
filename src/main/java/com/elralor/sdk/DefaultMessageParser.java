package com.elralor.sdk;

/**
 * The parser of a generated message type, made once per type and kept in its PARSER field.
 */
public class DefaultMessageParser implements MessageParser {
}
