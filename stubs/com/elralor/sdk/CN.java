// Stand-in for an outside class under its leftover short name (the call doesn't show which): the
// one shared instance U60 keeps in its companion (c) and pairs with a pC.
package com.elralor.sdk;

public class CN {
}
