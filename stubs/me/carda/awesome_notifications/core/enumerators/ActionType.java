// Stand-in for awesome_notifications core's ActionType (the plug-in's own half, not served by any
// registry): what tapping a notification action does.
package me.carda.awesome_notifications.core.enumerators;

public enum ActionType {
    Default, SilentAction;

    /** The constant of that name, or null for a null or unknown name. */
    public static ActionType getSafeEnum(String name) {
        if (name == null) return null;
        for (ActionType t : values()) {
            if (t.name().equalsIgnoreCase(name)) return t;
        }
        return null;
    }

    public String getSafeName() {
        return name();
    }
}
