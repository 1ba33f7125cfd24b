/*
 * Wraps a compiled regex. The constructor throws PatternSyntaxException for invalid syntax, and
 * toString returns the source pattern.
 */
package com.elralor.sdk;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class SerializablePattern implements Serializable {
    public final Pattern pattern;

    public SerializablePattern(String pattern) {
        Pattern p = Pattern.compile(pattern);
        this.pattern = p;
    }

    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        return pattern;
    }
}
