package com.elralor.sdk;

/**
 * A media renderer's part that reports events through its event dispatcher.
 */
public final class RendererComponent {
    public final EventDispatcher2 eventDispatcher;

    public RendererComponent(EventDispatcher2 eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
