/*
 * Declares the shared services that measurement code asks for: configuration, persisted settings,
 * the logging monitor, the worker scheduler, helpers, the context, the clock, environment info and
 * network access.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

/** The shared Scion services that every component reaches. */
interface ScionComponents {

  BaseUtils getBaseUtils();

  Config getConfig();

  PersistedConfig getPersistedConfig();

  Monitor getMonitor();

  Scheduler getScheduler();

  Utils getUtils();

  LogFormatUtils getLogFormatUtils();

  Context getContext();

  Clock getClock();

  EnvironmentInfo getEnvironmentInfo();

  ScionNetwork getScionNetwork();
}
