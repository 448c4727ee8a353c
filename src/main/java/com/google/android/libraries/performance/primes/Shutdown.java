/*
 * Keeps a one-way shutdown flag and the listeners to tell when it flips. Registering and flipping
 * share one lock, so a listener is either added before the flip and told by shutdown(), or refused
 * afterwards.
 */
package com.google.android.libraries.performance.primes;

import java.util.ArrayList;
import java.util.List;

/** Primes' shutdown state: once shut down, it stays so and each registered listener is told. */
public final class Shutdown {
  private final List<ShutdownListener> listeners = new ArrayList<>();
  /**
   * Volatile so isShutdown() sees the flag without taking the lock; it is written only under the
   * lock.
   */
  private volatile boolean shutdown;

  public Shutdown() {}

  public boolean isShutdown() {
    return shutdown;
  }

  /** Returns false, and registers nothing, when already shut down. */
  public synchronized boolean registerShutdownListener(ShutdownListener listener) {
    if (!shutdown) {
      listeners.add(listener);
    }
    return !shutdown;
  }

  /** Registers the listener, or tells it at once when already shut down. */
  public void registerShutdownListenerOrShutdown(ShutdownListener listener) {
    if (!registerShutdownListener(listener)) {
      // Either way the listener is told once: now if refused, or later by shutdown() if
      // registered.
      listener.onShutdown();
    }
  }

  public void shutdown() {
    List<ShutdownListener> toTell;
    synchronized (this) {
      if (shutdown) {
        return;
      }
      shutdown = true;
      // The list is copied and cleared under the lock, then listeners run outside it. A second
      // call returns at the check above, so each registration is told at most once.
      toTell = new ArrayList<>(listeners);
      listeners.clear();
    }
    for (ShutdownListener listener : toTell) {
      listener.onShutdown();
    }
  }
}
