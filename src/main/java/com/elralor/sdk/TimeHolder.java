package com.elralor.sdk;

import java.util.Date;

/** One shared Date that log lines set to the current time before formatting it. */
public final class TimeHolder {
    public static final Date date = new Date();
}
