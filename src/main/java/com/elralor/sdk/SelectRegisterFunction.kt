package com.elralor.sdk

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

@OptIn(InternalCoroutinesApi::class)
class SelectRegisterFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any {
        val clause = o1!!
        val select = o2 as SelectInstance<*>
        val timeout = LibraryMembers.field(clause, "timeMillis") as Long
        // A timeout of zero or less selects this clause at once with Unit. Otherwise a timeout is
        // scheduled on the select's context and its handle is disposed when the select completes.
        if (timeout <= 0L) {
            select.selectInRegistrationPhase(Unit)
        } else {
            val action = Runnable { select.trySelect(clause, Unit) }
            val context = select.context
            select.disposeOnCompletion(delayOf(context).invokeOnTimeout(timeout, action, context))
        }
        return Unit
    }

    companion object {
        @JvmField
        val instance = SelectRegisterFunction(
            3, Class.forName("kotlinx.coroutines.selects.OnTimeout"), "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
        )
    }
}
