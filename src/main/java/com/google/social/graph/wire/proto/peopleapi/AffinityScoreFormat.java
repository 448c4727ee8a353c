/*
 * Maps the affinity score format's wire numbers 0, 1 and 2 to enum constants and back. Each
 * constant stores its own number, which getNumber returns. forNumber is the single reverse lookup:
 * both the value map and the verifier call it, so a new constant also needs a matching case in its
 * switch.
 */
package com.google.social.graph.wire.proto.peopleapi;

/**
 * <p>The format of an affinity score.</p>
 */
public enum AffinityScoreFormat
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>AFFINITY_SCORE_FORMAT_UNKNOWN = 0;</code>
   */
  AFFINITY_SCORE_FORMAT_UNKNOWN(0),
  /**
   * <code>RANK_BASED_SCORE = 1;</code>
   */
  RANK_BASED_SCORE(1),
  /**
   * <code>RAW_SCORE = 2;</code>
   */
  RAW_SCORE(2),
  /**
   * The lone semicolon ends the constant list so that fields and methods can follow it.
   */
  ;

  /**
   * <code>AFFINITY_SCORE_FORMAT_UNKNOWN = 0;</code>
   */
  public static final int AFFINITY_SCORE_FORMAT_UNKNOWN_VALUE = 0;
  /**
   * <code>RANK_BASED_SCORE = 1;</code>
   */
  public static final int RANK_BASED_SCORE_VALUE = 1;
  /**
   * <code>RAW_SCORE = 2;</code>
   */
  public static final int RAW_SCORE_VALUE = 2;


  public final int getNumber() {
    return value;
  }

  /**
   * A number with no case gives null rather than AFFINITY_SCORE_FORMAT_UNKNOWN; for example,
   * forNumber(3) returns null, so callers must check for it.
   */
  public static AffinityScoreFormat forNumber(int value) {
    switch (value) {
      case 0: return AFFINITY_SCORE_FORMAT_UNKNOWN;
      case 1: return RANK_BASED_SCORE;
      case 2: return RAW_SCORE;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AffinityScoreFormat>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Holds no table of its own; each findValueByNumber call goes straight to forNumber.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      AffinityScoreFormat> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AffinityScoreFormat>() {
          public AffinityScoreFormat findValueByNumber(int number) {
            return AffinityScoreFormat.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return AffinityScoreFormatVerifier.INSTANCE;
  }

  @java.lang.Override
  public java.lang.String toString() {
    // The result holds the class name, the identity hash in hex, then the number and name; for
    // RAW_SCORE it ends with " number=2 name=RAW_SCORE>".
    java.lang.StringBuilder result = new java.lang.StringBuilder("<");
    result.append(getClass().getName()).append('@')
        .append(java.lang.Integer.toHexString(java.lang.System.identityHashCode(this)));
    result.append(" number=").append(getNumber());
    return result.append(" name=").append(name()).append('>').toString();
  }

  private static final class AffinityScoreFormatVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
              new AffinityScoreFormatVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            // This is true only for 0, 1 and 2, the only numbers forNumber maps to a constant.
            return AffinityScoreFormat.forNumber(number) != null;
          }
        };

  /**
   * Set once by the constructor from the number given in each constant's declaration.
   */
  private final int value;

  private AffinityScoreFormat(int value) {
    this.value = value;
  }
}
