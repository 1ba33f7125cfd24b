/*
 * Base for a unit of work that subclasses run through execute.
 */
package com.elralor.sdk;

public abstract class Action {

    public abstract void execute();
}
