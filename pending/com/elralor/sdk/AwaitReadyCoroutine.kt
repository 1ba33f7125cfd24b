package com.elralor.sdk

/** Resumable body that waits on the controller's ready signal. */
class AwaitReadyCoroutine(
    @JvmField val controller: Controller,
    completion: Resumable?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Resumable): Resumable =
        AwaitReadyCoroutine(controller, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as TaskScope?, p2 as Resumable) as AwaitReadyCoroutine).invokeSuspend(UnitValue.VALUE)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        // Branch 1 rethrows if the ready signal completed with a failure.
        when (label) {
            0 -> {
                Outcomes.throwOnFailure(result)
                val signal = controller.starter.readySignal()
                // Set before await so that a suspended await resumes in branch 1.
                label = 1
                if (signal.await(this) === suspended) {
                    return suspended
                }
            }
            1 -> Outcomes.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return UnitValue.VALUE
    }
}
