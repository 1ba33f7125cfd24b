package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.VitalSignType;

/**
 * Value is held as Object and only cast to T in getValue(), so each subclass constructor fixes the
 * real type.
 */
public abstract class VitalSignBase<T> implements VitalSign {

  public final long type;
  public final Object value;

  public VitalSignBase(Object value, long type) {
    this.type = type;
    this.value = value;
  }

  /**
   * Gets type.
   *
   * @return the type
   */
  @Override
  @VitalSignType
  public long getType() {
    return type;
  }

  /**
   * Gets generic value.
   *
   * @return the value, of generic type, depending on vitalSignType
   */
  @SuppressWarnings("unchecked")
  @Override
  public T getValue() {
    // Unchecked cast: a mismatched value fails where the caller uses it, not here.
    return (T) value;
  }
}
