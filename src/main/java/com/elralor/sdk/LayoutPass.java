package com.elralor.sdk;

/** What a dependency-graph run is handed when one of the nodes it waits on has changed. */
public interface LayoutPass {
}
