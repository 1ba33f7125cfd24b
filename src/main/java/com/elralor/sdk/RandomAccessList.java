/*
 * Abstract list base that adds the RandomAccess and Serializable markers to AbstractList and
 * declares nothing else.
 */
package com.elralor.sdk;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class RandomAccessList extends AbstractList implements RandomAccess, Serializable {}
