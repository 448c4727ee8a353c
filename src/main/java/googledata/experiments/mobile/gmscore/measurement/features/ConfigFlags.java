/*
 * Gives the rest of the program static, one-call access to the measurement configuration values
 * declared by ConfigFlagsFlags. One mutable static instance holds a memoized supplier, and each
 * static accessor fetches the flags object from that instance and reads one value from it. By
 * default the supplier wraps a ConfigFlagsFlagsImpl, so loading this class also creates that
 * object and runs its flag setup. After setFlagsSupplier swaps the instance, later accessor calls
 * read from the new supplier.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ConfigFlags implements Supplier<ConfigFlagsFlags> {

  /** Default instance of this class, used in the static accessor methods. */
  private static ConfigFlags INSTANCE = new ConfigFlags();

  /** Use this method to set a custom {@link Supplier<ConfigFlagsFlags> Supplier}. */
  @SuppressWarnings("unused")
  public static void setFlagsSupplier(Supplier<ConfigFlagsFlags> supplier) {
    // Replaces the shared instance instead of changing it, so the new supplier is memoized afresh.
    // A flags object fetched earlier through getConfigFlagsFlags remains the old one.
    INSTANCE = new ConfigFlags(supplier);
  }

  @SuppressWarnings("unused")
  public static ConfigFlagsFlags getConfigFlagsFlags() {
    // Returns the whole flags object, for callers that read several values or that depend on the
    // interface.
    return INSTANCE.get();
  }

  @SuppressWarnings("unused")
  public static boolean compiled() {
    // With the default supplier this is the constant true from ConfigFlagsFlagsImpl, not a stored
    // flag.
    return INSTANCE.get().compiled();
  }

  @SuppressWarnings("unused")
  public static long adIdCacheTimeMillis() {
    // Every accessor below has this shape. Only the flags object is memoized, not the value, so
    // each call goes back to the implementation's method.
    return INSTANCE.get().adIdCacheTimeMillis();
  }

  @SuppressWarnings("unused")
  public static long clientConfigCacheTimeMillis() {
    return INSTANCE.get().clientConfigCacheTimeMillis();
  }

  @SuppressWarnings("unused")
  public static String clientLoggingTag() {
    // String accessors pass through what the implementation returns, with no null or empty check
    // here.
    return INSTANCE.get().clientLoggingTag();
  }

  @SuppressWarnings("unused")
  public static String configUrlAuthority() {
    return INSTANCE.get().configUrlAuthority();
  }

  @SuppressWarnings("unused")
  public static String configUrlScheme() {
    return INSTANCE.get().configUrlScheme();
  }

  @SuppressWarnings("unused")
  public static long debugUploadInterval() {
    return INSTANCE.get().debugUploadInterval();
  }

  @SuppressWarnings("unused")
  public static long maxCurrenciesTracked() {
    return INSTANCE.get().maxCurrenciesTracked();
  }

  @SuppressWarnings("unused")
  public static long maxEventsStored() {
    return INSTANCE.get().maxEventsStored();
  }

  @SuppressWarnings("unused")
  public static long maxExperimentIds() {
    return INSTANCE.get().maxExperimentIds();
  }

  @SuppressWarnings("unused")
  public static long maxFilterResultCount() {
    return INSTANCE.get().maxFilterResultCount();
  }

  @SuppressWarnings("unused")
  public static long minAlarmManagerInterval() {
    return INSTANCE.get().minAlarmManagerInterval();
  }

  @SuppressWarnings("unused")
  public static long minUploadDelayMillis() {
    return INSTANCE.get().minUploadDelayMillis();
  }

  @SuppressWarnings("unused")
  public static long monitoringSamplePeriodMillis() {
    return INSTANCE.get().monitoringSamplePeriodMillis();
  }

  @SuppressWarnings("unused")
  public static long realtimeUploadInterval() {
    return INSTANCE.get().realtimeUploadInterval();
  }

  @SuppressWarnings("unused")
  public static long refreshBlacklistedConfigInterval() {
    return INSTANCE.get().refreshBlacklistedConfigInterval();
  }

  @SuppressWarnings("unused")
  public static long serviceConfigCacheTimeMillis() {
    return INSTANCE.get().serviceConfigCacheTimeMillis();
  }

  @SuppressWarnings("unused")
  public static long serviceIdleDisconnectMillis() {
    return INSTANCE.get().serviceIdleDisconnectMillis();
  }

  @SuppressWarnings("unused")
  public static String serviceLoggingTag() {
    return INSTANCE.get().serviceLoggingTag();
  }

  @SuppressWarnings("unused")
  public static long staleDataDeletionInterval() {
    return INSTANCE.get().staleDataDeletionInterval();
  }

  @SuppressWarnings("unused")
  public static long uploadBackoffTime() {
    return INSTANCE.get().uploadBackoffTime();
  }

  @SuppressWarnings("unused")
  public static long uploadInitialDelayTime() {
    return INSTANCE.get().uploadInitialDelayTime();
  }

  @SuppressWarnings("unused")
  public static long uploadInterval() {
    return INSTANCE.get().uploadInterval();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxBundleSizeLimit() {
    return INSTANCE.get().uploadMaxBundleSizeLimit();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxBundlesLimit() {
    return INSTANCE.get().uploadMaxBundlesLimit();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxConversionsPerDay() {
    return INSTANCE.get().uploadMaxConversionsPerDay();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxErrorEventsPerDay() {
    return INSTANCE.get().uploadMaxErrorEventsPerDay();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxEventsPerBundle() {
    return INSTANCE.get().uploadMaxEventsPerBundle();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxEventsPerDay() {
    return INSTANCE.get().uploadMaxEventsPerDay();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxPublicEventsPerDay() {
    return INSTANCE.get().uploadMaxPublicEventsPerDay();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxQueueTime() {
    return INSTANCE.get().uploadMaxQueueTime();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxRealtimeEventsPerDay() {
    return INSTANCE.get().uploadMaxRealtimeEventsPerDay();
  }

  @SuppressWarnings("unused")
  public static long uploadMaxSizeLimit() {
    return INSTANCE.get().uploadMaxSizeLimit();
  }

  @SuppressWarnings("unused")
  public static long uploadRetryCount() {
    return INSTANCE.get().uploadRetryCount();
  }

  @SuppressWarnings("unused")
  public static long uploadRetryTime() {
    return INSTANCE.get().uploadRetryTime();
  }

  @SuppressWarnings("unused")
  public static String uploadUrl() {
    return INSTANCE.get().uploadUrl();
  }

  @SuppressWarnings("unused")
  public static long uploadWindowInterval() {
    return INSTANCE.get().uploadWindowInterval();
  }

  /**
   * Final, so an instance's source of flags is fixed once it is built; changing the source means
   * building a new ConfigFlags.
   */
  private final Supplier<ConfigFlagsFlags> supplier;

  /** Instantiates a new ConfigFlags instance. */
  public ConfigFlags(Supplier<ConfigFlagsFlags> supplier) {
    // Guava's memoize calls the delegate's get on the first get here and returns that same object
    // afterwards. A supplier that builds a fresh object per call is therefore used once per
    // ConfigFlags.
    this.supplier = Suppliers.memoize(supplier);
  }

  /** Instantiates a new ConfigFlags instance. */
  public ConfigFlags() {
    // Creates one ConfigFlagsFlagsImpl eagerly, when this constructor runs, and ofInstance returns
    // that same object every time. Since the static INSTANCE uses this constructor, the first use
    // of ConfigFlags triggers ConfigFlagsFlagsImpl's static initialiser and builds all its flags.
    this(Suppliers.ofInstance(new ConfigFlagsFlagsImpl()));
  }

  @Override
  public ConfigFlagsFlags get() {
    // Repeated calls on one instance return the same ConfigFlagsFlags object.
    return supplier.get();
  }
}
