// Stand-in for Google Play services' Continuation (not served by any registry).
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task) throws Exception;
}
