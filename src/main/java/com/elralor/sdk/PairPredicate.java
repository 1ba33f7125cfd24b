package com.elralor.sdk;

import java.util.ArrayList;

/**
 * A test on a pair of lists (the fragment manager's records and their pop flags), telling whether
 * the operation it stands for took place.
 */
public interface PairPredicate {
    boolean test(ArrayList arrayList, ArrayList arrayList2);
}
