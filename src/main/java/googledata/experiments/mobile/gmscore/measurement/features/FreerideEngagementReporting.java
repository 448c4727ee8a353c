/*
 * Exposes the FreerideEngagementReporting flags, two booleans and a long experiment ID, through a
 * static holder. Each static getter calls INSTANCE.get() and delegates to the returned flags
 * object. The holder's memoized supplier produces that object once, and setFlagsSupplier installs
 * a new holder with a fresh cache.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FreerideEngagementReporting implements Supplier<FreerideEngagementReportingFlags> {

  private static FreerideEngagementReporting INSTANCE = new FreerideEngagementReporting();

  private final Supplier<FreerideEngagementReportingFlags> supplier;

  public FreerideEngagementReporting(Supplier<FreerideEngagementReportingFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public FreerideEngagementReporting() {
    this(Suppliers.ofInstance(new FreerideEngagementReportingFlagsImpl()));
  }

  public static void setFlagsSupplier(Supplier<FreerideEngagementReportingFlags> supplier) {
    INSTANCE = new FreerideEngagementReporting(supplier);
  }

  public static FreerideEngagementReportingFlags getFreerideEngagementReportingFlags() {
    return INSTANCE.get();
  }

  @Override
  public FreerideEngagementReportingFlags get() {
    return supplier.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableFreerideEngagementReporting() {
    return INSTANCE.get().enableFreerideEngagementReporting();
  }

  public static boolean enableRemoveFreerideEngagementEvents() {
    return INSTANCE.get().enableRemoveFreerideEngagementEvents();
  }

  /**
   * Returns whatever long the current flags object reports; this class adds no range check or
   * conversion.
   */
  public static long experimentId() {
    return INSTANCE.get().experimentId();
  }
}
