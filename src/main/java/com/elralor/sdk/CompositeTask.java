/*
 * Runs a list of tasks one after another in list order on the calling thread; an empty list does
 * nothing, and an exception from one task stops the ones after it.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeTask implements Task {
    public final ArrayList tasks;

    public CompositeTask(ArrayList arrayList) {
        this.tasks = arrayList;
    }

    @Override
    public final void execute() {
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            ((Task) it.next()).execute();
        }
    }
}
