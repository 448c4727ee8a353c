package com.google.android.gms.measurement.internal;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.proto.GmpConfig;
import com.google.protobuf.InvalidProtocolBufferException;

import googledata.experiments.mobile.gmscore.measurement.features.AdImpression;
import googledata.experiments.mobile.gmscore.measurement.features.EnhancedEcommerce;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A controller that manages synchronous storing and retrieval of data
 * related to remote config.
 */
public class RemoteConfigController extends UploadComponent implements Config.RemoteConfigValueGetter {

  static int MIN_SAMPLE_RATE = 2;
  static int MAX_SAMPLE_RATE = 65535;

  private final Map<String, Map<String, String>> appSettings = new ArrayMap<>();
  private final Map<String, Map<String, Boolean>> blacklists = new ArrayMap<>();
  private final Map<String, Map<String, Boolean>> conversions = new ArrayMap<>();
  private final Map<String, GmpConfig.MeasurementConfig> configs = new ArrayMap<>();
  private final Map<String, String> configModifiedTimes = new ArrayMap<>();
  private final Map<String, Map<String, Integer>> sampleRates = new ArrayMap<>();

  RemoteConfigController(UploadController uploadController) {
    super(uploadController);
  }

  /**
   * Loads remote config, unless it has already been loaded since the last reset.
   * If nothing is stored, then a {@code null} value will be stored, signaling that no remote
   * config is available.
   */
  private void ensureConfigLoaded(String packageName) {
    checkInitialized();
    checkOnWorkerThread();
    Preconditions.checkNotEmpty(packageName);

    // Only a non-null cached config counts as loaded, so an app with nothing stored queries the
    // database again on each call.
    if (configs.get(packageName) == null) {
      byte[] value = getDatabase().queryRemoteConfig(packageName);

      // Didn't find anything in the DB, so store nulls.
      if (value == null) {
        appSettings.put(packageName, null);
        blacklists.put(packageName, null);
        conversions.put(packageName, null);
        configs.put(packageName, null);
        configModifiedTimes.put(packageName, null);
        sampleRates.put(packageName, null);
        return;
      }

      // Parse and process the config into the configs and appSettings maps.
      GmpConfig.MeasurementConfig.Builder configBuilder = parseConfig(packageName, value).toBuilder();
      // This must run before build() because it renames events to their short aliases inside the
      // builder, so the cached config holds the aliased names.
      createConfigMaps(packageName, configBuilder);
      appSettings.put(packageName,createSettingsMap(configBuilder.build()));
      configs.put(packageName, configBuilder.build());
      // A config read back from the database carries no modified time; only setConfig stores one.
      configModifiedTimes.put(packageName, null);
    }
  }

  /**
   * Returns the measurement config for the app with the given package name. Returns {@code null} if
   * there is no config available for the app. Loads the config from the DB if it is not already
   * loaded.
   */
  @Nullable
  protected GmpConfig.MeasurementConfig getConfig(String packageName) {
    checkInitialized();
    checkOnWorkerThread();
    Preconditions.checkNotEmpty(packageName);
    ensureConfigLoaded(packageName);
    return configs.get(packageName);
  }

  /**
   * Returns the last modified time stored with the remote config.
   */
  @Nullable
  protected String getLastModifiedTime(String packageName) {
    checkOnWorkerThread();
    return configModifiedTimes.get(packageName);
  }

  /**
   * Clears the last modified time.
   */
  protected void clearLastModifiedTime(String packageName) {
    checkOnWorkerThread();
    configModifiedTimes.put(packageName, null);
  }

  /**
   * Removes the cached config.
   */
  @WorkerThread
  void removeCachedConfig(String packageName) {
    checkOnWorkerThread();
    configs.remove(packageName);
  }

  /**
   * Returns whether the checkAccountPersonalizedAdvertisingStatus config value is true.
   */
  boolean getCheckAdPersonalizationConfigValue(String packageName) {
    checkOnWorkerThread();
    GmpConfig.MeasurementConfig config = getConfig(packageName);
    // An app without a config reports false.
    return config == null ? false : config.getCheckAccountPersonalizedAdvertisingStatus();
  }

  /**
   * Returns the appSetting value that is a String, loading the config from
   * the DB if it is not already loaded, returning {@code null} if the settingKey is not
   * found. The settings string is cached in the operation memory until it is reset.
   */
  @Nullable
  @Override
  public String getAppSetting(String packageName, String settingKey) {
    checkOnWorkerThread();
    ensureConfigLoaded(packageName);
    Map<String, String> settings = appSettings.get(packageName);
    return settings != null ? settings.get(settingKey) : null;
  }

  /**
   * If a key is repeated in the settings list, the last value wins.
   */
  private Map<String, String> createSettingsMap(@Nullable GmpConfig.MeasurementConfig config) {
    Map<String, String> settings = new ArrayMap<>();
    if (config != null) {
      List<GmpConfig.Setting> settingList = config.getSettingsList();
      for (GmpConfig.Setting s : settingList) {
        settings.put(s.getKey(), s.getValue());
      }
    }
    return settings;
  }

  /**
   * Extract individual configurations to memory, such as event blacklist and
   * conversions, from the configBuilder and store them in the config maps.
   */
  private void createConfigMaps(String packageName,
      @Nullable GmpConfig.MeasurementConfig.Builder configBuilder) {

    Map<String, Boolean> blacklistMap = new ArrayMap<>();
    Map<String, Boolean> conversionMap = new ArrayMap<>();
    Map<String, Integer> sampleRateMap = new ArrayMap<>();

    if (configBuilder != null) {
      // Indexed so that setEventConfig(i) can write the renamed builder back into the same slot.
      for (int i = 0; i < configBuilder.getEventConfigCount(); i++) {
        GmpConfig.EventConfig.Builder eventConfigBuilder = configBuilder.getEventConfig(i).toBuilder();

        // check for empty names before trying to use them
        if (TextUtils.isEmpty(eventConfigBuilder.getName())) {
          // A nameless entry adds nothing to the blacklist, conversion or sample-rate maps.
          getMonitor().warn().log("EventConfig contained null event name");
          continue;
        }

        // need to convert if an Alias name is used
        String originalName = eventConfigBuilder.getName();
        String internalAlias = ScionConstants.Event.getShortName(eventConfigBuilder.getName());
        // Renaming happens only when getShortName returns a non-empty alias; otherwise the
        // configured name is kept.
        if (!TextUtils.isEmpty(internalAlias)) {
          eventConfigBuilder = eventConfigBuilder.setName(internalAlias);
          configBuilder.setEventConfig(i, eventConfigBuilder);
        }

        // With this flag on, blacklist entries stay keyed by the name as written in the config,
        // while conversions and sample rates are keyed by the alias.
        if (AdImpression.compiled() &&
            getConfig().getFlag(G.enableInternalPublicEventSeparationWhenBlacklisting)) {
          // look up the blacklist setting for a public event using the original eventName.
          blacklistMap.put(originalName, eventConfigBuilder.getBlacklisted());
        } else {
          blacklistMap.put(eventConfigBuilder.getName(), eventConfigBuilder.getBlacklisted());
        }

        conversionMap.put(eventConfigBuilder.getName(), eventConfigBuilder.getConversion());
        if (eventConfigBuilder.hasSampleRate()) {
          // Only rates from 2 to 65535 are kept. A rate of 0 or 1 is dropped with a warning, so
          // the event falls back to the rate of 1 in getEventSampleRate.
          if (eventConfigBuilder.getSampleRate() < MIN_SAMPLE_RATE
              || eventConfigBuilder.getSampleRate() > MAX_SAMPLE_RATE) {
            getMonitor().warn().log("Invalid sampling rate. Event name, sample rate",
                eventConfigBuilder.getName(), eventConfigBuilder.getSampleRate());
          } else {
            sampleRateMap.put(eventConfigBuilder.getName(), eventConfigBuilder.getSampleRate());
          }
        }
      }
    }

    // The maps are replaced wholesale, so events missing from a new config lose their old entries.
    blacklists.put(packageName, blacklistMap);
    conversions.put(packageName, conversionMap);
    sampleRates.put(packageName, sampleRateMap);
  }

  /**
   * Sets the provided {@code value} in the database under the {@code packageName}.
   * This removes the existing value, if any.
   */
  protected boolean setConfig(String packageName, @Nullable byte[] value, String lastModifiedTime) {
    checkInitialized();
    checkOnWorkerThread();
    Preconditions.checkNotEmpty(packageName);

    // Parse and process the config into the configs and appSettings maps.
    GmpConfig.MeasurementConfig.Builder builder = parseConfig(packageName, value).toBuilder();
    if (builder == null) {
      return false;
    }
    createConfigMaps(packageName, builder);
    configs.put(packageName, builder.build());
    configModifiedTimes.put(packageName, lastModifiedTime);
    appSettings.put(packageName,createSettingsMap(builder.build()));

    // Remove the audiences before storing the config in the DB (because it might be too big).
    getDatabase().setFilterConfiguration(packageName, new ArrayList<>(builder.getAudiencesList()));
    try {
      builder.clearAudiences();
      value = builder.build().toByteArray();
    } catch (RuntimeException e) {
      // If serialization fails, value still holds the bytes passed in, audiences included, and
      // those are what gets stored.
      getMonitor().warn().log(
          "Unable to serialize reduced-size config. Storing full config instead. appId",
          Monitor.safeString(packageName), e);
    }
    getDatabase().updateRemoteConfig(packageName, value);

    // Once clearAudiences has run, the cached config has no audiences; they are kept only in the
    // filter configuration written above.
    configs.put(packageName, builder.build());
    return true;
  }

  /**
   * Determines whether one of the two blacklisting flags (blacklist_internal or blacklist_public)
   * is set to true, and takes appropriate action based on the event type
   * (Internal event or Non-Internal event). If the event is not blacklisted, returns the value from
   * the remote config setting for individual events.
   */
  boolean isEventBlacklisted(String packageName, String eventName) {
    checkOnWorkerThread();
    ensureConfigLoaded(packageName);

    // The blanket internal/public flags are checked first; the per-event map is consulted only
    // when neither applies.
    if (internalEventsBlacklisted(packageName) && Utils.isInternalName(eventName)) {
      return true;
    }

    if (publicEventsBlacklisted(packageName) && Utils.isPublicName(eventName)) {
      return true;
    }

    Map<String, Boolean> appBlacklists = blacklists.get(packageName);
    if (appBlacklists != null) {
      Boolean config = appBlacklists.get(eventName);
      // An event without an entry is not blacklisted.
      return config != null ? config : false;
    }

    return false;
  }

  boolean isEventAConversion(String packageName, String eventName) {
    checkOnWorkerThread();
    ensureConfigLoaded(packageName);

    // This returns true whether or not any config is stored.
    if ("ecommerce_purchase".equals(eventName)) {
      return true; // ecommerce_purchase is always a conversion
    }

    // Applies only when the feature is compiled in and the flag is on.
    if (EnhancedEcommerce.compiled() &&
        getConfig().getFlag(G.enableEcommerceSchemaOnService)) {
      // If flag is enabled, make "purchase" and "refund" also be considered conversions.
      if ("purchase".equals(eventName) || "refund".equals(eventName)) {
        return true;
      }
    }

    Map<String, Boolean> appConversions = conversions.get(packageName);
    if (appConversions != null) {
      Boolean config = appConversions.get(eventName);
      return config != null ? config : false;
    }

    return false;
  }

  /** Returns the sample rate for the event, or 1 (default) if no sampling is set. */
  int getEventSampleRate(String packageName, String eventName) {
    checkOnWorkerThread();
    ensureConfigLoaded(packageName);
    Map<String,Integer> appSampleRates = sampleRates.get(packageName);
    if (appSampleRates != null) {
      Integer rate = appSampleRates.get(eventName);
      // 1 means the event is not sampled.
      return rate != null ? rate : 1;
    }
    return 1;
  }

  /**
   * Gets the analytics account timezone offset in minutes from UTC from remote config.
   * Will return zero if the config is not available, not loaded, or does not contain the key.
   */
  long getAnalyticsAccountTimezoneOffsetMinutes(String packageName) {
    // For example, "-300" yields -300, while "5.5" fails to parse, is logged, and yields 0.
    long timeZoneOffset = 0;
    String timeZoneStr = getAppSetting(packageName, "measurement.account.time_zone_offset_minutes");
    if (!TextUtils.isEmpty(timeZoneStr)) {
      try {
        timeZoneOffset = Long.parseLong(timeZoneStr);
      } catch (NumberFormatException e) {
        getMonitor().warn().log("Unable to parse timezone offset. appId", Monitor.safeString(packageName), e);
      }
    }
    return timeZoneOffset;
  }

  /**
   * Parses the protobuffer MeasurementConfig from {@code value} and logs the result.
   * Returns the empty instance if the bytes could not be parsed.
   */
  private GmpConfig.MeasurementConfig parseConfig(String packageName, @Nullable byte[] value) {
    // Null bytes give the default instance without any log.
    if (value == null) {
      return GmpConfig.MeasurementConfig.getDefaultInstance();
    }
    try {
      GmpConfig.MeasurementConfig config =
          UploadUtils.getParsedMessage(GmpConfig.MeasurementConfig.newBuilder(), value).build();
      getMonitor().verbose().log(
          "Parsed config. version, gmp_app_id",
          config.hasVersion() ? config.getVersion() : null,
          config.hasGmpAppId() ? config.getGmpAppId() : null);
      return config;
    } catch (InvalidProtocolBufferException e) {
      getMonitor().warn().log("Unable to merge remote config. appId", Monitor.safeString(packageName), e);
      return GmpConfig.MeasurementConfig.getDefaultInstance();
    } catch (RuntimeException e) {
      getMonitor().warn().log("Unable to merge remote config. appId", Monitor.safeString(packageName), e);
      return GmpConfig.MeasurementConfig.getDefaultInstance();
    }
  }

  /**
   * Helper methods to determine if Internal or Public Events should be blacklisted
   * @param packageName is used to identify the app being used.
   * @return true if blacklisting of events is present in the config for an app.
   */
  boolean internalEventsBlacklisted(String packageName) {
    // Only the exact string "1" turns this on; "true" does not.
    return "1".equals(getAppSetting(packageName, "measurement.upload.blacklist_internal"));
  }

  boolean publicEventsBlacklisted(String packageName) {
    return "1".equals(getAppSetting(packageName, "measurement.upload.blacklist_public"));
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {
    // Nothing to shut down
  }
}
