/*
 * Maps four method kinds to fixed wire numbers 0 to 3 as a protobuf lite enum. The value map and
 * the verifier both look numbers up through forNumber, so a number with no constant gives null
 * from one and false from the other.
 */
package com.google.apps.framework.data;

public enum FrontendMethodType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>UNKNOWN_FRONTEND_METHOD_TYPE = 0;</code>
   */
  UNKNOWN_FRONTEND_METHOD_TYPE(0),
  /**
   * <code>FETCH = 1;</code>
   */
  FETCH(1),
  /**
   * <code>MUTATE = 2;</code>
   */
  MUTATE(2),
  /**
   * <code>SERVER_STREAM = 3;</code>
   */
  SERVER_STREAM(3),
  ;

  /**
   * <code>UNKNOWN_FRONTEND_METHOD_TYPE = 0;</code>
   */
  public static final int UNKNOWN_FRONTEND_METHOD_TYPE_VALUE = 0;
  /**
   * <code>FETCH = 1;</code>
   */
  public static final int FETCH_VALUE = 1;
  /**
   * <code>MUTATE = 2;</code>
   */
  public static final int MUTATE_VALUE = 2;
  /**
   * <code>SERVER_STREAM = 3;</code>
   */
  public static final int SERVER_STREAM_VALUE = 3;


  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns null instead of throwing when a number has no constant, so forNumber(4) gives null and
   * callers must check the result.
   */
  public static FrontendMethodType forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_FRONTEND_METHOD_TYPE;
      case 1: return FETCH;
      case 2: return MUTATE;
      case 3: return SERVER_STREAM;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FrontendMethodType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Singleton returned by internalGetValueMap; it holds no table of its own and passes each lookup
   * to forNumber.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      FrontendMethodType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<FrontendMethodType>() {
          @Override
          public FrontendMethodType findValueByNumber(int number) {
            return FrontendMethodType.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return FrontendMethodTypeVerifier.INSTANCE;
  }

  private static final class FrontendMethodTypeVerifier implements
          com.google.protobuf.Internal.EnumVerifier { @Override
    public boolean isInRange(int number) {
      // A number is in range exactly when forNumber finds a constant, so 3 passes and -1 fails.
      return FrontendMethodType.forNumber(number) != null;
    }
    static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
            new FrontendMethodTypeVerifier();
  }

  @Override
  public String toString() {
    // Builds the class name, '@' and the identity hash in hex, then the number and name, so
    // SERVER_STREAM ends with " number=3 name=SERVER_STREAM>".
    StringBuilder result = new StringBuilder("<");
    result.append(getClass().getName()).append('@').append(
        Integer.toHexString(System.identityHashCode(this)));
    result.append(" number=").append(getNumber());
    result.append(" name=").append(name());
    return result.append('>').toString();
  }

  /**
   * Wire number set once by the constructor and returned by getNumber.
   */
  private final int value;

  private FrontendMethodType(int value) {
    this.value = value;
  }
}
