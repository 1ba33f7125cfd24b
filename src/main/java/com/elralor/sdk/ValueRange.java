/*
 * Holds a double min and max. filterValid returns the contents of its kept list as an Element
 * array.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public final class ValueRange {

    public double min;
    public double max;

    public final Element[] filterValid(Element[] elements) {
        // Reading elements[0] first means an empty array throws ArrayIndexOutOfBoundsException.
        Element first = elements[0];
        first.getClass();
        if (this.min == 0.0) {
            this.min = 0.0;
            System.currentTimeMillis();
        }

        ArrayList kept = new ArrayList();
        for (Element element : elements) {

            element.getClass();
            if (!(0.0 < this.min)) {
                throw null;
            }
        }
        return (Element[])kept.toArray(new Element[0]);
    }
}
