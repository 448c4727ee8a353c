/*
 * Protobuf-lite enum that maps each sync context to a wire number and back. forNumber, the value
 * map and the verifier all go through the same switch, so they agree on which numbers are known.
 */
package com.google.android.libraries.mdi.sync.policyengine;

import com.google.protobuf.Internal;

/** Context in which a sync was performed. */
public enum SyncContext implements Internal.EnumLite {
  UNKNOWN(0),
  UNSCHEDULED(1),
  ONE_TIME(2),
  PERIODIC(3),
  ;

  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns null rather than throwing for numbers outside 0 to 3. For example, forNumber(4) is
   * null, so callers must check the result.
   */
  public static SyncContext forNumber(int value) {
    switch (value) {
      case 0:
        return UNKNOWN;
      case 1:
        return UNSCHEDULED;
      case 2:
        return ONE_TIME;
      case 3:
        return PERIODIC;
      default:
        return null;
    }
  }

  public static final int UNKNOWN_VALUE = 0;

  public static final int UNSCHEDULED_VALUE = 1;

  public static final int ONE_TIME_VALUE = 2;

  public static final int PERIODIC_VALUE = 3;

  public static Internal.EnumLiteMap<SyncContext> internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lookup handed to the protobuf runtime to turn parsed numbers into constants. Unknown numbers
   * map to null.
   */
  private static final Internal.EnumLiteMap<SyncContext>
      internalValueMap =
        new Internal.EnumLiteMap<SyncContext>() {
          @Override
          public SyncContext findValueByNumber(int number) {
            return SyncContext.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return SyncContextVerifier.INSTANCE;
  }

  private static final class SyncContextVerifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new SyncContextVerifier();

    /**
     * A number is in range exactly when forNumber knows it. For example, 3 is in range and -1 is
     * not.
     */
    @Override
    public boolean isInRange(int number) {
      return SyncContext.forNumber(number) != null;
    }
  }

  /**
   * Debug form showing class name, identity hash, number and name, instead of the plain constant
   * name.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("<");
    builder.append(getClass().getName());
    builder.append('@');
    builder.append(Integer.toHexString(System.identityHashCode(this)));
    builder.append(" number=");
    builder.append(getNumber());
    builder.append(" name=");
    builder.append(name());
    builder.append('>');
    return builder.toString();
  }

  /**
   * Wire number, which is kept apart from the ordinal even though the two happen to match here.
   */
  private final int value;

  private SyncContext(int value) {
    this.value = value;
  }
}
