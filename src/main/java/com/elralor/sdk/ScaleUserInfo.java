package com.elralor.sdk;

/**
 * The body-fat scale's current user, shared by the scale's result handler (ValueHolder2), which
 * stores the last weight and resistance measured, and the command sender (SystemCommandSender),
 * which sends the user's values to the scale. key names the user's stored info.
 */
public final class ScaleUserInfo {
    private static ScaleUserInfo instance;

    public String key;
    public float weight;
    public float step;
    public int height;
    public int sex;
    public int resistance;

    public static synchronized ScaleUserInfo getInstance() {
        if (instance == null) {
            instance = new ScaleUserInfo();
        }
        return instance;
    }

    @Override
    public String toString() {
        return "ScaleUserInfo{key='" + key + "', weight=" + weight + ", step=" + step + ", height=" + height
                + ", sex=" + sex + ", resistance=" + resistance + "}";
    }
}
