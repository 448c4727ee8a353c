/*
 * Defines one Phenotype flag per ConfigFlagsFlags value, each with a key string and a default, and
 * answers every interface method by reading the matching flag. All flags are static and are built
 * once in the static initialiser from a single factory bound to the measurement package's
 * content-provider URI. Every instance shares them, and the class's first use pays the
 * construction cost. Instance methods only delegate: long methods unbox the flag's Long, String
 * methods return the flag's value, and compiled returns a constant. ConfigFlags creates one
 * instance by default and reaches it through a memoized supplier.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class ConfigFlagsFlagsImpl implements ConfigFlagsFlags {
  /**
   * Public static final handles, each assigned exactly once in the static block below, so other
   * code can read a flag object directly without going through the interface. Each field shares
   * its name with an instance method, and inside those methods the bare name refers to this field.
   */
  public static final PhenotypeFlag<Long> adIdCacheTimeMillis;
  public static final PhenotypeFlag<Long> clientConfigCacheTimeMillis;
  public static final PhenotypeFlag<String> clientLoggingTag;
  public static final PhenotypeFlag<String> configUrlAuthority;
  public static final PhenotypeFlag<String> configUrlScheme;
  public static final PhenotypeFlag<Long> debugUploadInterval;
  public static final PhenotypeFlag<Long> maxCurrenciesTracked;
  public static final PhenotypeFlag<Long> maxEventsStored;
  public static final PhenotypeFlag<Long> maxExperimentIds;
  public static final PhenotypeFlag<Long> maxFilterResultCount;
  public static final PhenotypeFlag<Long> minAlarmManagerInterval;
  public static final PhenotypeFlag<Long> minUploadDelayMillis;
  public static final PhenotypeFlag<Long> monitoringSamplePeriodMillis;
  public static final PhenotypeFlag<Long> realtimeUploadInterval;
  public static final PhenotypeFlag<Long> refreshBlacklistedConfigInterval;
  public static final PhenotypeFlag<Long> serviceConfigCacheTimeMillis;
  public static final PhenotypeFlag<Long> serviceIdleDisconnectMillis;
  public static final PhenotypeFlag<String> serviceLoggingTag;
  public static final PhenotypeFlag<Long> staleDataDeletionInterval;
  public static final PhenotypeFlag<Long> uploadBackoffTime;
  public static final PhenotypeFlag<Long> uploadInitialDelayTime;
  public static final PhenotypeFlag<Long> uploadInterval;
  public static final PhenotypeFlag<Long> uploadMaxBundleSizeLimit;
  public static final PhenotypeFlag<Long> uploadMaxBundlesLimit;
  public static final PhenotypeFlag<Long> uploadMaxConversionsPerDay;
  public static final PhenotypeFlag<Long> uploadMaxErrorEventsPerDay;
  public static final PhenotypeFlag<Long> uploadMaxEventsPerBundle;
  public static final PhenotypeFlag<Long> uploadMaxEventsPerDay;
  public static final PhenotypeFlag<Long> uploadMaxPublicEventsPerDay;
  public static final PhenotypeFlag<Long> uploadMaxQueueTime;
  public static final PhenotypeFlag<Long> uploadMaxRealtimeEventsPerDay;
  public static final PhenotypeFlag<Long> uploadMaxSizeLimit;
  public static final PhenotypeFlag<Long> uploadRetryCount;
  public static final PhenotypeFlag<Long> uploadRetryTime;
  public static final PhenotypeFlag<String> uploadUrl;
  public static final PhenotypeFlag<Long> uploadWindowInterval;

  static {
    // Every flag below is created from this factory, so they all read from the same
    // content-provider source. The URI is built from the package-name string by
    // PhenotypeConstants.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));

    // createFlagRestricted takes the key string and a literal of the flag's type that serves as
    // its default. The Java field name need not match the key; here the key has no millis suffix,
    // so search for the quoted key when tracing a stored value. A default of 10000 milliseconds is
    // 10 seconds.
    adIdCacheTimeMillis = factory.createFlagRestricted("measurement.ad_id_cache_time", 10000L);
    // In milliseconds, as the field name says, 86400000 is 24 hours (86400000 / 3600000 = 24).
    // serviceConfigCacheTimeMillis below is a separate key whose default is 3600000, or one hour.
    clientConfigCacheTimeMillis = factory.createFlagRestricted("measurement.config.cache_time", 86400000L);
    // Two log tag flags exist, this client one and serviceLoggingTag, and each has its own key and
    // default.
    clientLoggingTag = factory.createFlagRestricted("measurement.log_tag", "FA");
    configUrlAuthority = factory.createFlagRestricted("measurement.config.url_authority", "app-measurement.com");
    configUrlScheme = factory.createFlagRestricted("measurement.config.url_scheme", "https");
    debugUploadInterval = factory.createFlagRestricted("measurement.upload.debug_upload_interval", 1000L);
    // Field name and key differ here, with currency singular in the key. They also differ for
    // uploadBackoffTime and uploadMaxSizeLimit.
    maxCurrenciesTracked = factory.createFlagRestricted("measurement.lifetimevalue.max_currency_tracked", 4L);
    maxEventsStored = factory.createFlagRestricted("measurement.store.max_stored_events_per_app", 100000L);
    maxExperimentIds = factory.createFlagRestricted("measurement.experiment.max_ids", 50L);
    maxFilterResultCount = factory.createFlagRestricted("measurement.audience.filter_result_max_count", 200L);
    minAlarmManagerInterval = factory.createFlagRestricted("measurement.alarm_manager.minimum_interval", 60000L);
    minUploadDelayMillis = factory.createFlagRestricted("measurement.upload.minimum_delay", 500L);
    // Shares the 86400000 default with clientConfigCacheTimeMillis but is a separate key, so
    // overriding one leaves the other unchanged.
    monitoringSamplePeriodMillis = factory.createFlagRestricted("measurement.monitoring.sample_period_millis", 86400000L);
    realtimeUploadInterval = factory.createFlagRestricted("measurement.upload.realtime_upload_interval", 10000L);
    refreshBlacklistedConfigInterval = factory.createFlagRestricted("measurement.upload.refresh_blacklisted_config_interval", 604800000L);
    serviceConfigCacheTimeMillis = factory.createFlagRestricted("measurement.config.cache_time.service", 3600000L);
    // 5000 milliseconds is 5 seconds; the Millis suffix gives the unit here.
    serviceIdleDisconnectMillis = factory.createFlagRestricted("measurement.service_client.idle_disconnect_millis", 5000L);
    serviceLoggingTag = factory.createFlagRestricted("measurement.log_tag.service", "FA-SVC");
    staleDataDeletionInterval = factory.createFlagRestricted("measurement.upload.stale_data_deletion_interval", 86400000L);
    uploadBackoffTime = factory.createFlagRestricted("measurement.upload.backoff_period", 43200000L);
    uploadInitialDelayTime = factory.createFlagRestricted("measurement.upload.initial_upload_delay_time", 15000L);
    uploadInterval = factory.createFlagRestricted("measurement.upload.interval", 3600000L);
    // The per-bundle size limit and the batch size limit in uploadMaxSizeLimit both default to
    // 65536 but are independent keys.
    uploadMaxBundleSizeLimit = factory.createFlagRestricted("measurement.upload.max_bundle_size", 65536L);
    uploadMaxBundlesLimit = factory.createFlagRestricted("measurement.upload.max_bundles", 100L);
    uploadMaxConversionsPerDay = factory.createFlagRestricted("measurement.upload.max_conversions_per_day", 500L);
    uploadMaxErrorEventsPerDay = factory.createFlagRestricted("measurement.upload.max_error_events_per_day", 1000L);
    uploadMaxEventsPerBundle = factory.createFlagRestricted("measurement.upload.max_events_per_bundle", 1000L);
    uploadMaxEventsPerDay = factory.createFlagRestricted("measurement.upload.max_events_per_day", 100000L);
    uploadMaxPublicEventsPerDay = factory.createFlagRestricted("measurement.upload.max_public_events_per_day", 50000L);
    // Needs the long literal suffix because 2419200000 exceeds Integer.MAX_VALUE (2147483647);
    // without the L the code would not compile.
    uploadMaxQueueTime = factory.createFlagRestricted("measurement.upload.max_queue_time", 2419200000L);
    uploadMaxRealtimeEventsPerDay = factory.createFlagRestricted("measurement.upload.max_realtime_events_per_day", 10L);
    uploadMaxSizeLimit = factory.createFlagRestricted("measurement.upload.max_batch_size", 65536L);
    // A plain count. The separate retry_time key below holds its own default.
    uploadRetryCount = factory.createFlagRestricted("measurement.upload.retry_count", 6L);
    uploadRetryTime = factory.createFlagRestricted("measurement.upload.retry_time", 1800000L);
    // Kept separate from configUrlScheme and configUrlAuthority, so changing those two does not
    // change this full upload string.
    uploadUrl = factory.createFlagRestricted("measurement.upload.url", "https://app-measurement.com/a");
    uploadWindowInterval = factory.createFlagRestricted("measurement.upload.window_interval", 3600000L);
  }

  /**
   * Has no state of its own, since all flags are static. The Inject annotation lets a
   * dependency-injection framework build it, and any number of instances read the same flags.
   */
  @Inject
  public ConfigFlagsFlagsImpl() {
  }
  @SuppressWarnings("all")
  @Override
  public boolean compiled() {
    // A constant, not a flag, so every instance of this class reports true.
    return true;
  }
  @SuppressWarnings("all")
  @Override
  public long adIdCacheTimeMillis() {
    // The flag's Long is auto-unboxed to long on return, so a null from get would raise
    // NullPointerException here rather than return zero.
    return adIdCacheTimeMillis.get();
  }
  @SuppressWarnings("all")
  @Override
  public long clientConfigCacheTimeMillis() {
    return clientConfigCacheTimeMillis.get();
  }
  @SuppressWarnings("all")
  @Override
  public String clientLoggingTag() {
    // String values are returned as is, with no unboxing and no null check at this level.
    return clientLoggingTag.get();
  }
  @SuppressWarnings("all")
  @Override
  public String configUrlAuthority() {
    return configUrlAuthority.get();
  }
  @SuppressWarnings("all")
  @Override
  public String configUrlScheme() {
    return configUrlScheme.get();
  }
  @SuppressWarnings("all")
  @Override
  public long debugUploadInterval() {
    return debugUploadInterval.get();
  }
  @SuppressWarnings("all")
  @Override
  public long maxCurrenciesTracked() {
    return maxCurrenciesTracked.get();
  }
  @SuppressWarnings("all")
  @Override
  public long maxEventsStored() {
    return maxEventsStored.get();
  }
  @SuppressWarnings("all")
  @Override
  public long maxExperimentIds() {
    return maxExperimentIds.get();
  }
  @SuppressWarnings("all")
  @Override
  public long maxFilterResultCount() {
    return maxFilterResultCount.get();
  }
  @SuppressWarnings("all")
  @Override
  public long minAlarmManagerInterval() {
    return minAlarmManagerInterval.get();
  }
  @SuppressWarnings("all")
  @Override
  public long minUploadDelayMillis() {
    return minUploadDelayMillis.get();
  }
  @SuppressWarnings("all")
  @Override
  public long monitoringSamplePeriodMillis() {
    return monitoringSamplePeriodMillis.get();
  }
  @SuppressWarnings("all")
  @Override
  public long realtimeUploadInterval() {
    return realtimeUploadInterval.get();
  }
  @SuppressWarnings("all")
  @Override
  public long refreshBlacklistedConfigInterval() {
    return refreshBlacklistedConfigInterval.get();
  }
  @SuppressWarnings("all")
  @Override
  public long serviceConfigCacheTimeMillis() {
    return serviceConfigCacheTimeMillis.get();
  }
  @SuppressWarnings("all")
  @Override
  public long serviceIdleDisconnectMillis() {
    return serviceIdleDisconnectMillis.get();
  }
  @SuppressWarnings("all")
  @Override
  public String serviceLoggingTag() {
    return serviceLoggingTag.get();
  }
  @SuppressWarnings("all")
  @Override
  public long staleDataDeletionInterval() {
    return staleDataDeletionInterval.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadBackoffTime() {
    return uploadBackoffTime.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadInitialDelayTime() {
    return uploadInitialDelayTime.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadInterval() {
    return uploadInterval.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxBundleSizeLimit() {
    return uploadMaxBundleSizeLimit.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxBundlesLimit() {
    return uploadMaxBundlesLimit.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxConversionsPerDay() {
    return uploadMaxConversionsPerDay.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxErrorEventsPerDay() {
    return uploadMaxErrorEventsPerDay.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxEventsPerBundle() {
    return uploadMaxEventsPerBundle.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxEventsPerDay() {
    return uploadMaxEventsPerDay.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxPublicEventsPerDay() {
    return uploadMaxPublicEventsPerDay.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxQueueTime() {
    return uploadMaxQueueTime.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxRealtimeEventsPerDay() {
    return uploadMaxRealtimeEventsPerDay.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadMaxSizeLimit() {
    return uploadMaxSizeLimit.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadRetryCount() {
    return uploadRetryCount.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadRetryTime() {
    return uploadRetryTime.get();
  }
  @SuppressWarnings("all")
  @Override
  public String uploadUrl() {
    return uploadUrl.get();
  }
  @SuppressWarnings("all")
  @Override
  public long uploadWindowInterval() {
    // Each method in this class follows the same one-line pattern. A new flag needs a static
    // field, a line in the static block and one override here.
    return uploadWindowInterval.get();
  }
}
