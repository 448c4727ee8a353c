/*
 * Logger that serializes each components-log extension proto into a Clearcut event tagged with the
 * event code number. It can flush after every event. The public constructors build the
 * ClearcutLogger from the log source name, plus the account name for account-bound logging. The
 * package-private constructor takes a ready ClearcutLogger.
 */
package com.google.android.libraries.mdi.sync.internal.logging;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.libraries.mdi.sync.ComponentsLogsExtension;
import com.google.android.libraries.mdi.sync.EventCode;
import com.google.android.libraries.mdi.sync.common.logging.Logger;
import com.google.wireless.android.play.playlog.proto.ClientAnalytics;

import java.util.concurrent.TimeUnit;

/** Library-internal Clearcut logger implementation. */
public class MdiSyncClearcutLogger implements Logger {

  private final ClearcutLogger clearcutLogger;
  private final MdiSyncClearcutLoggerFlags flags;

  public MdiSyncClearcutLogger(
      Context context,
      ClientAnalytics.LogRequest.LogSource logSource,
      MdiSyncClearcutLoggerFlags flags) {
    this(new ClearcutLogger(context, logSource.name(), null), flags);
  }

  public MdiSyncClearcutLogger(
      Context context,
      ClientAnalytics.LogRequest.LogSource logSource,
      Account account,
      MdiSyncClearcutLoggerFlags flags) {
    this(new ClearcutLogger(context, logSource.name(), account.name), flags);
  }

  MdiSyncClearcutLogger(ClearcutLogger clearcutLogger, MdiSyncClearcutLoggerFlags flags) {
    this.clearcutLogger = clearcutLogger;
    this.flags = flags;
  }

  @Override
  public void log(
      EventCode eventCode,
      ComponentsLogsExtension.MdiSyncComponentsLogsExtension mdiSyncComponentsLogsExtension) {
    // The event is logged before any flush, so the flush below covers it.
    clearcutLogger
        .newEvent(mdiSyncComponentsLogsExtension.toByteArray())
        .setEventCode(eventCode.getNumber())
        .log();

    // With autoFlush on, each log call waits up to 10 seconds for pending events, which may block
    // the caller. The default flags keep this off.
    if (flags.autoFlush()) {
      clearcutLogger.flush(10L, TimeUnit.SECONDS);
    }
  }
}
