// Stand-in for Health Connect client's data type proto (DataProto's DataType), formerly under its
// minified short name (xq): the record type's name.
package com.elralor.sdk;

public class DataType {
    public final String name;

    public DataType(String name) {
        this.name = name;
    }
}
