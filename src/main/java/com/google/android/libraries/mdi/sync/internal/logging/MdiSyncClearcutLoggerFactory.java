/*
 * Hands out MdiSyncClearcutLogger instances that share one Context and one flags object. It
 * returns a pseudonymous logger on the verbose log source, or an account-bound logger on the GAIA
 * log source. Every call creates a new logger.
 */
package com.google.android.libraries.mdi.sync.internal.logging;

import android.accounts.Account;
import android.content.Context;

import com.google.android.libraries.mdi.sync.common.logging.Logger;
import com.google.android.libraries.mdi.sync.common.logging.LoggerFactory;
import com.google.wireless.android.play.playlog.proto.ClientAnalytics;

/** Integration between the Clearcut logger and {@link LoggerFactory}. */
public final class MdiSyncClearcutLoggerFactory implements LoggerFactory {

  private final Context context;
  private final MdiSyncClearcutLoggerFlags flags;

  public MdiSyncClearcutLoggerFactory(Context context) {
    // Without explicit flags, the shared default instance is used, and its autoFlush is false.
    this(context, MdiSyncClearcutLoggerFlagsDefaults.getDefault());
  }

  public MdiSyncClearcutLoggerFactory(Context context, MdiSyncClearcutLoggerFlags flags) {
    this.context = context;
    this.flags = flags;
  }

  @Override
  public Logger getPseudonymous() {
    return new MdiSyncClearcutLogger(
        context, ClientAnalytics.LogRequest.LogSource.MDI_SYNC_COMPONENTS_VERBOSE, flags);
  }

  @Override
  public Logger getGaiaBased(Account account) {
    return new MdiSyncClearcutLogger(
        context, ClientAnalytics.LogRequest.LogSource.MDI_SYNC_COMPONENTS_GAIA, account, flags);
  }
}
