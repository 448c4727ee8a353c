/*
 * A ScionComponent with no state of its own: its initialization hook returns false and its
 * shutdown hook does nothing.
 */
package com.google.android.gms.measurement.internal;

/** Measurement's network access on the client side; the client sends nothing itself yet. */
class ScionNetwork extends ScionComponent {

  ScionNetwork(Scion scion) {
    super(scion);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {}
}
