package com.elralor.sdk;

/**
 * Interface with no members, usable only to tag implementing types.
 */
public interface MarkerInterface {

}
