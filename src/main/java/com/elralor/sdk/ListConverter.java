/*
 * Single-method contract that turns a list into a converted object.
 */
package com.elralor.sdk;

import java.util.List;

public interface ListConverter {
    Object convert(List list);
}
