// Stand-in for a Play services task under its leftover short name (see IH0): one of the tasks
// U60.u waits for together.
package com.elralor.sdk;

public class bo0 extends IH0 {
}
