// Stand-in for the player (renderer) TextStateHolder is built with, under its leftover short
// name; TextStateHolder only holds it and calls none of its members.
package com.elralor.sdk;

public class Yp {
}
