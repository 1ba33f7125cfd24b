package com.elralor.sdk;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * A producer scope that is also a ReadingReceiver: the device parsers (Bm1000cFrameParser,
 * GlucoseRecordParser, AnalysisLogCollector) take a ProducerScope and hand it what they decode as a
 * ReadingReceiver. Both types have a getChannel(), which one method here gives for both (a Kotlin
 * class can't implement the two directly); ReadingScope is the one kind.
 */
public abstract class ReadingChannel implements ProducerScope<Object>, ReadingReceiver {
}
