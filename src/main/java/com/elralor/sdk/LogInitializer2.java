/*
 * Loading this class calls LogUtil.tagFor with it once; it has no members.
 */
package com.elralor.sdk;

public final class LogInitializer2
{
    static
    {
        LogUtil.tagFor(LogInitializer2.class);
    }
}
