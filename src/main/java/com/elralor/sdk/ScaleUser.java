package com.elralor.sdk;

/** The user profile sent to a body-fat scale before its data is read. */
public final class ScaleUser {
    public String userId;
    public int height;
    public int age;
    public float weight;

    public static ScaleUser create() {
        return new ScaleUser();
    }
}
