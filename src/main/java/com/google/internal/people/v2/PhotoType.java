/*
 * Maps the photo-type numbers 0 to 3 to enum constants and back, with UNRECOGNIZED (-1) standing
 * for any number that has no constant. forNumber is the single lookup: the value map and the
 * verifier both delegate to it, so a constant added to its switch reaches both. getNumber refuses
 * UNRECOGNIZED, and toString leaves out the number for it so that printing it does not throw.
 */
package com.google.internal.people.v2;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code google.internal.people.v2.PhotoType}
 *
 * <pre>
 * The type of photo to fetch.
 * </pre>
 */
public enum PhotoType implements Internal.EnumLite {
    /**
     * <code>UNKNOWN_PHOTO_TYPE = 0;</code>
     */
UNKNOWN_PHOTO_TYPE(0),
    /**
     * <code>CONTACT_PHOTO = 1;</code>
     */
    CONTACT_PHOTO(1),
    /**
     * <code>PROFILE_PHOTO = 2;</code>
     */
    PROFILE_PHOTO(2),
    /**
     * <code>CONTACT_PHOTO_WITH_PROFILE_FALLBACK = 3;</code>
     */
    CONTACT_PHOTO_WITH_PROFILE_FALLBACK(3),
    /**
     * UNRECOGNIZED has no VALUE constant and forNumber never returns it; callers substitute it for
     * a null lookup themselves, as PersonResponse.getStatus does for its own enum.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN_PHOTO_TYPE = 0;</code>
     */
    public static final int UNKNOWN_PHOTO_TYPE_VALUE = 0;
    /**
     * <code>CONTACT_PHOTO = 1;</code>
     */
    public static final int CONTACT_PHOTO_VALUE = 1;
    /**
     * <code>PROFILE_PHOTO = 2;</code>
     */
    public static final int PROFILE_PHOTO_VALUE = 2;
    /**
     * <code>CONTACT_PHOTO_WITH_PROFILE_FALLBACK = 3;</code>
     */
    public static final int CONTACT_PHOTO_WITH_PROFILE_FALLBACK_VALUE = 3;


    @Override
    public final int getNumber() {
        // Rejects UNRECOGNIZED because its -1 is not a real photo-type number.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

  public static PhotoType forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_PHOTO_TYPE;
      case 1: return CONTACT_PHOTO;
      case 2: return PROFILE_PHOTO;
      case 3: return CONTACT_PHOTO_WITH_PROFILE_FALLBACK;
      // Any other number, such as 7 or -1, yields null rather than UNRECOGNIZED, so callers must
      // handle null.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<PhotoType>
      internalGetValueMap() {
    return internalValueMap;
  }

  private static final Internal.EnumLiteMap<
      PhotoType> internalValueMap =
        new Internal.EnumLiteMap<PhotoType>() {
          @Override
          public PhotoType findValueByNumber(int number) {
            return PhotoType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier
      internalGetVerifier() {
    return PhotoTypeVerifier.INSTANCE;
  }

  private static final class PhotoTypeVerifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new PhotoTypeVerifier();

    @Override
    public boolean isInRange(int number) {
      // True only for 0 to 3, the numbers forNumber maps to a constant.
      return PhotoType.forNumber(number) != null;
    }
  }


  @Override
  public String toString() {
    StringBuilder result = new StringBuilder("<");
    result.append(getClass().getName());
    result.append('@').append(Integer.toHexString(Integer.valueOf(System.identityHashCode(this)).intValue()));
    // Skips getNumber for UNRECOGNIZED, where it would throw.
    if (this != UNRECOGNIZED) {
      result.append(" number=").append(getNumber());
    }
    result.append(" name=").append(name());
    return result.append('>').toString();
  }

  /**
   * Number passed to the constructor; -1 only for UNRECOGNIZED.
   */
  private final int value;

    private PhotoType(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:google.internal.people.v2.PhotoType)
  }
