/*
 * A single instance that code outside this package cannot create or reach; signalling variants
 * pass it on their SignalService calls.
 */
package com.google.android.libraries.storage.protostore;

/**
 * A marker that only this library hands out, so that only its data stores call a {@link
 * SignalService}.
 */
public final class LibraryRestricted {
  static final LibraryRestricted INSTANCE = new LibraryRestricted();

  private LibraryRestricted() {}
}
