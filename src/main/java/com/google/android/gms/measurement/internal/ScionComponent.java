/*
 * Adds a one-time lifecycle to ScionBase: the constructor registers the component with its Scion,
 * one of the two initialize methods sets it up, and shutdown tears it down. Setup increments the
 * Scion's count of initialized components, and shutdown decrements it.
 */
package com.google.android.gms.measurement.internal;

abstract class ScionComponent extends ScionBase {

  private boolean initialized;
  private boolean shutdown;
  private boolean shutdownInProgress;

  ScionComponent(Scion scion) {
    super(scion);
    this.scion.registerComponent(this);
  }

  /**
   * Turns false after shutdown, even though the initialized flag is never reset.
   */
  boolean isInitialized() {
    return this.initialized && !shutdown;
  }

  boolean isShutdown() {
    return shutdown;
  }

  boolean isShutdownInProgress() {
    return shutdownInProgress;
  }

  protected void checkInitialized() {
    if (!isInitialized()) {
      throw new IllegalStateException("Not initialized");
    }
  }

  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    } else {
      // A true result skips both the count and the flag, so the component stays uninitialized and
      // initialize may be called again.
      if (!onInitialize()) {
        scion.incrementInitializedComponents();
        initialized = true;
      }
    }
  }

  public final void initializeOnWorker() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    } else {
      onInitializeOnWorker();
      scion.incrementInitializedComponents();
      initialized = true;
    }
  }

  public void shutdown() {
    if (shutdown) {
      throw new IllegalStateException("Can't shutdown twice");
    } else {
      // The decrement happens before onShutdown runs. If onShutdown throws, shutdownInProgress
      // stays true and shutdown stays false.
      scion.decrementInitializedComponents();
      shutdownInProgress = true;
      onShutdown();
      shutdown = true;
      shutdownInProgress = false;
    }
  }

  protected abstract boolean onInitialize();

  protected void onInitializeOnWorker() {}

  protected abstract void onShutdown();
}
