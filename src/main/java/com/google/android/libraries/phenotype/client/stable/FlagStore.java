/*
 * Holds one configuration package's flags for the process: get loads them on first use through the
 * subclass's readFlags and then answers from that one map. Fetched flags replace the map only
 * through applyIfCompatible, which refuses them when a flag already asked for would change.
 * getAccount picks whose flags are read.
 */
package com.google.android.libraries.phenotype.client.stable;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.libraries.phenotype.client.PhenotypeContext;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The flags of one configuration package, read once and kept stable in the process: a value that
 * the process has read does not change until it starts again. Subclasses read the stored flags
 * and fetch their updates.
 *
 * @param <T> type of the flag values
 */
abstract class FlagStore<T> {
  protected final PhenotypeContext context;
  protected final String configPackage;
  protected final FlagCache cache = new FlagCache();
  private final boolean accountSupport;

  FlagStore(PhenotypeContext context, String configPackage, boolean accountSupport) {
    this.context = context;
    this.configPackage = configPackage;
    this.accountSupport = accountSupport;
  }

  /** Returns the flag's value, or null when the configuration has none and its default applies. */
  public T get(String flagName) {
    return cache.get(flagName);
  }

  /** Reads the stored flags. */
  protected abstract Map<String, T> readFlags();

  /** Fetches the latest flags, stores them and applies them where the process allows it. */
  protected abstract void handleFlagUpdates();

  /**
   * The account whose flags the store holds: with account support, the device's first Google
   * account; otherwise, and when there is none, "" for the device's flags.
   */
  protected String getAccount() {
    if (!accountSupport) {
      return "";
    }
    Account[] accounts =
        AccountManager.get(context.getContext()).getAccountsByType("com.google");
    return accounts.length > 0 ? accounts[0].name : "";
  }

  /** The flags as the process sees them, read on first use. */
  final class FlagCache {
    private Map<String, T> flags;
    private final Set<String> readNames = new HashSet<>();

    T get(String flagName) {
      boolean unread;
      synchronized (this) {
        unread = flags == null;
      }
      // readFlags runs outside the lock so a slow read blocks no other caller; if two threads both
      // see no flags, both read, and the map installed first wins.
      Map<String, T> read = unread ? readFlags() : null;
      synchronized (this) {
        if (flags == null) {
          flags = read;
        }
        // Names are recorded even when the flag is missing, so a missing flag that later gains a
        // value is also refused by applyIfCompatible.
        readNames.add(flagName);
        return flags.get(flagName);
      }
    }

    /**
     * Takes {@code newFlags} unless they change a value that the process has read; answers
     * whether it took them.
     */
    synchronized boolean applyIfCompatible(Map<String, T> newFlags) {
      if (flags != null) {
        for (String name : readNames) {
          // deepEquals compares byte[] values by content; e.g. with a=1 already read, new flags
          // with a=2 are refused, while new flags that change only an unread b are taken.
          if (!Objects.deepEquals(flags.get(name), newFlags.get(name))) {
            return false;
          }
        }
      }
      flags = newFlags;
      return true;
    }
  }
}
