/*
 * Gives subclasses direct access to the shared services of one Scion instance by forwarding every
 * accessor and thread or side check to it. The constructor rejects a null Scion, so every
 * forwarded call has a target.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

class ScionBase implements ScionComponents {
  protected final Scion scion;

  /**
   * Fails fast through the Preconditions check, so the getters below never dereference a null
   * scion.
   */
  ScionBase(Scion scion) {
    Preconditions.checkNotNull(scion);
    this.scion = scion;
  }

  @Override
  public BaseUtils getBaseUtils() {
    return scion.getBaseUtils();
  }

  @Override
  public Config getConfig() {
    return scion.getConfig();
  }

  @Override
  public PersistedConfig getPersistedConfig() {
    return scion.getPersistedConfig();
  }

  @Override
  public Monitor getMonitor() {
    return scion.getMonitor();
  }

  @Override
  public Scheduler getScheduler() {
    return scion.getScheduler();
  }

  @Override
  public Utils getUtils() {
    return scion.getUtils();
  }

  @Override
  public LogFormatUtils getLogFormatUtils() {
    return scion.getLogFormatUtils();
  }

  @Override
  public Context getContext() {
    return scion.getContext();
  }

  @Override
  public Clock getClock() {
    return scion.getClock();
  }

  @Override
  public EnvironmentInfo getEnvironmentInfo() {
    return scion.getEnvironmentInfo();
  }

  @Override
  public ScionNetwork getScionNetwork() {
    return scion.getScionNetwork();
  }

  /**
   * The thread assertion itself lives in the Scheduler, which decides what a mismatch does.
   */
  public void checkOnWorkerThread() {
    scion.getScheduler().checkOnWorkerThread();
  }

  public void checkOnNetworkThread() {
    scion.getScheduler().checkOnNetworkThread();
  }

  /**
   * Client and package side checks go to the Scion itself rather than to the Scheduler.
   */
  public void checkOnClientSide() {
    scion.checkOnClientSide();
  }

  public void checkOnPackageSide() {
    scion.checkOnPackageSide();
  }
}
