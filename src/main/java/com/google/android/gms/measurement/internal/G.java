/*
 * Gathers the measurement flags into static Value handles so callers read them one way. Family
 * entries take their key from the family's PhenotypeFlag object and their value from the family's
 * static accessor. The rest are created here through FACTORY under a "measurement." prefix.
 * Value.get reads through its supplier on every call and stores nothing, while get(V) lets a
 * non-null per-app setting win. Integer entries come from long flags narrowed by
 * Ints.saturatedCast.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;
import com.google.common.base.Supplier;
import com.google.common.primitives.Ints;

import googledata.experiments.mobile.gmscore.measurement.features.AdImpression;
import googledata.experiments.mobile.gmscore.measurement.features.AdImpressionFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.CacheAttribution;
import googledata.experiments.mobile.gmscore.measurement.features.CacheAttributionFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.ConfigFlags;
import googledata.experiments.mobile.gmscore.measurement.features.ConfigFlagsFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.ConfigurableServiceLimits;
import googledata.experiments.mobile.gmscore.measurement.features.ConfigurableServiceLimitsFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1;
import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1FlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.EnhancedEcommerce;
import googledata.experiments.mobile.gmscore.measurement.features.EnhancedEcommerceFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.FixItQ319Package;
import googledata.experiments.mobile.gmscore.measurement.features.FixItQ319PackageFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.FixSessionization;
import googledata.experiments.mobile.gmscore.measurement.features.FixSessionizationFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.FreerideEngagementReporting;
import googledata.experiments.mobile.gmscore.measurement.features.FreerideEngagementReportingFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.GaAppId;
import googledata.experiments.mobile.gmscore.measurement.features.GaAppIdFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.GlobalParams;
import googledata.experiments.mobile.gmscore.measurement.features.GlobalParamsFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.LastDeepLinkReferrer;
import googledata.experiments.mobile.gmscore.measurement.features.LastDeepLinkReferrerFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.LifecycleSignals;
import googledata.experiments.mobile.gmscore.measurement.features.LifecycleSignalsFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.ManualScreenReporting;
import googledata.experiments.mobile.gmscore.measurement.features.ManualScreenReportingFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.MaxBundlesPerIteration;
import googledata.experiments.mobile.gmscore.measurement.features.MaxBundlesPerIterationFlagsImpl;
import googledata.experiments.mobile.gmscore.measurement.features.PhenotypeValidation;
import googledata.experiments.mobile.gmscore.measurement.features.PhenotypeValidationFlagsImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.LongSupplier;

/**
 * The measurement flags as the library reads them. Each entry reads its feature flag through the
 * flag family's static accessors, under the key of that family's flag; an entry that no family
 * holds reads a flag of its own, keyed {@code measurement.<name>}. Where a family gives a long
 * and the library reads an Integer, the entry narrows it, saturating at the int range.
 */
public final class G {
  private G() {}

  /** One flag: its key, its value, and the value that an app's remote setting gives. */
  public static final class Value<V> {
    /**
     * Only getKey hands this out, for looking up an app's own setting; get never reads it.
     */
    private final String key;
    /**
     * Called anew on every get, so each read reflects the flag's current value.
     */
    private final Supplier<V> reader;

    Value(String key, Supplier<V> reader) {
      this.key = key;
      this.reader = reader;
    }

    /** The key under which an app's remote setting of this flag is looked up. */
    public String getKey() {
      return key;
    }

    /** The flag's value. */
    public V get() {
      return reader.get();
    }

    /** {@code value}, an app's remote setting, when there is one; else the flag's value. */
    public V get(V value) {
      // Only null counts as no setting. An app value of false, 0 or "" is returned as is.
      return value != null ? value : get();
    }
  }

  /**
   * Serves only the flags this class creates itself, and points at the content provider URI that
   * PhenotypeConstants builds for "com.google.android.gms.measurement".
   */
  private static final PhenotypeFlag.Factory FACTORY =
      new PhenotypeFlag.Factory(
          PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));

  /**
   * The flag object supplies only the key. The value comes from reader, the family's static
   * accessor for that same flag.
   */
  private static <V> Value<V> value(PhenotypeFlag<?> flag, Supplier<V> reader) {
    return new Value<>(flag.getKey(), reader);
  }

  private static Value<Integer> intValue(PhenotypeFlag<Long> flag, LongSupplier reader) {
    // saturatedCast clamps instead of wrapping. 3,000,000,000 becomes 2,147,483,647, where a plain
    // cast gives -1,294,967,296. -3,000,000,000 becomes -2,147,483,648.
    return new Value<>(flag.getKey(), () -> Ints.saturatedCast(reader.getAsLong()));
  }

  private static Value<Boolean> flag(String name, boolean defaultValue) {
    // Key and value come from one flag, named "measurement." plus name, as
    // "measurement.enable_checksum", with defaultValue as its default.
    PhenotypeFlag<Boolean> flag = FACTORY.createFlagRestricted("measurement." + name, defaultValue);
    return new Value<>(flag.getKey(), flag::get);
  }

  private static Value<Integer> flag(String name, int defaultValue) {
    // The int default is widened so the flag holds a long, then read back through intValue. A
    // stored value beyond the int range is clamped on every read.
    PhenotypeFlag<Long> flag = FACTORY.createFlagRestricted("measurement." + name, (long) defaultValue);
    return intValue(flag, flag::get);
  }

  // ConfigFlags.
  public static final Value<Long> adIdCacheTimeMillis =
      value(ConfigFlagsFlagsImpl.adIdCacheTimeMillis, ConfigFlags::adIdCacheTimeMillis);
  /** The service's config cache time: only the service fetches the config. */
  public static final Value<Long> configCacheTimeMillis =
      value(ConfigFlagsFlagsImpl.serviceConfigCacheTimeMillis, ConfigFlags::serviceConfigCacheTimeMillis);
  /**
   * Code that looks up an app's own setting must use getKey, not the field name. The key is the
   * family flag's, so for configCacheTimeMillis it belongs to serviceConfigCacheTimeMillis.
   * configUrlAuthority and configUrlScheme are two independent String flags.
   */
  public static final Value<String> configUrlAuthority =
      value(ConfigFlagsFlagsImpl.configUrlAuthority, ConfigFlags::configUrlAuthority);
  public static final Value<String> configUrlScheme =
      value(ConfigFlagsFlagsImpl.configUrlScheme, ConfigFlags::configUrlScheme);
  /**
   * Long entries pass the accessor's long through autoboxed and unchanged; unlike Integer entries
   * they are never clamped.
   */
  public static final Value<Long> debugUploadInterval =
      value(ConfigFlagsFlagsImpl.debugUploadInterval, ConfigFlags::debugUploadInterval);
  /**
   * ConfigFlags counts exposed as Integer go through intValue, so a long set beyond the int range
   * reaches callers clamped, not wrapped.
   */
  public static final Value<Integer> maxCurrenciesTracked =
      intValue(ConfigFlagsFlagsImpl.maxCurrenciesTracked, ConfigFlags::maxCurrenciesTracked);
  public static final Value<Integer> maxEventsStored =
      intValue(ConfigFlagsFlagsImpl.maxEventsStored, ConfigFlags::maxEventsStored);
  public static final Value<Integer> maxExperimentIds =
      intValue(ConfigFlagsFlagsImpl.maxExperimentIds, ConfigFlags::maxExperimentIds);
  public static final Value<Integer> maxFilterResultCount =
      intValue(ConfigFlagsFlagsImpl.maxFilterResultCount, ConfigFlags::maxFilterResultCount);
  public static final Value<Long> minAlarmManagerInterval =
      value(ConfigFlagsFlagsImpl.minAlarmManagerInterval, ConfigFlags::minAlarmManagerInterval);
  public static final Value<Long> minUploadDelayMillis =
      value(ConfigFlagsFlagsImpl.minUploadDelayMillis, ConfigFlags::minUploadDelayMillis);
  public static final Value<Long> monitoringSamplePeriodMillis =
      value(ConfigFlagsFlagsImpl.monitoringSamplePeriodMillis, ConfigFlags::monitoringSamplePeriodMillis);
  /**
   * realtimeUploadInterval, debugUploadInterval and uploadInterval are separate flags; each entry
   * reads only its own accessor.
   */
  public static final Value<Long> realtimeUploadInterval =
      value(ConfigFlagsFlagsImpl.realtimeUploadInterval, ConfigFlags::realtimeUploadInterval);
  public static final Value<Long> refreshBlacklistedConfigInterval =
      value(ConfigFlagsFlagsImpl.refreshBlacklistedConfigInterval, ConfigFlags::refreshBlacklistedConfigInterval);
  public static final Value<Long> serviceIdleDisconnectMillis =
      value(ConfigFlagsFlagsImpl.serviceIdleDisconnectMillis, ConfigFlags::serviceIdleDisconnectMillis);
  public static final Value<Long> staleDataDeletionInterval =
      value(ConfigFlagsFlagsImpl.staleDataDeletionInterval, ConfigFlags::staleDataDeletionInterval);
  public static final Value<Long> uploadBackoffTime =
      value(ConfigFlagsFlagsImpl.uploadBackoffTime, ConfigFlags::uploadBackoffTime);
  public static final Value<Long> uploadInitialDelayTime =
      value(ConfigFlagsFlagsImpl.uploadInitialDelayTime, ConfigFlags::uploadInitialDelayTime);
  public static final Value<Long> uploadInterval =
      value(ConfigFlagsFlagsImpl.uploadInterval, ConfigFlags::uploadInterval);
  /**
   * The upload limits mix both kinds. Counts such as uploadMaxEventsPerBundle are narrowed to int,
   * while uploadMaxQueueTime, uploadRetryTime and uploadWindowInterval stay long.
   */
  public static final Value<Integer> uploadMaxBundleSizeLimit =
      intValue(ConfigFlagsFlagsImpl.uploadMaxBundleSizeLimit, ConfigFlags::uploadMaxBundleSizeLimit);
  public static final Value<Integer> uploadMaxBundlesLimit =
      intValue(ConfigFlagsFlagsImpl.uploadMaxBundlesLimit, ConfigFlags::uploadMaxBundlesLimit);
  public static final Value<Integer> uploadMaxConversionsPerDay =
      intValue(ConfigFlagsFlagsImpl.uploadMaxConversionsPerDay, ConfigFlags::uploadMaxConversionsPerDay);
  public static final Value<Integer> uploadMaxErrorEventsPerDay =
      intValue(ConfigFlagsFlagsImpl.uploadMaxErrorEventsPerDay, ConfigFlags::uploadMaxErrorEventsPerDay);
  public static final Value<Integer> uploadMaxEventsPerBundle =
      intValue(ConfigFlagsFlagsImpl.uploadMaxEventsPerBundle, ConfigFlags::uploadMaxEventsPerBundle);
  public static final Value<Integer> uploadMaxEventsPerDay =
      intValue(ConfigFlagsFlagsImpl.uploadMaxEventsPerDay, ConfigFlags::uploadMaxEventsPerDay);
  public static final Value<Integer> uploadMaxPublicEventsPerDay =
      intValue(ConfigFlagsFlagsImpl.uploadMaxPublicEventsPerDay, ConfigFlags::uploadMaxPublicEventsPerDay);
  public static final Value<Long> uploadMaxQueueTime =
      value(ConfigFlagsFlagsImpl.uploadMaxQueueTime, ConfigFlags::uploadMaxQueueTime);
  public static final Value<Integer> uploadMaxRealtimeEventsPerDay =
      intValue(ConfigFlagsFlagsImpl.uploadMaxRealtimeEventsPerDay, ConfigFlags::uploadMaxRealtimeEventsPerDay);
  public static final Value<Integer> uploadMaxSizeLimit =
      intValue(ConfigFlagsFlagsImpl.uploadMaxSizeLimit, ConfigFlags::uploadMaxSizeLimit);
  public static final Value<Integer> uploadRetryCount =
      intValue(ConfigFlagsFlagsImpl.uploadRetryCount, ConfigFlags::uploadRetryCount);
  public static final Value<Long> uploadRetryTime =
      value(ConfigFlagsFlagsImpl.uploadRetryTime, ConfigFlags::uploadRetryTime);
  /**
   * Read whole as one String, unlike the config URL, which is split into scheme and authority
   * flags.
   */
  public static final Value<String> uploadUrl =
      value(ConfigFlagsFlagsImpl.uploadUrl, ConfigFlags::uploadUrl);
  public static final Value<Long> uploadWindowInterval =
      value(ConfigFlagsFlagsImpl.uploadWindowInterval, ConfigFlags::uploadWindowInterval);

  // The feature families.
  public static final Value<Boolean> enableAdImpressionClient =
      value(AdImpressionFlagsImpl.enableClient, AdImpression::enableClient);
  /**
   * A feature's client and service sides are separate flags, here AdImpression's enableClient and
   * enableService, so each side is read on its own.
   */
  public static final Value<Boolean> enableAdImpressionService =
      value(AdImpressionFlagsImpl.enableService, AdImpression::enableService);
  /**
   * The field name and the accessor differ: this reads enableSeparateBlacklisting, and its key is
   * that flag's key.
   */
  public static final Value<Boolean> enableInternalPublicEventSeparationWhenBlacklisting =
      value(AdImpressionFlagsImpl.enableSeparateBlacklisting, AdImpression::enableSeparateBlacklisting);
  public static final Value<Boolean> enableCachingAttributionData =
      value(CacheAttributionFlagsImpl.enableCachingAttributionData, CacheAttribution::enableCachingAttributionData);
  /**
   * A Long, unlike the boolean switch beside it; it reads ttlCachingAttributionData.
   */
  public static final Value<Long> cachingAttributionDataTtl =
      value(CacheAttributionFlagsImpl.ttlCachingAttributionData, CacheAttribution::ttlCachingAttributionData);
  public static final Value<Boolean> enableConfigurableServiceLimits =
      value(ConfigurableServiceLimitsFlagsImpl.enable, ConfigurableServiceLimits::enable);
  public static final Value<Boolean> enableConfigurableServiceLimitsOnClient =
      value(ConfigurableServiceLimitsFlagsImpl.enableClient, ConfigurableServiceLimits::enableClient);
  public static final Value<Boolean> enableConsentProcessingV1Client =
      value(ConsentStateV1FlagsImpl.enableClient, ConsentStateV1::enableClient);
  public static final Value<Boolean> enableConsentProcessingV1Service =
      value(ConsentStateV1FlagsImpl.enableService, ConsentStateV1::enableService);
  /**
   * A Long read from serviceConsentMinVersion, not a Boolean like the other consent entries.
   */
  public static final Value<Long> serviceStorageConsentSupportVersion =
      value(ConsentStateV1FlagsImpl.serviceConsentMinVersion, ConsentStateV1::serviceConsentMinVersion);
  /**
   * Reads nestedParamDailyEventCount. The field name does not match the accessor, so trace the key
   * through the accessor's flag.
   */
  public static final Value<Boolean> enableEcommerceDailyLimits =
      value(EnhancedEcommerceFlagsImpl.nestedParamDailyEventCount, EnhancedEcommerce::nestedParamDailyEventCount);
  public static final Value<Boolean> enableEcommerceLogFormatting =
      value(EnhancedEcommerceFlagsImpl.enableLogFormatting, EnhancedEcommerce::enableLogFormatting);
  public static final Value<Boolean> enableEcommerceLogNestedComplexEvents =
      value(EnhancedEcommerceFlagsImpl.logNestedComplexEvents, EnhancedEcommerce::logNestedComplexEvents);
  public static final Value<Boolean> enableEcommerceSchemaOnService =
      value(EnhancedEcommerceFlagsImpl.updatedSchemaService, EnhancedEcommerce::updatedSchemaService);
  public static final Value<Boolean> enableEcommerceUploadNestedComplexEvents =
      value(EnhancedEcommerceFlagsImpl.uploadNestedComplexEvents, EnhancedEcommerce::uploadNestedComplexEvents);
  public static final Value<Boolean> useAppInfoModified =
      value(FixItQ319PackageFlagsImpl.useAppinfoModified, FixItQ319Package::useAppinfoModified);
  /**
   * Reads the enableCheckOnResetAndEnable2 accessor. The suffix belongs to the family's name, not
   * the field's.
   */
  public static final Value<Boolean> enableSessionCheckOnResetAndEnable =
      value(FixSessionizationFlagsImpl.enableCheckOnResetAndEnable2, FixSessionization::enableCheckOnResetAndEnable2);
  public static final Value<Boolean> enableEfficientEngagementReporting =
      value(FreerideEngagementReportingFlagsImpl.enableFreerideEngagementReporting, FreerideEngagementReporting::enableFreerideEngagementReporting);
  public static final Value<Boolean> enableRemoveFreerideEngagementEvents =
      value(FreerideEngagementReportingFlagsImpl.enableRemoveFreerideEngagementEvents, FreerideEngagementReporting::enableRemoveFreerideEngagementEvents);
  public static final Value<Boolean> enableGaAppId =
      value(GaAppIdFlagsImpl.enableGaAppId, GaAppId::enableGaAppId);
  public static final Value<Boolean> enableGlobalParameters =
      value(GlobalParamsFlagsImpl.enable, GlobalParams::enable);
  public static final Value<Boolean> enableServiceGlobalParameters =
      value(GlobalParamsFlagsImpl.enableService, GlobalParams::enableService);
  /**
   * The three LastDeepLinkReferrer entries all read accessors whose names end in 2.
   */
  public static final Value<Boolean> enableLastDeepLinkReferrer =
      value(LastDeepLinkReferrerFlagsImpl.enableLastDeepLink2, LastDeepLinkReferrer::enableLastDeepLink2);
  public static final Value<Boolean> enableLastDeepLinkReferrerCampaign =
      value(LastDeepLinkReferrerFlagsImpl.enableLastDeepLinkCampaign2, LastDeepLinkReferrer::enableLastDeepLinkCampaign2);
  public static final Value<Boolean> enableLastGclidFromReferrer =
      value(LastDeepLinkReferrerFlagsImpl.enableLastGclidFromReferrer2, LastDeepLinkReferrer::enableLastGclidFromReferrer2);
  public static final Value<Boolean> enableAppBackgroundedEngagement =
      value(LifecycleSignalsFlagsImpl.enableAppBackgroundedEngagement, LifecycleSignals::enableAppBackgroundedEngagement);
  /**
   * The field is enableAutomaticScreenReportingToggle, but the accessor it reads is
   * enableScreenReportingToggle.
   */
  public static final Value<Boolean> enableAutomaticScreenReportingToggle =
      value(ManualScreenReportingFlagsImpl.enableScreenReportingToggle, ManualScreenReporting::enableScreenReportingToggle);
  public static final Value<Boolean> enableManualScreenViews =
      value(ManualScreenReportingFlagsImpl.enableManualScreenViews, ManualScreenReporting::enableManualScreenViews);
  /**
   * The family's times accessor gives a long, narrowed to Integer like the other counts.
   */
  public static final Value<Integer> maxBundlesPerIteration =
      intValue(MaxBundlesPerIterationFlagsImpl.times, MaxBundlesPerIteration::times);

  // The test flags.
  public static final Value<Boolean> booleanTestFlag =
      value(PhenotypeValidationFlagsImpl.booleanFlag, PhenotypeValidation::booleanFlag);
  /**
   * The test entries cover each value type Value carries here: Boolean, Double, Integer narrowed
   * from a long, Long and String.
   */
  public static final Value<Double> doubleTestFlag =
      value(PhenotypeValidationFlagsImpl.doubleFlag, PhenotypeValidation::doubleFlag);
  /**
   * Reads a long and clamps it, so a value of 2,147,483,648 comes back as 2,147,483,647.
   */
  public static final Value<Integer> intTestFlag =
      intValue(PhenotypeValidationFlagsImpl.intFlag, PhenotypeValidation::intFlag);
  public static final Value<Long> longTestFlag =
      value(PhenotypeValidationFlagsImpl.longFlag, PhenotypeValidation::longFlag);
  public static final Value<String> stringTestFlag =
      value(PhenotypeValidationFlagsImpl.stringFlag, PhenotypeValidation::stringFlag);

  // Flags that no family holds: fixes and features on, the test-only switch off.
  public static final Value<Boolean> disableFirebaseInstanceId = flag("disable_firebase_instance_id", false);
  /**
   * Each entry from here creates its own restricted flag through FACTORY when the class loads. All
   * but disable_firebase_instance_id default to true.
   */
  public static final Value<Boolean> enableCheckingFileLockState = flag("enable_checking_file_lock_state", true);
  public static final Value<Boolean> enableChecksum = flag("enable_checksum", true);
  public static final Value<Boolean> enableDatabaseReturnEmptyCollection = flag("enable_database_return_empty_collection", true);
  public static final Value<Boolean> enableDeeplinkRetrieval = flag("enable_deeplink_retrieval", true);
  public static final Value<Boolean> enableRefreshingEventCountFiltersTimestamp = flag("enable_refreshing_event_count_filters_timestamp", true);
  public static final Value<Boolean> enableReportDelayedInstallReferrer = flag("enable_report_delayed_install_referrer", true);
  public static final Value<Boolean> enableSchedulerTaskThreadCleanupFix = flag("enable_scheduler_task_thread_cleanup_fix", true);
  public static final Value<Boolean> enableServiceSsaidRemoval = flag("enable_service_ssaid_removal", true);
  public static final Value<Boolean> enableStringReader = flag("enable_string_reader", true);
  public static final Value<Boolean> enableTruncateWorkaround = flag("enable_truncate_workaround", true);
  public static final Value<Boolean> enableUpdateWithAnalyticsFix = flag("enable_update_with_analytics_fix", true);
  public static final Value<Boolean> enableUseBundleEndTimestampForNonSequencePropertyFilters = flag("enable_use_bundle_end_timestamp_for_non_sequence_property_filters", true);
  public static final Value<Boolean> enableUseBundleTimestampForEventCountFilters = flag("enable_use_bundle_timestamp_for_event_count_filters", true);
  public static final Value<Boolean> enableV1FirebaseFeatureRollout = flag("enable_v1_firebase_feature_rollout", true);
  public static final Value<Boolean> removeAndroidId = flag("remove_android_id", true);
  // The limits that Config clamps; their defaults are the limits that apply without the feature.
  public static final Value<Integer> maxEventNameCardinality = flag("max_event_name_cardinality", 500);
  /**
   * Made by the int overload of flag: held as a long flag with default 25 and read back narrowed.
   */
  public static final Value<Integer> maxPublicEventParams = flag("max_public_event_params", 25);
  public static final Value<Integer> maxPublicUserProperties = flag("max_public_user_properties", 25);

  /**
   * The measurement flags set on this machine, key to value: the JVM system properties whose key
   * starts with {@code measurement.}, which the flags answer in place of their defaults.
   */
  public static Map<String, String> getOverriddenFlags(Context context) {
    // A new map on each call, empty when no such property is set.
    Map<String, String> overridden = new HashMap<>();
    // stringPropertyNames lists only properties whose key and value are both Strings, so other
    // entries put into Properties are skipped.
    for (String key : System.getProperties().stringPropertyNames()) {
      // The prefix test is case-sensitive, and the full key with its prefix is kept, as
      // "measurement.enable_checksum" mapped to "false".
      if (key.startsWith("measurement.")) {
        overridden.put(key, System.getProperty(key));
      }
    }
    return overridden;
  }
}
