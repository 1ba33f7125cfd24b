// Stand-in for the options (short name t00) a u00 map adapter is given; it holds none.
package com.elralor.sdk;

public final class t00 {
}
