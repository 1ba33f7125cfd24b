/*
 * Forms a doubly linked chain. notifyAttached and notifyDetached recurse forward through next
 * until a node has none, and notifyPrevious recurses back through previous. Recursion depth
 * therefore grows with the chain, and a cycle never ends.
 */
package com.elralor.sdk;

public final class LinkNode implements Linkable {
    public LinkNode previous;
    public LinkNode next;

    public final void notifyAttached() {
        LinkNode linkNode = this.next;
        if (linkNode != null) {
            linkNode.notifyAttached();
        }
    }

    // 7 sets the previous node, 8 the next one; 10000 accepts only null.
    @Override
    public final void setLink(int i, Object obj) {
        if (i != 7) {
            if (i != 8) {
                // Other codes are ignored, and a value that is not a LinkNode fails the cast for
                // codes 7 and 8.
                if (i == 10000 && obj != null) {
                    throw new ClassCastException();
                }
                return;
            }
            this.next = (LinkNode) obj;
            return;
        }
        this.previous = (LinkNode) obj;
    }

    public final void notifyDetached() {
        LinkNode linkNode = this.next;
        if (linkNode != null) {
            linkNode.notifyDetached();
        }
    }

    public final void notifyPrevious() {
        LinkNode linkNode = this.previous;
        if (linkNode != null) {
            linkNode.notifyPrevious();
        }
    }
}
