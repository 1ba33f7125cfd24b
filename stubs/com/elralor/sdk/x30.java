// Stand-in for Play services' SuccessContinuation under its leftover short name (Play services
// can't be had here): turns a task's result into the next task (u).
package com.elralor.sdk;

public interface x30 {
    IH0 u(Object result);
}
