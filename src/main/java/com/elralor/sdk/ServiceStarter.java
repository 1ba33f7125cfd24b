package com.elralor.sdk;

/** What starts the analytics service's work; SuspendLambdaContinuation keeps one across a suspension. */
public class ServiceStarter {
}
