/*
 * Enumerates three policy actions numbered 0, 1 and 2 for protobuf lite messages. forNumber turns
 * a number back into a constant and is reused by both the value map and the range verifier, so all
 * three agree on which numbers are valid. Each constant keeps its number in a final field set once
 * by the constructor.
 */
package com.google.identity.federated.policysettings;

public enum PolicyAction implements com.google.protobuf.Internal.EnumLite {
  NONE(0),
  APPROVE(1),
  APPLY(2),
  ;

  public static final int NONE_VALUE = 0;
  public static final int APPROVE_VALUE = 1;
  public static final int APPLY_VALUE = 2;

  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * Switch on the raw number: 0 gives NONE, 2 gives APPLY, and anything outside 0 to 2, such as -1
   * or 3, gives null.
   */
  public static PolicyAction forNumber(int value) {
    switch (value) {
      case 0:
        return NONE;
      case 1:
        return APPROVE;
      case 2:
        return APPLY;
      default:
        return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<PolicyAction> internalGetValueMap() {
    return internalValueMap;
  }

  private static final com.google.protobuf.Internal.EnumLiteMap<PolicyAction> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<PolicyAction>() {
        @java.lang.Override
        public PolicyAction findValueByNumber(int number) {
          return PolicyAction.forNumber(number);
        }
      };

  /**
   * Shares one verifier instance; its isInRange is true exactly when forNumber returns a constant.
   */
  public static com.google.protobuf.Internal.EnumVerifier internalGetVerifier() {
    return PolicyActionVerifier.INSTANCE;
  }

  @java.lang.Override
  public String toString() {
    StringBuilder result = new StringBuilder("<");
    result.append(getClass().getName())
        .append('@')
        .append(Integer.toHexString(System.identityHashCode(this)));
    result.append(" number=").append(getNumber());
    return result.append(" name=").append(name()).append('>').toString();
  }

  private static final class PolicyActionVerifier
      implements com.google.protobuf.Internal.EnumVerifier {
    static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new PolicyActionVerifier();

    @java.lang.Override
    public boolean isInRange(int number) {
      return PolicyAction.forNumber(number) != null;
    }
  };

  /**
   * Wire number for this constant, fixed at construction and returned by getNumber.
   */
  private final int value;

  private PolicyAction(int value) {
    this.value = value;
  }
}
