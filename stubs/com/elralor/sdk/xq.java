// Stand-in for Health Connect client's data type proto (DataProto's DataType), under its minified
// short name: the record type's name.
package com.elralor.sdk;

public class xq {
    public final String name;

    public xq(String name) {
        this.name = name;
    }
}
