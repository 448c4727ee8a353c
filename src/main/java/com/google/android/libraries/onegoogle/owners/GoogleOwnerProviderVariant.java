/*
 * Four owner provider variants; the flag lookup in Flags falls back to MDI.
 */
package com.google.android.libraries.onegoogle.owners;

/** Possible GoogleOwnerProvider variants. */
public enum GoogleOwnerProviderVariant {
  MDI,
  MENAGERIE,
  DARK_LAUNCH_MENAGERIE,
  DARK_LAUNCH_MDI;
}
