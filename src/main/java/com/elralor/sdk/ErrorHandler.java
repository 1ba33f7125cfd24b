/*
 * Receives error reports as ErrorData and informational notices carrying a ChannelHolder.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;

public interface ErrorHandler
{
    void onError(ErrorData errorData);
    void onInfo(ChannelHolder channelHolder);
}
