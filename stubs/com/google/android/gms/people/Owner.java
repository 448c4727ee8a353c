// Stand-in for Play services' People owner: a Google account on the device with its profile.
package com.google.android.gms.people;

public final class Owner {
  private final String accountName;
  private final String displayName;
  private final String givenName;
  private final String familyName;
  private final String gaiaId;
  private final String avatarUrl;

  Owner(
      String accountName,
      String displayName,
      String givenName,
      String familyName,
      String gaiaId,
      String avatarUrl) {
    this.accountName = accountName;
    this.displayName = displayName;
    this.givenName = givenName;
    this.familyName = familyName;
    this.gaiaId = gaiaId;
    this.avatarUrl = avatarUrl;
  }

  public String getAccountName() {
    return accountName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getGivenName() {
    return givenName;
  }

  public String getFamilyName() {
    return familyName;
  }

  public String getGaiaId() {
    return gaiaId;
  }

  /** The URL of the profile photo; null when none was uploaded. */
  public String getAvatarUrl() {
    return avatarUrl;
  }
}
