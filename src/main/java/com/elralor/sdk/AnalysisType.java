package com.elralor.sdk;

/** The kind of a MedKit analysis (the type element of its serialized form). */
public enum AnalysisType {
    BODY_WEIGHT,
    URINE_STRIP,
    GLUCOSE
}
