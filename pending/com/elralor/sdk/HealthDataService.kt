package com.elralor.sdk

import android.os.IInterface

/** The Health Connect service as its clients bind to it. */
interface HealthDataService : IInterface
