/*
 * Job handler node that can stand as a job's whole state when it is the only handler, or sit in
 * the list of nodes that the job's state holds. dispose detaches it from whichever place holds it.
 * It does this with compare-and-set retries on the job's state or on the node's own next link, and
 * the shown code takes no lock. job must be assigned before dispose, parent or toString runs, or
 * the lateinit access throws.
 */
package com.elralor.sdk

abstract class JobChildNode :
    LinkedListNode(),
    Disposable,
    IncompleteState {
    lateinit var job: JobImpl

    /**
     * When this node is the job's whole state, it reads as an active state that has no handler
     * list.
     */
    final override fun isActive(): Boolean = true

    final override fun getList(): NodeList? = null

    final override fun dispose() {
        val currentJob = job
        while (true) {
            val stateUpdater = JobImpl.stateUpdater
            val state = stateUpdater.get(currentJob)
            if (state !is JobChildNode) {
                if (state is IncompleteState && state.getList() != null) {
                    // Unlink this node from the list that holds it
                    while (true) {
                        val nextUpdater = LinkedListNode.nextUpdater
                        val next = nextUpdater.get(this)
                        // A RemovedNode in next means this node has already been unlinked, so
                        // there is nothing left to do.
                        if (next is RemovedNode) {
                            return
                        }
                        // A node whose next points to itself is not linked into any list.
                        if (next === this) {
                            return
                        }
                        val nextNode = next as LinkedListNode
                        val removedRefUpdater = LinkedListNode.removedRefUpdater
                        // One RemovedNode marker is kept per successor and reused across removal
                        // attempts.
                        var removed = removedRefUpdater.get(nextNode) as RemovedNode?
                        if (removed == null) {
                            removed = RemovedNode(nextNode)
                            removedRefUpdater.set(nextNode, removed)
                        }
                        do {
                            // Replacing next with the marker unlinks this node, and correctPrev
                            // then repairs the back links. If next changed in the meantime, the
                            // outer loop reads it again.
                            if (nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.correctPrev()
                                return
                            }
                        } while (nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // Another node is the job's state, so this node is not attached there and nothing
            // changes.
            if (state !== this) {
                return
            }
            // This node is the job's only state: reset the job to the empty active state
            do {
                // If the state changed between the read and the swap, the loop stops and the outer
                // loop re-examines the new state.
                if (stateUpdater.compareAndSet(currentJob, state, SdkUtils.EMPTY_ACTIVE)) {
                    return
                }
            } while (stateUpdater.get(currentJob) === state)
        }
    }

    open val parent: Job
        get() = job

    abstract fun isOnCancelling(): Boolean

    abstract fun invoke(cause: Throwable?)

    final override fun toString(): String =
        javaClass.simpleName + "@" + CoroutineUtils.hexAddress(this) + "[job@" + CoroutineUtils.hexAddress(job) + "]"
}
