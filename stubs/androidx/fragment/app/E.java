// Stand-in for a fragment special-effects operation of the fragment library, named by a leftover
// short name (the library's own Operation keeps these private): its final state (a) and its
// fragment (c).
package androidx.fragment.app;

public class E {
    public SpecialEffectsController.Operation.State a;
    public Fragment c;

    public E(SpecialEffectsController.Operation.State a, Fragment c) {
        this.a = a;
        this.c = c;
    }
}
