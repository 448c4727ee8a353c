/*
 * Declares the full set of measurement configuration values as read-only accessors: one boolean
 * marker plus numeric limits, intervals and string settings. ConfigFlags serves a single instance
 * of it through a memoized supplier, and ConfigFlagsFlagsImpl answers each method from its own
 * flag of the same name. Adding a value therefore means adding a method here, a flag and an
 * override there, and a static accessor in ConfigFlags.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

/**
 * RestrictedInheritance makes Error Prone reject implementations of this interface outside the
 * listed path patterns, unless the implementing class carries the Generated annotation named in
 * whitelistAnnotations.
 */
@RestrictedInheritance(allowedOnPath =
".*java/com/google/android/apps/miphone/aiai/.*|"
+ ".*third_party/java_src/android_app/live_channels/.*|"
+ ".*javatests/com/google/android/apps/tasks/features/backup/.*|"
+ ".*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*",
  explanation =
    "Generated Phenotype Flags interface must only be implemented by the Phenotype Code Generator",
  link = "go/phenotype-android-codegen",
  whitelistAnnotations = Generated.class
)
public interface ConfigFlagsFlags {
  /**
   * Not backed by a flag in ConfigFlagsFlagsImpl, which returns a constant true.
   */
  @SuppressWarnings("all")
  boolean compiled();

  @SuppressWarnings("all")
  long adIdCacheTimeMillis();

  @SuppressWarnings("all")
  long clientConfigCacheTimeMillis();

  /**
   * Strings come straight from the implementation, and no value here is checked for null or
   * emptiness.
   */
  @SuppressWarnings("all")
  String clientLoggingTag();

  @SuppressWarnings("all")
  String configUrlAuthority();

  @SuppressWarnings("all")
  String configUrlScheme();

  @SuppressWarnings("all")
  long debugUploadInterval();

  @SuppressWarnings("all")
  long maxCurrenciesTracked();

  @SuppressWarnings("all")
  long maxEventsStored();

  @SuppressWarnings("all")
  long maxExperimentIds();

  @SuppressWarnings("all")
  long maxFilterResultCount();

  @SuppressWarnings("all")
  long minAlarmManagerInterval();

  @SuppressWarnings("all")
  long minUploadDelayMillis();

  @SuppressWarnings("all")
  long monitoringSamplePeriodMillis();

  @SuppressWarnings("all")
  long realtimeUploadInterval();

  @SuppressWarnings("all")
  long refreshBlacklistedConfigInterval();

  @SuppressWarnings("all")
  long serviceConfigCacheTimeMillis();

  @SuppressWarnings("all")
  long serviceIdleDisconnectMillis();

  @SuppressWarnings("all")
  String serviceLoggingTag();

  @SuppressWarnings("all")
  long staleDataDeletionInterval();

  @SuppressWarnings("all")
  long uploadBackoffTime();

  @SuppressWarnings("all")
  long uploadInitialDelayTime();

  @SuppressWarnings("all")
  long uploadInterval();

  /**
   * Separate from uploadMaxSizeLimit. Each has its own flag key, even though both start from the
   * same default.
   */
  @SuppressWarnings("all")
  long uploadMaxBundleSizeLimit();

  @SuppressWarnings("all")
  long uploadMaxBundlesLimit();

  @SuppressWarnings("all")
  long uploadMaxConversionsPerDay();

  @SuppressWarnings("all")
  long uploadMaxErrorEventsPerDay();

  @SuppressWarnings("all")
  long uploadMaxEventsPerBundle();

  @SuppressWarnings("all")
  long uploadMaxEventsPerDay();

  @SuppressWarnings("all")
  long uploadMaxPublicEventsPerDay();

  @SuppressWarnings("all")
  long uploadMaxQueueTime();

  @SuppressWarnings("all")
  long uploadMaxRealtimeEventsPerDay();

  @SuppressWarnings("all")
  long uploadMaxSizeLimit();

  @SuppressWarnings("all")
  long uploadRetryCount();

  @SuppressWarnings("all")
  long uploadRetryTime();

  @SuppressWarnings("all")
  String uploadUrl();

  @SuppressWarnings("all")
  long uploadWindowInterval();
}
