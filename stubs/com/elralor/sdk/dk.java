// Stand-in for Health Connect client's record-type converter, under its minified short name: I gives
// a record type (a Kotlin or Java class) as a data type proto, named by the record class without its
// "Record" suffix.
package com.elralor.sdk;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class dk {
    public static DataType I(Object recordType) {
        Class<?> type = recordType instanceof KClass ? JvmClassMappingKt.getJavaClass((KClass) recordType) : (Class<?>) recordType;
        String name = type.getSimpleName();
        return new DataType(name.endsWith("Record") ? name.substring(0, name.length() - "Record".length()) : name);
    }
}
