// Stand-in for a Tink primitive class under its leftover short name (the call doesn't show
// which): the primitive U60.y registers constructors for.
package com.elralor.sdk;

public interface Hi {
}
