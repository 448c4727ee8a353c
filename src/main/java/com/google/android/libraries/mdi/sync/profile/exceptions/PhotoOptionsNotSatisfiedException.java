/*
 * A checked exception carrying a fixed message and no cause.
 */
package com.google.android.libraries.mdi.sync.profile.exceptions;

/** The profile has no photo that the requested photo options accept. */
public final class PhotoOptionsNotSatisfiedException extends Exception {

  public PhotoOptionsNotSatisfiedException() {
    super("No photo satisfies the photo options.");
  }
}
