package com.elralor.sdk;

import java.util.Objects;

/** An encoding events can be written in, known by its name ("proto", "json"...); equal by name. */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Encoding && Objects.equals(this.name, ((Encoding) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.name);
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
