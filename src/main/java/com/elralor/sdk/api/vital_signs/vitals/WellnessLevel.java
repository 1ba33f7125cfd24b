package com.elralor.sdk.api.vital_signs.vitals;

/**
 * The wellness level.
 */
public enum WellnessLevel {
   /**
    * Wellness level is unknown.
    */
   UNKNOWN,

   /**
    * Low wellness level.
    */
   LOW,

   /**
    * Medium wellness level.
    */
   MEDIUM,

   /**
    * High wellness level.
    */
   HIGH
}
