package com.elralor.sdk

import kotlinx.coroutines.flow.Flow

/** A flow of record pages, one list per page read. */
interface RecordStream : Flow<List<HealthRecord>>
