package com.elralor.sdk

import android.os.RemoteException

/** One call on the Health Connect service, whose answer completes the future. */
fun interface ServiceCall {
    @Throws(RemoteException::class)
    fun callPermissionApi(service: HealthDataService, future: ResultFuture)
}
