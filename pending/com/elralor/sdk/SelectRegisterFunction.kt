/*
 * A three-argument callable that registers a timeout clause with a select. It either sets the
 * select's result at once or schedules a TimeoutAction through the delay of the select's context.
 * The scheduled handle is stored as the select's disposable, and the companion exposes one shared
 * instance.
 */
package com.elralor.sdk

class SelectRegisterFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    MethodReference(arity, owner, name, signature, flags), TriFunction {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any {
        val clause = o1 as TimeoutClause
        val select = o2 as SelectTarget
        val timeout = clause.timeoutMillis
        // A timeout of zero or less, such as 0, sets the result to Unit at once, and no timer is
        // created.
        if (timeout <= 0L) {
            (select as SelectState).result = Unit
        } else {
            val action = TimeoutAction(select, 3, clause)
            val state = select as SelectState
            val context = state.context
            state.disposable = delayOf(context).scheduleTimeout(timeout, action, context)
        }
        return Unit
    }

    companion object {
        @JvmField
        val instance = SelectRegisterFunction(
            3, TimeoutClause::class.java, "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
        )
    }
}
