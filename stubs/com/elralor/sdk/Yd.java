// Stand-in for Guava's MoreObjects.ToStringHelper under its leftover short name (the real helper's
// value chain is private): PostedTask kind 0's toString appends U60 holders (a the value, b the
// next holder) to the chain whose last holder is d, and toString prints the class name and the
// values.
package com.elralor.sdk;

public class Yd {
    public final String className;
    public final U60 head = new U60();
    public Object d = head;

    public Yd(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(className).append('{');
        String separator = "";
        for (U60 holder = (U60) head.b; holder != null; holder = (U60) holder.b) {
            builder.append(separator).append(holder.a);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
