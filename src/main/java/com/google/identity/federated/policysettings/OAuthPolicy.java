/*
 * Two-valued policy enum with wire numbers 0 and 1, convertible in both directions. getNumber
 * returns the number stored by the private constructor, and forNumber reverses it. The value map
 * and the verifier given to the protobuf runtime both call forNumber, so adding a constant needs
 * only a new constructor argument and a new case there.
 */
package com.google.identity.federated.policysettings;

public enum OAuthPolicy implements com.google.protobuf.Internal.EnumLite {
  UNKNOWN_POLICY(0),
  GAMES_AUTO_SIGN_IN(1),
  ;

  public static final int UNKNOWN_POLICY_VALUE = 0;
  public static final int GAMES_AUTO_SIGN_IN_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns null for any number other than 0 or 1, for example forNumber(2); callers must check
   * before use.
   */
  public static OAuthPolicy forNumber(int value) {
    switch (value) {
      case 0:
        return UNKNOWN_POLICY;
      case 1:
        return GAMES_AUTO_SIGN_IN;
      default:
        return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<OAuthPolicy> internalGetValueMap() {
    return internalValueMap;
  }

  private static final com.google.protobuf.Internal.EnumLiteMap<OAuthPolicy> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<OAuthPolicy>() {
        @java.lang.Override
        public OAuthPolicy findValueByNumber(int number) {
          return OAuthPolicy.forNumber(number);
        }
      };

  /**
   * The runtime uses this verifier to decide whether a parsed number is known; it answers by
   * testing forNumber for null.
   */
  public static com.google.protobuf.Internal.EnumVerifier internalGetVerifier() {
    return OAuthPolicyVerifier.INSTANCE;
  }

  /**
   * Includes the identity hash, so two calls print the same text only for the same constant.
   */
  @java.lang.Override
  public String toString() {
    StringBuilder result = new StringBuilder("<");
    result.append(getClass().getName())
        .append('@')
        .append(Integer.toHexString(System.identityHashCode(this)));
    result.append(" number=").append(getNumber());
    return result.append(" name=").append(name()).append('>').toString();
  }

  private static final class OAuthPolicyVerifier
      implements com.google.protobuf.Internal.EnumVerifier {
    static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new OAuthPolicyVerifier();

    @java.lang.Override
    public boolean isInRange(int number) {
      return OAuthPolicy.forNumber(number) != null;
    }
  };

  private final int value;

  private OAuthPolicy(int value) {
    this.value = value;
  }
}
