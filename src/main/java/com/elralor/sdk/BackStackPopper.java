package com.elralor.sdk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Test used by the fragment manager to decide whether a back stack change runs.
 */
public final class BackStackPopper implements PairPredicate {
    public final FragmentManager fragmentManager;
    public final int backStackId;

    public BackStackPopper(FragmentManager fragmentManager, int backStackId) {
        this.fragmentManager = fragmentManager;
        this.backStackId = backStackId;
    }

    @Override
    public final boolean test(ArrayList arrayList, ArrayList arrayList2) {
        FragmentManager fragmentManager = this.fragmentManager;
        Fragment parent = fragmentManager.getPrimaryNavigationFragment();
        int i = this.backStackId;
        // For a negative id with a parent fragment, if the child manager's popBackStackImmediate()
        // returns true, this returns false without calling popBackStackState.
        if (parent != null && i < 0 && parent.getChildFragmentManager().popBackStackImmediate()) {
            return false;
        }
        return (Boolean) LibraryMembers.call(fragmentManager, "popBackStackState",
                new Class<?>[] {ArrayList.class, ArrayList.class, String.class, int.class, int.class},
                arrayList, arrayList2, null, i, 1);
    }
}
