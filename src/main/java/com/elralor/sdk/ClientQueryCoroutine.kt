/*
 * Creates a query from the controller and returns whatever executing it yields.
 */
package com.elralor.sdk

suspend fun ClientQueryCoroutine(client: Controller): Any? {
    val query = client.createQuery()
    return query.execute()
}
