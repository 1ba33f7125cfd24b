// Stand-in for the fragment library's default special-effects controller, named by a leftover short
// name (the library keeps its operation list private): the operations waiting to run (c).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class g {
    public final List c = new ArrayList();
}
