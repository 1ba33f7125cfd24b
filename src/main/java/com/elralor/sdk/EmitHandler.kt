/*
 * Passes the received emitter straight to the operator's collectTo.
 */
package com.elralor.sdk

class EmitHandler(private val operator: FlowOperator) : suspend (EventEmitter<Any?>) -> Unit {

    override suspend fun invoke(collector: EventEmitter<Any?>) {
        operator.collectTo(collector)
    }
}
