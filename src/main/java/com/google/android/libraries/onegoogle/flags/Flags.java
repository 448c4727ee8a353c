package com.google.android.libraries.onegoogle.flags;

import android.content.Context;

import com.google.android.libraries.onegoogle.owners.GoogleOwnerProviderVariant;

import googledata.experiments.mobile.onegoogle_android.features.AccountMenu;
import googledata.experiments.mobile.onegoogle_android.features.Logging;
import googledata.experiments.mobile.onegoogle_android.features.Owners;
import googledata.experiments.mobile.onegoogle_android.features.Test;

/**
 * Hub for flags that need to be queried via a method call, falling back to a default value when
 * the flag can't be read.
 */
public class Flags {
  private Flags() {}

  /** Holder for flags in the test namespace. */
  public static class TestFlags {
    private TestFlags() {}

    /**
     * Returns if the flag for testing is enabled. Returns false if not enabled or if the value
     * could not be retrieved.
     */
    public static boolean test(Context context) {
      // The flag is read lazily through a supplier, so the helper decides when to fall back to
      // false.
      return FlagsHelper.getFlagOrDefault(context, () -> Test.test(context), false);
    }
  }

  /** Holder for flags in the owners namespace. */
  public static class OwnersFlags {
    private OwnersFlags() {}

    public static GoogleOwnerProviderVariant ownersVariant(Context context) {
      // The flag must hold an exact constant name, case included, or valueOf throws; MDI is the
      // fallback passed with it.
      return FlagsHelper.getFlagOrDefault(
          context,
          () -> GoogleOwnerProviderVariant.valueOf(Owners.ownersVariant(context)),
          GoogleOwnerProviderVariant.MDI);
    }

    public static boolean lazyProvider(Context context) {
      // This is the only boolean flag here whose fallback is true rather than false.
      return FlagsHelper.getFlagOrDefault(context, () -> Owners.lazyProvider(context), true);
    }
  }

  /** Holder for flags for the logging namespace. */
  public static class LoggingFlags {
    private LoggingFlags() {}

    public static boolean visualElementsEnabled(Context context) {
      return FlagsHelper.getFlagOrDefault(context, () -> Logging.visualElementsEnabled(context), false);
    }
  }

  /** Holder for flags in the account menu namespace. */
  public static class AccountMenuFlags {
    private AccountMenuFlags() {}

    public static boolean useEnlargedDiscs(Context context) {
      return FlagsHelper.getFlagOrDefault(context, () -> AccountMenu.useEnlargedDiscs(context), false);
    }
  }
}
