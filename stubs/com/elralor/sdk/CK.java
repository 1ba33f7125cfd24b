// Stand-in for Play services' account accessor under its leftover short name (Play services can't
// be had here): what a signed-in ApiClient gets its remote service with (PostedTask kind 29).
package com.elralor.sdk;

public interface CK {
}
