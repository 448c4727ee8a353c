/*
 * Immutable holder for the single photo-fetch flag, created through
 * ProfileCache.PhotoOptions.create. Equality accepts any PhotoOptions, compared through its
 * accessor.
 */
package com.google.android.libraries.mdi.sync.profile;

final class AutoValue_ProfileCache_PhotoOptions extends ProfileCache.PhotoOptions {

  private final boolean allowDefaultImage;

  AutoValue_ProfileCache_PhotoOptions(
      boolean allowDefaultImage) {
    this.allowDefaultImage = allowDefaultImage;
  }

  @Override
  public boolean allowDefaultImage() {
    return allowDefaultImage;
  }

  @Override
  public String toString() {
    return "PhotoOptions{"
        + "allowDefaultImage=" + allowDefaultImage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProfileCache.PhotoOptions) {
      ProfileCache.PhotoOptions that = (ProfileCache.PhotoOptions) o;
      return (this.allowDefaultImage == that.allowDefaultImage());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // 1231 and 1237 are the constants Boolean.hashCode uses for true and false, so the two
    // possible options get different hashes.
    h$ ^= allowDefaultImage ? 1231 : 1237;
    return h$;
  }

}
