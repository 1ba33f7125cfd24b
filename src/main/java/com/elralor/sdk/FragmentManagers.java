package com.elralor.sdk;

import androidx.fragment.app.FragmentManager;

/**
 * FragmentManager members its consumers call that the library keeps private (isParentAdded) or
 * package-private (the dispatch methods), reached by name.
 */
public final class FragmentManagers {
    private FragmentManagers() {
    }

    public static boolean isParentAdded(FragmentManager fragmentManager) {
        return (Boolean) LibraryMembers.call(fragmentManager, "isParentAdded");
    }

    /**
     * Calls the dispatch method name(value, false): with false the fragments' child managers are
     * not dispatched to (each gets the event through its own listeners).
     */
    public static void dispatch(FragmentManager fragmentManager, String name, Class<?> type, Object value) {
        LibraryMembers.call(fragmentManager, name, new Class<?>[] {type, boolean.class}, value, false);
    }
}
