/*
 * Start and stop bracket the period during which the callback may be run on account changes.
 */
package com.google.android.libraries.onegoogle.owners.mdi;

/** Tells its callback when Google accounts are added to or removed from the device. */
public interface AccountListChangedNotifier {

  void start();

  void stop();
}
