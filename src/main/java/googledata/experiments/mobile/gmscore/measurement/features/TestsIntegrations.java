/*
 * Holds the flag set behind one static, replaceable wrapper. Static calls go through
 * INSTANCE.get(), whose memoized supplier yields one Flags object, by default a new
 * TestsIntegrationsFlagsImpl.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class TestsIntegrations implements Supplier<TestsIntegrationsFlags> {

  private static TestsIntegrations INSTANCE = new TestsIntegrations();

  public static void setFlagsSupplier(Supplier<TestsIntegrationsFlags> supplier) {
    INSTANCE = new TestsIntegrations(supplier);
  }

  public static TestsIntegrationsFlags getTestsIntegrationsFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  private final Supplier<TestsIntegrationsFlags> supplier;

  public TestsIntegrations(Supplier<TestsIntegrationsFlags> supplier) {
    // Memoizing calls the supplier at most once, on this wrapper's first get(). setFlagsSupplier
    // therefore builds a new wrapper rather than changing this one.
    this.supplier = Suppliers.memoize(supplier);
  }

  public TestsIntegrations() {
    this(Suppliers.ofInstance(new TestsIntegrationsFlagsImpl()));
  }

  @Override
  public TestsIntegrationsFlags get() {
    return supplier.get();
  }
}
