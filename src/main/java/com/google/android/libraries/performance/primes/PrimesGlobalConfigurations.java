/*
 * Carries a supplier of a component name for all metrics; the supplier is stored, not called, so
 * each caller of getComponentNameSupplier decides when the name is read.
 */
package com.google.android.libraries.performance.primes;

import com.google.common.base.Supplier;

/** Settings for every metric: the name of the app's component that records them. */
public final class PrimesGlobalConfigurations {
  private final Supplier<String> componentNameSupplier;

  public PrimesGlobalConfigurations(Supplier<String> componentNameSupplier) {
    this.componentNameSupplier = componentNameSupplier;
  }

  public Supplier<String> getComponentNameSupplier() {
    return componentNameSupplier;
  }
}
