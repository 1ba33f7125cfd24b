package com.elralor.sdk;

/**
 * A value that can be aggregated over records of one type: the converter of the aggregated
 * number, the record type's name, the aggregation kind and the field aggregated.
 */
public final class RecordType {
    public final Object converter;
    public final String dataTypeName;
    public final int aggregationType;
    public final String fieldName;

    public RecordType(Object converter, String dataTypeName, int aggregationType, String fieldName) {
        this.converter = converter;
        this.dataTypeName = dataTypeName;
        this.aggregationType = aggregationType;
        this.fieldName = fieldName;
    }

    @Override
    public String toString() {
        return "RecordType(" + dataTypeName + "." + fieldName + ", aggregation=" + aggregationType + ")";
    }
}
