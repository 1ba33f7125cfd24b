package com.elralor.sdk;

import java.util.Random;

/**
 * Something that hands out a java.util.Random; subclasses decide where each instance comes from.
 */
public abstract class RandomSource {
    public abstract Random getRandom();
}
