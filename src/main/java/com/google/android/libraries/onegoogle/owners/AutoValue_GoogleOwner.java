/*
 * Immutable implementation of GoogleOwner holding ten owner properties, paired with a mutable
 * Builder that collects and checks them. A Builder either starts empty or copies an existing owner
 * through toBuilder; its setters for accountName, isUnicornUser and ageRange reject null at once.
 * build() then checks the five required properties and passes all values to the private
 * constructor. equals accepts any GoogleOwner and reads it through accessors, and hashCode mixes
 * the same fields in the same order, so owners that compare equal also hash alike.
 */
package com.google.android.libraries.onegoogle.owners;

final class AutoValue_GoogleOwner extends GoogleOwner {

  /**
   * accountName, isUnicornUser and ageRange are non-null in every built instance, because their
   * setters throw on null and build() checks them; equals and hashCode dereference these three
   * directly.
   */
  private final String accountName;
  private final String displayName;
  private final String givenName;
  private final String familyName;
  private final String obfuscatedGaiaId;
  private final boolean isG1User;
  private final boolean isDasherUser;
  private final TriState isUnicornUser;
  private final String avatarUrl;
  private final AgeRange ageRange;

  /**
   * Only Builder.build() calls this, after validation, so the constructor itself performs no
   * checks.
   */
  private AutoValue_GoogleOwner(
      String accountName,
      String displayName,
      String givenName,
      String familyName,
      String obfuscatedGaiaId,
      boolean isG1User,
      boolean isDasherUser,
      TriState isUnicornUser,
      String avatarUrl,
      AgeRange ageRange) {
    this.accountName = accountName;
    this.displayName = displayName;
    this.givenName = givenName;
    this.familyName = familyName;
    this.obfuscatedGaiaId = obfuscatedGaiaId;
    this.isG1User = isG1User;
    this.isDasherUser = isDasherUser;
    this.isUnicornUser = isUnicornUser;
    this.avatarUrl = avatarUrl;
    this.ageRange = ageRange;
  }

  @Override
  public String accountName() {
    return accountName;
  }

  @Override
  public String displayName() {
    return displayName;
  }

  @Override
  public String givenName() {
    return givenName;
  }

  @Override
  public String familyName() {
    return familyName;
  }

  @Override
  public String obfuscatedGaiaId() {
    return obfuscatedGaiaId;
  }

  @Override
  public boolean isG1User() {
    return isG1User;
  }

  @Override
  public boolean isDasherUser() {
    return isDasherUser;
  }

  @Override
  public TriState isUnicornUser() {
    return isUnicornUser;
  }

  @Override
  public String avatarUrl() {
    return avatarUrl;
  }

  @Override
  public AgeRange ageRange() {
    return ageRange;
  }

  @Override
  public String toString() {
    return "GoogleOwner{"
        + "accountName=" + accountName
        + ", displayName=" + displayName
        + ", givenName=" + givenName
        + ", familyName=" + familyName
        + ", obfuscatedGaiaId=" + obfuscatedGaiaId
        + ", isG1User=" + isG1User
        + ", isDasherUser=" + isDasherUser
        + ", isUnicornUser=" + isUnicornUser
        + ", avatarUrl=" + avatarUrl
        + ", ageRange=" + ageRange
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Testing against GoogleOwner rather than this class lets any GoogleOwner with equal values
    // compare equal; a null argument fails instanceof and yields false.
    if (o instanceof GoogleOwner) {
      GoogleOwner that = (GoogleOwner) o;
      return this.accountName.equals(that.accountName())
          && (this.displayName == null ? that.displayName() == null : this.displayName.equals(that.displayName()))
          && (this.givenName == null ? that.givenName() == null : this.givenName.equals(that.givenName()))
          && (this.familyName == null ? that.familyName() == null : this.familyName.equals(that.familyName()))
          && (this.obfuscatedGaiaId == null ? that.obfuscatedGaiaId() == null : this.obfuscatedGaiaId.equals(that.obfuscatedGaiaId()))
          && this.isG1User == that.isG1User()
          && this.isDasherUser == that.isDasherUser()
          && this.isUnicornUser.equals(that.isUnicornUser())
          && (this.avatarUrl == null ? that.avatarUrl() == null : this.avatarUrl.equals(that.avatarUrl()))
          && this.ageRange.equals(that.ageRange());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is folded in by multiplying by 1000003 and then XOR-ing the field's hash, with
    // int overflow simply wrapping. The first step gives 1 * 1000003 = 1000003, XOR accountName's
    // hash. A null field contributes 0, and the booleans use 1231/1237, the same values as
    // Boolean.hashCode.
    h$ *= 1000003;
    h$ ^= this.accountName.hashCode();
    h$ *= 1000003;
    h$ ^= (this.displayName == null) ? 0 : this.displayName.hashCode();
    h$ *= 1000003;
    h$ ^= (this.givenName == null) ? 0 : this.givenName.hashCode();
    h$ *= 1000003;
    h$ ^= (this.familyName == null) ? 0 : this.familyName.hashCode();
    h$ *= 1000003;
    h$ ^= (this.obfuscatedGaiaId == null) ? 0 : this.obfuscatedGaiaId.hashCode();
    h$ *= 1000003;
    h$ ^= this.isG1User ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isDasherUser ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isUnicornUser.hashCode();
    h$ *= 1000003;
    h$ ^= (this.avatarUrl == null) ? 0 : this.avatarUrl.hashCode();
    h$ *= 1000003;
    h$ ^= this.ageRange.hashCode();
    return h$;
  }

  @Override
  public GoogleOwner.Builder toBuilder() {
    // The builder receives a copy of all ten values, so changing it and calling build() yields a
    // new owner and leaves this one unchanged.
    return new AutoValue_GoogleOwner.Builder(this);
  }

  static final class Builder extends GoogleOwner.Builder {
    private String accountName;
    private String displayName;
    private String givenName;
    private String familyName;
    private String obfuscatedGaiaId;
    /**
     * Boxed Boolean lets build() tell "never set" (null) apart from false. GoogleOwner.newBuilder
     * presets both flags to false, so only a bare Builder() leaves them null.
     */
    private Boolean isG1User;
    private Boolean isDasherUser;
    private TriState isUnicornUser;
    private String avatarUrl;
    private AgeRange ageRange;
    /**
     * Starts with every property null; required ones must be set before build() succeeds.
     */
    Builder() {
    }
    /**
     * Reads every property through the source's accessors, so any GoogleOwner implementation can
     * be copied.
     */
    private Builder(GoogleOwner source) {
      this.accountName = source.accountName();
      this.displayName = source.displayName();
      this.givenName = source.givenName();
      this.familyName = source.familyName();
      this.obfuscatedGaiaId = source.obfuscatedGaiaId();
      this.isG1User = source.isG1User();
      this.isDasherUser = source.isDasherUser();
      this.isUnicornUser = source.isUnicornUser();
      this.avatarUrl = source.avatarUrl();
      this.ageRange = source.ageRange();
    }
    @Override
    public GoogleOwner.Builder setAccountName(String accountName) {
      // Rejecting null here reports the error at the faulty call instead of later in build().
      if (accountName == null) {
        throw new NullPointerException("Null accountName");
      }
      this.accountName = accountName;
      return this;
    }
    @Override
    public GoogleOwner.Builder setDisplayName(String displayName) {
      this.displayName = displayName;
      return this;
    }
    @Override
    public GoogleOwner.Builder setGivenName(String givenName) {
      this.givenName = givenName;
      return this;
    }
    @Override
    public GoogleOwner.Builder setFamilyName(String familyName) {
      this.familyName = familyName;
      return this;
    }
    @Override
    public GoogleOwner.Builder setObfuscatedGaiaId(String obfuscatedGaiaId) {
      this.obfuscatedGaiaId = obfuscatedGaiaId;
      return this;
    }
    @Override
    public GoogleOwner.Builder setIsG1User(boolean isG1User) {
      this.isG1User = isG1User;
      return this;
    }
    @Override
    public GoogleOwner.Builder setIsDasherUser(boolean isDasherUser) {
      this.isDasherUser = isDasherUser;
      return this;
    }
    @Override
    public GoogleOwner.Builder setIsUnicornUser(TriState isUnicornUser) {
      if (isUnicornUser == null) {
        throw new NullPointerException("Null isUnicornUser");
      }
      this.isUnicornUser = isUnicornUser;
      return this;
    }
    @Override
    public GoogleOwner.Builder setAvatarUrl(String avatarUrl) {
      this.avatarUrl = avatarUrl;
      return this;
    }
    @Override
    public GoogleOwner.Builder setAgeRange(AgeRange ageRange) {
      if (ageRange == null) {
        throw new NullPointerException("Null ageRange");
      }
      this.ageRange = ageRange;
      return this;
    }
    @Override
    public GoogleOwner build() {
      // Names of unset required properties are appended, each with a leading space, and reported
      // together. For example, if accountName and ageRange are both unset, the message is "Missing
      // required properties: accountName ageRange".
      String missing = "";
      if (this.accountName == null) {
        missing += " accountName";
      }
      if (this.isG1User == null) {
        missing += " isG1User";
      }
      if (this.isDasherUser == null) {
        missing += " isDasherUser";
      }
      if (this.isUnicornUser == null) {
        missing += " isUnicornUser";
      }
      if (this.ageRange == null) {
        missing += " ageRange";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GoogleOwner(
          this.accountName,
          this.displayName,
          this.givenName,
          this.familyName,
          this.obfuscatedGaiaId,
          this.isG1User,
          this.isDasherUser,
          this.isUnicornUser,
          this.avatarUrl,
          this.ageRange);
    }
  }

}
