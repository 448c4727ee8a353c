package com.google.android.libraries.mdi.sync.profile.internal.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stores Intents and BroadcastReceivers details required to send/receive broadcasts regarding
 * profile changes.
 */
public class BroadcastUtil {

  private BroadcastUtil() {}

  /**
   * Senders and receivers match only on these action strings. Renaming one stops delivery to
   * receivers that still use the old value.
   */
  private static final String UPDATED_PHOTO_ACTION =
      "com.google.android.mdi.sync.profile.PROFILE_PHOTO_UPDATED";

  private static final String UPDATED_PROFILE_ACTION =
      "com.google.android.mdi.sync.profile.PROFILE_INFO_UPDATED";

  /** Send a broadcast that the user's profile photo has been updated. */
  public static void sendProfilePhotoUpdatedBroadcast(Context context) {
    // The intent sets no package and the call passes no permission, so any receiver registered for
    // this action may get it.
    context.sendBroadcast(new Intent(UPDATED_PHOTO_ACTION));
  }

  /** Send a broadcast that the user's profile data has been updated. */
  public static void sendProfileInfoUpdatedBroadcast(Context context) {
    context.sendBroadcast(new Intent(UPDATED_PROFILE_ACTION));
  }

  /** Register this receiver in order to be notified on profile photo updates. */
  public static void registerProfilePhotoUpdatedReceiver(
      Context context, BroadcastReceiver receiver) {
    // The receiver is registered on the given context. This class keeps no reference to it, so
    // unregistering is up to the caller.
    context.registerReceiver(receiver, new IntentFilter(UPDATED_PHOTO_ACTION));
  }

  /** Register this receiver in order to be notified on profile data updates. */
  public static void registerProfileInfoUpdatedReceiver(
      Context context, BroadcastReceiver receiver) {
    context.registerReceiver(receiver, new IntentFilter(UPDATED_PROFILE_ACTION));
  }
}
