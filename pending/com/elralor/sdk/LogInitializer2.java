package com.elralor.sdk;

public final class LogInitializer2
{
    /**
     * Registration runs once, when this class is first initialized.
     */
    static
    {
        LogUtil.register(LogInitializer2.class);
    }
}
