package com.elralor.sdk;

/** A request to a service broker for one service; BrokerRequestParcelWriter parcels it. */
public final class BrokerRequest {
}
