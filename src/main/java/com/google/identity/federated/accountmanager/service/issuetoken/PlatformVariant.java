/*
 * Maps each platform variant to a fixed protobuf wire number and back. forNumber is the single
 * decoding point: the value map and the verifier both delegate to it, so an unknown number yields
 * null from the map and false from the verifier. The constructor stores the number that getNumber
 * returns, and the *_VALUE constants repeat those numbers as compile-time ints usable in switch
 * labels.
 */
package com.google.identity.federated.accountmanager.service.issuetoken;

public enum PlatformVariant implements com.google.protobuf.Internal.EnumLite {
  PLATFORM_VARIANT_UNSPECFIED(0),
  PLATFORM_VARIANT_DEFAULT(1),
  PANO(2),
  WEARABLE(3),
  THINGS(4),
  AUTO(5),
  BSTAR(6),
  AMATI_ATV(7),
  ;

  public static final int PLATFORM_VARIANT_UNSPECFIED_VALUE = 0;
  public static final int PLATFORM_VARIANT_DEFAULT_VALUE = 1;
  public static final int PANO_VALUE = 2;
  public static final int WEARABLE_VALUE = 3;
  public static final int THINGS_VALUE = 4;

  public static final int AUTO_VALUE = 5;
  public static final int BSTAR_VALUE = 6;
  public static final int AMATI_ATV_VALUE = 7;

  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * Decodes by exact match on 0 through 7; any other number, negatives included, returns null
   * instead of throwing, so callers must handle null. For example, forNumber(3) gives WEARABLE and
   * forNumber(8) gives null.
   */
  public static PlatformVariant forNumber(int value) {
    switch (value) {
      case 0: return PLATFORM_VARIANT_UNSPECFIED;
      case 1: return PLATFORM_VARIANT_DEFAULT;
      case 2: return PANO;
      case 3: return WEARABLE;
      case 4: return THINGS;
      case 5: return AUTO;
      case 6: return BSTAR;
      case 7: return AMATI_ATV;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<PlatformVariant>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * A single stateless lookup object handed to the protobuf runtime, adding nothing beyond
   * forNumber.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      PlatformVariant> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<PlatformVariant>() {
          @java.lang.Override
          public PlatformVariant findValueByNumber(int number) {
            return PlatformVariant.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return PlatformVariantVerifier.INSTANCE;
  }

  /**
   * Prints the class name, identity hash in hex, number and name instead of the bare constant
   * name, e.g. a string ending in " number=5 name=AUTO>".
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

  private static final class PlatformVariantVerifier implements
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new PlatformVariantVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            return PlatformVariant.forNumber(number) != null;
          }
        };

  private final int value;

  private PlatformVariant(int value) {
    this.value = value;
  }
}
