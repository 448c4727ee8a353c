package com.google.android.libraries.onegoogle.owners;

public final class AvatarSizeConverter {

  private AvatarSizeConverter() {}

  /** Converts an AvatarSize to its numeric size code; sizes not listed map to 2. */
  public static int getAvatarSize(GoogleOwnersProvider.AvatarSize avatarSize) {
    // MEDIUM and any later constant fall to 2; a null size throws NullPointerException.
    switch (avatarSize) {
      case TINY:
        return 0;
      case SMALL:
        return 1;
      case LARGE:
        return 3;
      default:
        return 2;
    }
  }
}
