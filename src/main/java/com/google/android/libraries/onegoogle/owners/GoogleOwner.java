package com.google.android.libraries.onegoogle.owners;

/**
 * The constructor is package-private, so only classes in this package can implement it.
 */
public abstract class GoogleOwner {

  /**
   * An enum that represents a boolean state, but with the possibility that the value is currently
   * unknown.
   */
  public enum TriState {
    /**
     * UNKNOWN is the default from newBuilder and is kept distinct from FALSE, meaning the value
     * has not been determined.
     */
    UNKNOWN,
    TRUE,
    FALSE,
  }

  /** An enum that represents the different possible age ranges for a user's account. */
  public enum AgeRange {
    /** Age range is unknown. */
    UNKNOWN,
    /** The user is younger than 18. */
    LESS_THAN_EIGHTEEN,
    /** The user is between 18 and 20 (inclusive). */
    EIGHTEEN_TO_TWENTY,
    /** The user is 21 or older. */
    TWENTY_ONE_OR_OLDER,
  }

  GoogleOwner() {}

  /** Returns builder that can create objects that implement GoogleOwner. */
  public static Builder newBuilder() {
    // Every required property except accountName is preset, so build() needs only setAccountName.
    // Without it, build() throws IllegalStateException.
    return new AutoValue_GoogleOwner.Builder()
        .setIsG1User(false)
        .setIsDasherUser(false)
        .setIsUnicornUser(TriState.UNKNOWN)
        .setAgeRange(AgeRange.UNKNOWN);
  }

  /** The Android account name associated with the owner. */
  public abstract String accountName();

  /** The display name of the associated Google Account. */
  public abstract String displayName();

  /** The given name of the associated Google Account. */
  public abstract String givenName();

  /** The family name of the associated Google Account. */
  public abstract String familyName();

  /** An obfuscated Google ID identifying the Google account. */
  public abstract String obfuscatedGaiaId();

  /** Whether the owner is a G1 user. */
  public abstract boolean isG1User();

  /** Whether the owner is a Dasher user. */
  public abstract boolean isDasherUser();

  /** Whether the owner is an unicorn user or not. */
  public abstract TriState isUnicornUser();

  /** The URL to the avatar (profile photo), if one exists. */
  public abstract String avatarUrl();

  /** The age range of the account (if known). */
  public abstract AgeRange ageRange();

  /** Converts to a Builder from a GoogleOwner. */
  public abstract Builder toBuilder();

  /** Builder to create objects that implement GoogleOwner. */
  public abstract static class Builder {
    /**
     * The package-private constructor keeps builder implementations inside this package.
     */
    Builder() {}

    public abstract Builder setAccountName(String accountName);

    public abstract Builder setDisplayName(String displayName);

    public abstract Builder setGivenName(String givenName);

    public abstract Builder setFamilyName(String familyName);

    public abstract Builder setObfuscatedGaiaId(String obfuscatedGaiaId);

    public abstract Builder setIsG1User(boolean isG1User);

    public abstract Builder setIsDasherUser(boolean isDasherUser);

    public abstract Builder setIsUnicornUser(TriState isUnicornUser);

    public abstract Builder setAvatarUrl(String avatarUrl);

    public abstract Builder setAgeRange(AgeRange ageRange);

    public abstract GoogleOwner build();
  }
}
