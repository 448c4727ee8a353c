/*
 * Keeps the measurement service's per-app state in one SQLite file and gives the upload pipeline
 * typed reads and writes over it. Almost every method first checks that it runs on the worker
 * thread and that the component is initialized, then goes through getWritableDatabase, so all
 * calls share the one connection owned by the nested helper. Raw events are stored against a
 * fingerprinted metadata row and later handed out one bundle at a time through RawEventSelector;
 * built bundles wait in the queue table until they are deleted, retried or found stale. Most
 * failures are logged and turned into null, false, zero or empty results, while queryLong,
 * deleteBundle, deleteRawEvents and insertIfNotExistsRawEventMetadata let a failure reach the
 * caller. A caller can group several calls into one transaction with beginTransaction,
 * setTransactionSuccessful and endTransaction, in that order.
 */
package com.google.android.gms.measurement.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.proto.GmpAudience;
import com.google.android.gms.measurement.proto.GmpConfig;
import com.google.android.gms.measurement.proto.GmpMeasurement;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The service's store, google_app_measurement.db: apps, event aggregates, user properties,
 * conditional user properties, raw events with their bundle metadata, the queue of bundles to
 * upload, audience filters and their results, the complex main event and the default event
 * parameters. Every value reaches SQL as a parameter.
 */
class Database extends UploadComponent {

  /** Receives the raw events of one bundle, in order; add returns false to stop the selection. */
  interface RawEventSelector {
    /**
     * Called at most once per selectRawEvents call, before the first add, with the metadata parsed
     * from raw_events_metadata. It is not called when no raw event matches, or when the metadata
     * row is missing or cannot be parsed.
     */
    void setMetadata(GmpMeasurement.MeasurementBundle metadata);

    /**
     * Gets each event with its raw_events rowid, oldest first; a caller can later pass these ids
     * to deleteRawEvents. Rows whose stored bytes fail to parse are skipped and never reach this
     * method.
     */
    boolean add(long rowId, GmpMeasurement.Event event);
  }

  /** An app's event counts for one day. */
  static class DailyCounts {
    /**
     * All five counts stay zero when the app has no row. When the stored day differs from the day
     * passed in, the stored values are not read, so the counts start again from zero plus this
     * call's increments.
     */
    long allEvents;
    long publicEvents;
    long conversions;
    long errorEvents;
    long realtimeEvents;
  }

  /**
   * Passed to the helper. Tables are created only in onCreate, which runs when the file is first
   * made, and onUpgrade has an empty body, so raising this number would change no existing table.
   */
  private static final int DATABASE_VERSION = 1;

  /**
   * DatabaseHelper.onCreate executes these in order. Tables keyed by app_id, or by app_id together
   * with a name, let insertWithOnConflict with CONFLICT_REPLACE act as an upsert. raw_events and
   * queue declare no key, so their rows are addressed by the implicit rowid, which also gives
   * their insertion order.
   */
  private static final String[] CREATE_TABLES = {
    "CREATE TABLE IF NOT EXISTS apps (app_id TEXT NOT NULL PRIMARY KEY, app_instance_id TEXT,"
        + " gmp_app_id TEXT, admob_app_id TEXT, ga_app_id TEXT, resettable_device_id_hash TEXT,"
        + " firebase_instance_id TEXT, last_bundle_index INTEGER NOT NULL,"
        + " last_bundle_start_timestamp INTEGER, last_bundle_end_timestamp INTEGER, app_version TEXT,"
        + " app_version_int INTEGER, app_store TEXT, gmp_version INTEGER, dev_cert_hash INTEGER,"
        + " dynamite_version INTEGER, measurement_enabled INTEGER, config_fetched_time INTEGER,"
        + " failed_config_fetched_time INTEGER, day INTEGER, daily_public_events_count INTEGER,"
        + " daily_events_count INTEGER, daily_conversions_count INTEGER,"
        + " daily_realtime_events_count INTEGER, daily_error_events_count INTEGER,"
        + " health_monitor_sample TEXT, android_id INTEGER, adid_reporting_enabled INTEGER,"
        + " ssaid_reporting_enabled INTEGER, npa_metadata_value INTEGER, safelisted_events TEXT,"
        + " remote_config BLOB, previous_install_count INTEGER,"
        + " first_open_count INTEGER)",
    "CREATE TABLE IF NOT EXISTS events (app_id TEXT NOT NULL, name TEXT NOT NULL,"
        + " lifetime_count INTEGER NOT NULL, current_bundle_count INTEGER NOT NULL,"
        + " current_session_count INTEGER NOT NULL, last_fire_timestamp INTEGER NOT NULL,"
        + " last_bundled_timestamp INTEGER, last_bundled_day INTEGER,"
        + " last_sampled_complex_event_id INTEGER, last_sampling_rate INTEGER,"
        + " last_exempt_from_sampling INTEGER, PRIMARY KEY (app_id, name))",
    "CREATE TABLE IF NOT EXISTS user_attributes (app_id TEXT NOT NULL, name TEXT NOT NULL,"
        + " origin TEXT, set_timestamp INTEGER NOT NULL, value BLOB, PRIMARY KEY (app_id, name))",
    "CREATE TABLE IF NOT EXISTS conditional_properties (app_id TEXT NOT NULL, origin TEXT,"
        + " name TEXT NOT NULL, value BLOB, creation_timestamp INTEGER NOT NULL,"
        + " active INTEGER NOT NULL, trigger_event_name TEXT, trigger_timeout INTEGER NOT NULL,"
        + " timed_out_event BLOB, triggered_event BLOB, triggered_timestamp INTEGER NOT NULL,"
        + " time_to_live INTEGER NOT NULL, expired_event BLOB, PRIMARY KEY (app_id, name))",
    "CREATE TABLE IF NOT EXISTS raw_events_metadata (app_id TEXT NOT NULL,"
        + " metadata_fingerprint INTEGER NOT NULL, metadata BLOB NOT NULL,"
        + " PRIMARY KEY (app_id, metadata_fingerprint))",
    "CREATE TABLE IF NOT EXISTS raw_events (app_id TEXT NOT NULL, name TEXT NOT NULL,"
        + " timestamp INTEGER NOT NULL, metadata_fingerprint INTEGER NOT NULL, data BLOB NOT NULL,"
        + " realtime INTEGER)",
    "CREATE TABLE IF NOT EXISTS queue (app_id TEXT NOT NULL, bundle_end_timestamp INTEGER NOT NULL,"
        + " data BLOB NOT NULL, retry_count INTEGER, has_realtime INTEGER,"
        + " create_timestamp INTEGER)",
    "CREATE TABLE IF NOT EXISTS audience_filter_values (app_id TEXT NOT NULL,"
        + " audience_id INTEGER NOT NULL, current_results BLOB, PRIMARY KEY (app_id, audience_id))",
    "CREATE TABLE IF NOT EXISTS event_filters (app_id TEXT NOT NULL, audience_id INTEGER NOT NULL,"
        + " filter_id INTEGER NOT NULL, event_name TEXT NOT NULL, session_scoped INTEGER,"
        + " data BLOB NOT NULL, PRIMARY KEY (app_id, event_name, audience_id, filter_id))",
    "CREATE TABLE IF NOT EXISTS property_filters (app_id TEXT NOT NULL,"
        + " audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, property_name TEXT NOT NULL,"
        + " session_scoped INTEGER, data BLOB NOT NULL,"
        + " PRIMARY KEY (app_id, property_name, audience_id, filter_id))",
    "CREATE TABLE IF NOT EXISTS main_event_params (app_id TEXT NOT NULL PRIMARY KEY,"
        + " event_id INTEGER NOT NULL, children_to_process INTEGER NOT NULL,"
        + " main_event BLOB NOT NULL)",
    "CREATE TABLE IF NOT EXISTS default_event_params (app_id TEXT NOT NULL PRIMARY KEY,"
        + " parameters BLOB NOT NULL)",
    "CREATE TABLE IF NOT EXISTS consent_settings (app_id TEXT NOT NULL PRIMARY KEY,"
        + " consent_state TEXT NOT NULL)",
  };

  /** The tables that hold an app's data, each keyed by app_id. */
  private static final String[] APP_TABLES = {
    "events", "user_attributes", "conditional_properties", "raw_events", "raw_events_metadata",
    "queue", "audience_filter_values", "event_filters", "property_filters", "main_event_params",
    "default_event_params", "consent_settings",
  };

  /**
   * queryConditionalUserPropertiesWhere splits this string on commas to build its projection, so
   * the cursor indices 0 to 12 used there follow this exact order. Reordering or inserting a name
   * here would shift every read in that method.
   */
  private static final String CONDITIONAL_PROPERTY_COLUMNS =
      "app_id, origin, name, value, creation_timestamp, active, trigger_event_name,"
          + " trigger_timeout, timed_out_event, triggered_event, triggered_timestamp, time_to_live,"
          + " expired_event";

  /**
   * Owns the single connection. It opens on the first getWritableDatabase call, not in the
   * constructor, and onShutdown closes it.
   */
  private final DatabaseHelper helper;

  Database(UploadController uploadController) {
    super(uploadController);
    // The file name is taken from config once, here, so a config change after construction does
    // not move the store. The file itself is not opened yet.
    this.helper = new DatabaseHelper(getContext(), getDatabaseFileName());
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {
    // Closes the helper's connection. By SQLiteOpenHelper's contract, a later getWritableDatabase
    // would open a new connection.
    helper.close();
  }

  String getDatabaseFileName() {
    return getConfig().getStoreDatabaseFileName();
  }

  @WorkerThread
  SQLiteDatabase getWritableDatabase() {
    // The thread check comes before the helper is touched. SQLiteOpenHelper returns the same open
    // connection on later calls, and only the first call creates the file and runs onCreate.
    checkOnWorkerThread();
    return helper.getWritableDatabase();
  }

  public void beginTransaction() {
    checkInitialized();
    // Transactions on the one connection nest. queryCountAndIncrement and setFilterConfiguration
    // open inner transactions, and under Android's nesting rules an outer transaction commits only
    // if every inner one was marked successful before it ended.
    getWritableDatabase().beginTransaction();
  }

  public void setTransactionSuccessful() {
    checkInitialized();
    // Must come after beginTransaction and before endTransaction, on the same thread. Without it,
    // endTransaction rolls back every write made since beginTransaction.
    getWritableDatabase().setTransactionSuccessful();
  }

  public void endTransaction() {
    checkInitialized();
    // Pair this with every beginTransaction, normally in a finally block; otherwise the connection
    // is left inside an open transaction and later writes become part of it.
    getWritableDatabase().endTransaction();
  }

  // ---------------------------------------------------------------------------------------------
  // apps

  AppInfo queryApp(String appId) {
    // Builds a fresh AppInfo from one apps row, reading cursor indices in the order of the
    // projection below. It returns null both when no row has this app_id and when the query fails,
    // so a caller cannot tell an unknown app from a database error. Columns that AppInfo does not
    // hold, such as remote_config, consent and the install counters, are not read here.
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    try (Cursor cursor =
        getWritableDatabase()
            .query(
                "apps",
                new String[] {
                  "app_instance_id", "gmp_app_id", "resettable_device_id_hash",
                  "last_bundle_index", "last_bundle_start_timestamp", "last_bundle_end_timestamp",
                  "app_version", "app_store", "gmp_version", "dev_cert_hash",
                  "measurement_enabled", "day", "daily_public_events_count", "daily_events_count",
                  "daily_conversions_count", "config_fetched_time", "failed_config_fetched_time",
                  "app_version_int", "firebase_instance_id", "daily_error_events_count",
                  "daily_realtime_events_count", "health_monitor_sample", "android_id",
                  "adid_reporting_enabled", "ssaid_reporting_enabled", "admob_app_id",
                  "dynamite_version", "npa_metadata_value", "safelisted_events", "ga_app_id"
                },
                "app_id=?",
                new String[] {appId},
                null,
                null,
                null)) {
      if (!cursor.moveToFirst()) {
        return null;
      }
      AppInfo app = new AppInfo(uploadController.getScion(), appId);
      app.setAppInstanceId(cursor.getString(0));
      app.setGmpAppId(cursor.getString(1));
      app.setResettableDeviceIdHash(cursor.getString(2));
      app.setLastBundleIndex(cursor.getLong(3));
      app.setLastBundleStartTimestamp(cursor.getLong(4));
      app.setLastBundleEndTimestamp(cursor.getLong(5));
      app.setAppVersion(cursor.getString(6));
      app.setAppStore(cursor.getString(7));
      app.setGmpVersion(cursor.getLong(8));
      app.setDevCertHash(cursor.getLong(9));
      // A NULL measurement_enabled reads as enabled, and only a stored 0 disables measurement. The
      // two reporting flags below follow the same rule, where NULL means true.
      app.setMeasurementEnabled(cursor.isNull(10) || cursor.getInt(10) != 0);
      app.setDay(cursor.getLong(11));
      app.setDailyPublicEventsCount(cursor.getLong(12));
      app.setDailyEventsCount(cursor.getLong(13));
      app.setDailyConversionsCount(cursor.getLong(14));
      app.setConfigFetchedTime(cursor.getLong(15));
      app.setFailedConfigFetchTime(cursor.getLong(16));
      // A NULL app_version_int becomes Integer.MIN_VALUE rather than 0, so a version that was
      // never stored reads differently from a stored version 0.
      app.setAppVersionInt(cursor.isNull(17) ? Integer.MIN_VALUE : cursor.getLong(17));
      app.setFirebaseInstanceId(cursor.getString(18));
      app.setDailyErrorEventsCount(cursor.getLong(19));
      app.setDailyRealtimeEventsCount(cursor.getLong(20));
      app.setHealthMonitorSample(cursor.getString(21));
      app.setAndroidId(cursor.getLong(22));
      app.setAdidReportingEnabled(cursor.isNull(23) || cursor.getInt(23) != 0);
      app.setSsaidReportingEnabled(cursor.isNull(24) || cursor.getInt(24) != 0);
      app.setAdMobAppId(cursor.getString(25));
      app.setDynamiteVersion(cursor.getLong(26));
      // This value has three states: NULL gives null, 0 gives false and any other number gives
      // true.
      app.setNpaMetadataValue(cursor.isNull(27) ? null : cursor.getInt(27) != 0);
      // With a split limit of -1, trailing empty strings are kept, so the list always has one more
      // entry than the text has commas. For example, "a,,b," gives four entries, the last one
      // empty. updateApp writes this column with TextUtils.join on commas.
      app.setSafelistedEvents(
          cursor.isNull(28) ? null : Arrays.asList(cursor.getString(28).split(",", -1)));
      app.setGaAppId(cursor.getString(29));
      // Runs after every setter above, so the returned object reports no changes relative to the
      // row it was read from.
      app.clearModified();
      return app;
    } catch (SQLiteException e) {
      getMonitor().error().log("Error querying app. appId", Monitor.safeString(appId), e);
      return null;
    }
  }

  void updateApp(AppInfo app) {
    Preconditions.checkNotNull(app);
    checkOnWorkerThread();
    checkInitialized();
    // Writes every column that AppInfo holds. The update is tried first and the insert only when
    // the update matched no row, so the columns not listed here keep their stored values on an
    // existing app.
    ContentValues values = new ContentValues();
    values.put("app_id", app.getAppId());
    values.put("app_instance_id", app.getAppInstanceId());
    values.put("gmp_app_id", app.getGmpAppId());
    values.put("resettable_device_id_hash", app.getResettableDeviceIdHash());
    values.put("last_bundle_index", app.getLastBundleIndex());
    values.put("last_bundle_start_timestamp", app.getLastBundleStartTimestamp());
    values.put("last_bundle_end_timestamp", app.getLastBundleEndTimestamp());
    values.put("app_version", app.getAppVersion());
    values.put("app_store", app.getAppStore());
    values.put("gmp_version", app.getGmpVersion());
    values.put("dev_cert_hash", app.getDevCertHash());
    values.put("measurement_enabled", app.isMeasurementEnabled());
    values.put("day", app.getDay());
    values.put("daily_public_events_count", app.getDailyPublicEventsCount());
    values.put("daily_events_count", app.getDailyEventsCount());
    values.put("daily_conversions_count", app.getDailyConversionsCount());
    values.put("config_fetched_time", app.getConfigFetchedTime());
    values.put("failed_config_fetched_time", app.getFailedConfigFetchTime());
    values.put("app_version_int", app.getAppVersionInt());
    values.put("firebase_instance_id", app.getFirebaseInstanceId());
    values.put("daily_error_events_count", app.getDailyErrorEventsCount());
    values.put("daily_realtime_events_count", app.getDailyRealtimeEventsCount());
    values.put("health_monitor_sample", app.getHealthMonitorSample());
    values.put("android_id", app.getAndroidId());
    values.put("adid_reporting_enabled", app.isAdidReportingEnabled());
    values.put("ssaid_reporting_enabled", app.isSsaidReportingEnabled());
    values.put("admob_app_id", app.getAdMobAppId());
    values.put("dynamite_version", app.getDynamiteVersion());
    // The value may be null. ContentValues then stores SQL NULL, which queryApp reads back as null
    // rather than false.
    values.put("npa_metadata_value", app.getNpaMetadataValue());
    List<String> safelistedEvents = app.getSafelistedEvents();
    // A null list is stored as NULL, not as an empty string, so queryApp returns null for it
    // instead of a one-element list.
    values.put(
        "safelisted_events", safelistedEvents == null ? null : TextUtils.join(",", safelistedEvents));
    values.put("ga_app_id", app.getGaAppId());
    try {
      SQLiteDatabase db = getWritableDatabase();
      // An update keeps the columns that AppInfo does not hold (config, consent, counters).
      if (db.update("apps", values, "app_id=?", new String[] {app.getAppId()}) == 0
          && db.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
        // Only logged. The method returns nothing, so callers are not told that the app was not
        // stored.
        getMonitor().error().log("Failed to insert/update app (got -1). appId",
            Monitor.safeString(app.getAppId()));
      }
      // Runs after both the update and the fallback insert, including when the branch above has
      // logged a failure.
      app.clearModified();
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing app. appId", Monitor.safeString(app.getAppId()), e);
    }
  }

  /** Adds one to each count whose flag is set (all events by {@code diff}), for the given day. */
  DailyCounts incrementDailyCounts(
      long day,
      String appId,
      boolean allEvents,
      boolean publicEvents,
      boolean conversions,
      boolean errorEvents,
      boolean realtimeEvents) {
    // With diff fixed at 1, every flagged count rises by exactly one. For example, flags allEvents
    // and conversions on a row of day 5 that holds 7 events and 2 conversions, called with day 5,
    // store 8 and 3.
    return incrementDailyCounts(
        day, appId, 1, allEvents, publicEvents, conversions, errorEvents, realtimeEvents);
  }

  DailyCounts incrementDailyCounts(
      long day,
      String appId,
      long diff,
      boolean allEvents,
      boolean publicEvents,
      boolean conversions,
      boolean errorEvents,
      boolean realtimeEvents) {
    // Reads the stored day and the five counts, adds diff to the all-events count and one to each
    // other flagged count, then writes all six columns back. This method opens no transaction of
    // its own around the read and the write; a caller that needs them to be one unit can bracket
    // the call with beginTransaction.
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    DailyCounts counts = new DailyCounts();
    SQLiteDatabase db = getWritableDatabase();
    try (Cursor cursor =
        db.query(
            "apps",
            new String[] {
              "day", "daily_events_count", "daily_public_events_count", "daily_conversions_count",
              "daily_error_events_count", "daily_realtime_events_count"
            },
            "app_id=?",
            new String[] {appId},
            null,
            null,
            null)) {
      if (!cursor.moveToFirst()) {
        // An unknown app gets all-zero counts back and nothing is written. Callers see the same
        // result as for a new day with no events flagged.
        getMonitor().warn().log("Not updating daily counts, app is not known. appId",
            Monitor.safeString(appId));
        return counts;
      }
      // Counts of an earlier day start again from zero.
      if (cursor.getLong(0) == day) {
        counts.allEvents = cursor.getLong(1);
        counts.publicEvents = cursor.getLong(2);
        counts.conversions = cursor.getLong(3);
        counts.errorEvents = cursor.getLong(4);
        counts.realtimeEvents = cursor.getLong(5);
      }
      // For example, a stored day of 19000 with daily_events_count 12, called with day 19001, diff
      // 3 and allEvents set, stores 3 rather than 15, and the day column moves to 19001.
      if (allEvents) {
        // Only the all-events count takes diff; the other four counts always move by exactly one.
        counts.allEvents += diff;
      }
      if (publicEvents) {
        counts.publicEvents++;
      }
      if (conversions) {
        counts.conversions++;
      }
      if (errorEvents) {
        counts.errorEvents++;
      }
      if (realtimeEvents) {
        counts.realtimeEvents++;
      }
      ContentValues values = new ContentValues();
      values.put("day", day);
      values.put("daily_events_count", counts.allEvents);
      values.put("daily_public_events_count", counts.publicEvents);
      values.put("daily_conversions_count", counts.conversions);
      values.put("daily_error_events_count", counts.errorEvents);
      values.put("daily_realtime_events_count", counts.realtimeEvents);
      db.update("apps", values, "app_id=?", new String[] {appId});
    } catch (SQLiteException e) {
      getMonitor().error().log("Error updating daily counts. appId", Monitor.safeString(appId), e);
    }
    // When an SQLiteException is caught after the increments, the returned counts include those
    // increments even though nothing may have been written.
    return counts;
  }

  byte[] queryRemoteConfig(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    // Through queryBlob, this returns null for an unknown app, for a NULL remote_config and for a
    // failed query alike.
    return queryBlob("SELECT remote_config FROM apps WHERE app_id=?", appId);
  }

  void updateRemoteConfig(String appId, byte[] remoteConfig) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    ContentValues values = new ContentValues();
    values.put("remote_config", remoteConfig);
    try {
      // This only updates, so an app without a row gets no config, and the zero-row case is logged
      // instead of inserting. The apps row has to exist first, for example from updateApp.
      if (getWritableDatabase().update("apps", values, "app_id=?", new String[] {appId}) == 0) {
        getMonitor().error().log("Failed to update remote config (got 0). appId",
            Monitor.safeString(appId));
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing remote config. appId", Monitor.safeString(appId), e);
    }
  }

  /** The app with raw events whose config was fetched before {@code cutoffTime}, if any. */
  String nextAppWithExpiredConfigAndRawEvents(long cutoffTime) {
    checkOnWorkerThread();
    checkInitialized();
    // The cutoff is bound as text, and SQLite converts it to a number because config_fetched_time
    // has INTEGER affinity. Among matching apps, the one with the smallest
    // failed_config_fetched_time comes first, and in SQLite's ascending order a NULL sorts before
    // any number.
    return queryString(
        "SELECT app_id FROM apps WHERE app_id IN (SELECT DISTINCT app_id FROM raw_events)"
            + " AND config_fetched_time < ? ORDER BY failed_config_fetched_time LIMIT 1",
        String.valueOf(cutoffTime));
  }

  void updateConsentSettings(String appId, ConsentSettings settings) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotNull(settings);
    checkOnWorkerThread();
    checkInitialized();
    ContentValues values = new ContentValues();
    values.put("app_id", appId);
    // The whole consent state is kept as the text from toGcsParam, and queryConsentSettings
    // rebuilds it with fromGcsParam. CONFLICT_REPLACE on the app_id key keeps exactly one row per
    // app.
    values.put("consent_state", settings.toGcsParam());
    try {
      if (getWritableDatabase()
              .insertWithOnConflict("consent_settings", null, values, SQLiteDatabase.CONFLICT_REPLACE)
          == -1) {
        getMonitor().error().log("Failed to insert/update consent setting (got -1). appId",
            Monitor.safeString(appId));
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing consent setting. appId", Monitor.safeString(appId), e);
    }
  }

  ConsentSettings queryConsentSettings(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    String gcs = queryString("SELECT consent_state FROM consent_settings WHERE app_id=?", appId);
    // A missing row or a failed query gives null, not a default settings object.
    return gcs == null ? null : ConsentSettings.fromGcsParam(gcs);
  }

  /** Answers the number of first opens recorded for the app before this one, and counts this one. */
  long queryFirstOpenCountAndIncrement(String appId) {
    // For example, with first_open_count NULL the first call returns 0 and stores 1, and the next
    // call returns 1 and stores 2. An unknown app returns 0 and nothing is stored.
    return queryCountAndIncrement(appId, "first_open_count");
  }

  /** Keeps the number of installs seen before the app's data was cleared. */
  void ensurePreviousInstallCountIsRecorded(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    try {
      // The IS NULL condition makes this a one-time write: later calls leave the recorded number
      // alone even after first_open_count grows. A NULL first_open_count is recorded as 0. An
      // unknown app changes no row.
      getWritableDatabase()
          .execSQL(
              "UPDATE apps SET previous_install_count=IFNULL(first_open_count, 0) WHERE app_id=?"
                  + " AND previous_install_count IS NULL",
              new Object[] {appId});
    } catch (SQLiteException e) {
      getMonitor().error().log("Error recording previous install count. appId",
          Monitor.safeString(appId), e);
    }
  }

  private long queryCountAndIncrement(String appId, String column) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    SQLiteDatabase db = getWritableDatabase();
    // Keeps the read and the write of the count in one transaction on the shared connection. If
    // the caller already opened a transaction, this one nests inside it.
    db.beginTransaction();
    try {
      // IFNULL turns a NULL column into 0, so the -1 default only comes back when no apps row
      // matched; -1 therefore marks an unknown app. An SQLiteException rethrown by queryLong is
      // caught below.
      long count = queryLong("SELECT IFNULL(" + column + ", 0) FROM apps WHERE app_id=?", -1, appId);
      if (count == -1) {
        getMonitor().warn().log("Not counting, app is not known. appId", Monitor.safeString(appId));
        // Returning here skips setTransactionSuccessful, so endTransaction in the finally block
        // rolls back. Nothing was written yet, but under Android's nesting rules this also makes a
        // caller's outer transaction roll back when it ends.
        return 0;
      }
      // The column name is pasted into the SQL text rather than bound, so it must be one of the
      // fixed names this class passes, such as the one from queryFirstOpenCountAndIncrement.
      db.execSQL("UPDATE apps SET " + column + "=? WHERE app_id=?", new Object[] {count + 1, appId});
      db.setTransactionSuccessful();
      return count;
    } catch (SQLiteException e) {
      getMonitor().error().log("Error updating " + column + ". appId", Monitor.safeString(appId), e);
      // This 0 is indistinguishable from a real count of 0, and the transaction rolls back, so
      // nothing is stored.
      return 0;
    } finally {
      db.endTransaction();
    }
  }

  /** Deletes everything stored for the app, the app's row included. */
  void clearApplicationData(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    SQLiteDatabase db = getWritableDatabase();
    // Totals the deleted rows across all tables, only for the log line below.
    int deleted = 0;
    try {
      String[] args = {appId};
      // APP_TABLES holds every table except apps, so this loop plus the delete below remove every
      // row that carries this app_id. No transaction is opened here, so a failure partway leaves
      // the earlier tables already cleared unless the caller opened one.
      for (String table : APP_TABLES) {
        deleted += db.delete(table, "app_id=?", args);
      }
      deleted += db.delete("apps", "app_id=?", args);
      getMonitor().verbose().log("Deleted application data. app, records", appId, deleted);
    } catch (SQLiteException e) {
      getMonitor().error().log("Error deleting application data. appId",
          Monitor.safeString(appId), e);
    }
  }

  /**
   * Deletes the app's collected data (events, user properties, conditional user properties,
   * queued bundles, audience results); the app's row, config and filters stay.
   */
  void resetAnalyticsData(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    SQLiteDatabase db = getWritableDatabase();
    try {
      String[] args = {appId};
      int deleted = 0;
      // Unlike APP_TABLES, this list leaves out event_filters, property_filters and
      // consent_settings, so audience definitions and consent survive. The apps row, with its
      // daily counts and install counters, also stays.
      for (String table :
          new String[] {
            "events", "user_attributes", "conditional_properties", "raw_events",
            "raw_events_metadata", "queue", "audience_filter_values", "main_event_params",
            "default_event_params"
          }) {
        deleted += db.delete(table, "app_id=?", args);
      }
      if (deleted > 0) {
        getMonitor().verbose().log("Reset analytics data. app, records", appId, deleted);
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error resetting analytics data. appId", Monitor.safeString(appId), e);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // events

  EventAggregates queryEventAggregates(String appId, String name) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(name);
    checkOnWorkerThread();
    checkInitialized();
    // Returns null for an event with no row and on failure. A NULL last_bundled_timestamp becomes
    // 0, while the four later columns keep NULL as null; last_exempt_from_sampling reads true only
    // when it is stored as exactly 1.
    try (Cursor cursor =
        getWritableDatabase()
            .query(
                "events",
                new String[] {
                  "lifetime_count", "current_bundle_count", "current_session_count",
                  "last_fire_timestamp", "last_bundled_timestamp", "last_bundled_day",
                  "last_sampled_complex_event_id", "last_sampling_rate",
                  "last_exempt_from_sampling"
                },
                "app_id=? and name=?",
                new String[] {appId, name},
                null,
                null,
                null)) {
      if (!cursor.moveToFirst()) {
        return null;
      }
      return new EventAggregates(
          appId,
          name,
          cursor.getLong(0),
          cursor.getLong(1),
          cursor.getLong(2),
          cursor.getLong(3),
          cursor.isNull(4) ? 0 : cursor.getLong(4),
          cursor.isNull(5) ? null : cursor.getLong(5),
          cursor.isNull(6) ? null : cursor.getLong(6),
          cursor.isNull(7) ? null : cursor.getLong(7),
          cursor.isNull(8) ? null : cursor.getLong(8) == 1);
    } catch (SQLiteException e) {
      getMonitor().error().log("Error querying events. appId", Monitor.safeString(appId),
          getLogFormatUtils().formatEventName(name), e);
      return null;
    }
  }

  void updateEventAggregates(EventAggregates aggregates) {
    Preconditions.checkNotNull(aggregates);
    checkOnWorkerThread();
    checkInitialized();
    ContentValues values = new ContentValues();
    values.put("app_id", aggregates.appId);
    values.put("name", aggregates.name);
    values.put("lifetime_count", aggregates.lifetimeCount);
    values.put("current_bundle_count", aggregates.currentBundleCount);
    values.put("current_session_count", aggregates.currentSessionCount);
    values.put("last_fire_timestamp", aggregates.lastFireTimestamp);
    values.put("last_bundled_timestamp", aggregates.lastBundledTimestamp);
    values.put("last_bundled_day", aggregates.lastBundledDay);
    values.put("last_sampled_complex_event_id", aggregates.lastSampledComplexEventId);
    values.put("last_sampling_rate", aggregates.lastSamplingRate);
    // A Boolean is stored as 1 or 0 and a null as NULL, which matches the exactly-1 test used when
    // reading.
    values.put(
        "last_exempt_from_sampling",
        aggregates.lastExemptFromSampling == null ? null : aggregates.lastExemptFromSampling ? 1 : 0);
    try {
      // CONFLICT_REPLACE on the (app_id, name) key rewrites the whole row, so every column has to
      // be set above; a column left out would come back as NULL.
      if (getWritableDatabase()
              .insertWithOnConflict("events", null, values, SQLiteDatabase.CONFLICT_REPLACE)
          == -1) {
        getMonitor().error().log("Failed to insert/update event aggregates (got -1). appId",
            Monitor.safeString(aggregates.appId));
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing event aggregates. appId",
          Monitor.safeString(aggregates.appId), e);
    }
  }

  /** The event's aggregates counted once more in the bundle and the session, or new ones. */
  EventAggregates incrementOrCreateEventAggregates(
      String appId, GmpMeasurement.Event event, String name) {
    // When there is no row, new aggregates are built with lifetime, bundle and session counts of 1
    // and the event's own time as the last fire time. Nothing is written here in either case; the
    // result reaches the table only through updateEventAggregates.
    EventAggregates aggregates = queryEventAggregates(appId, name);
    if (aggregates == null) {
      getMonitor().warn().log("Event aggregate wasn't created during raw event logging. appId, event",
          Monitor.safeString(appId), getLogFormatUtils().formatEventName(name));
      return new EventAggregates(
          appId, name, 1, 1, 1, event.getTimestampMillis(), 0, null, null, null, null);
    }
    return aggregates.incrementCountIncludingSessionCount();
  }

  /** The number of public (not underscore-prefixed) event names the app has used. */
  long queryPublicEventNamesCount(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    // With ! as the escape character, the pattern matches names whose first character is a literal
    // underscore, so NOT LIKE counts the other names. Without the escape, _ would match any one
    // character and every non-empty name would be excluded.
    return queryLong(
        "SELECT COUNT(1) FROM events WHERE app_id=? AND name NOT LIKE '!_%' ESCAPE '!'", 0, appId);
  }

  void resetAllSessionScopedEventCountsForApp(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    ContentValues values = new ContentValues();
    // Only current_session_count is reset, for every event of the app; lifetime and bundle counts
    // stay as they are.
    values.put("current_session_count", 0);
    try {
      getWritableDatabase().update("events", values, "app_id=?", new String[] {appId});
    } catch (SQLiteException e) {
      getMonitor().error().log("Error resetting session-scoped event counts. appId",
          Monitor.safeString(appId), e);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // user properties

  /**
   * Stores the property, replacing one of the same name; a new name is refused (false) once the
   * app holds the maximum number of properties, of public ones, or of one origin's.
   */
  boolean updateUserProperty(UserProperty property) {
    Preconditions.checkNotNull(property);
    checkOnWorkerThread();
    checkInitialized();
    // The limits apply only to a name the app does not hold yet. Replacing an existing property is
    // always allowed, even when the app is at a limit.
    if (queryUserProperty(property.appId, property.name) == null) {
      if (Utils.isInternalName(property.name)) {
        // Names accepted by Utils.isInternalName are checked against the number of
        // underscore-prefixed rows and the overall maximum, not against the public or per-origin
        // limits.
        if (queryLong("SELECT COUNT(1) FROM user_attributes WHERE app_id=? AND name LIKE '!_%' ESCAPE '!'",
                0, property.appId)
            >= getConfig().getMaxUserProperties()) {
          return false;
        }
      } else {
        // Public names face two limits: the per-app public maximum, counted over rows without a
        // leading underscore, and then the per-origin maximum.
        if (queryLong("SELECT COUNT(1) FROM user_attributes WHERE app_id=? AND name NOT LIKE '!_%' ESCAPE '!'",
                0, property.appId)
            >= getConfig().getMaxPublicUserProperties(property.appId)) {
          return false;
        }
        // The per-origin count covers every row with the same origin text, internal names
        // included. A property named _npa skips this check.
        if (!"_npa".equals(property.name)
            && queryLong("SELECT COUNT(1) FROM user_attributes WHERE app_id=? AND origin=?",
                    0, property.appId, String.valueOf(property.origin))
                >= getConfig().getMaxUserPropertiesPerOrigin()) {
          return false;
        }
      }
    }
    ContentValues values = new ContentValues();
    values.put("app_id", property.appId);
    values.put("origin", property.origin);
    values.put("name", property.name);
    values.put("set_timestamp", property.setTimestamp);
    // putValue throws IllegalArgumentException for any type other than String, Long or Double.
    // That exception is not caught in this method, so nothing is written and it reaches the
    // caller.
    putValue(values, "value", property.value);
    try {
      if (getWritableDatabase()
              .insertWithOnConflict("user_attributes", null, values, SQLiteDatabase.CONFLICT_REPLACE)
          == -1) {
        getMonitor().error().log("Failed to insert/update user property (got -1). appId",
            Monitor.safeString(property.appId));
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing user property. appId",
          Monitor.safeString(property.appId), e);
    }
    // Returns true after any write attempt, including one that failed and was only logged; false
    // only means that a limit refused a new name.
    return true;
  }

  UserProperty queryUserProperty(String appId, String name) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(name);
    checkOnWorkerThread();
    checkInitialized();
    // The key (app_id, name) allows at most one matching row, so the first element is the only
    // possible match. A stored value of an unreadable type also yields null.
    List<UserProperty> properties =
        queryUserPropertiesWhere(appId, "app_id=? AND name=?", new String[] {appId, name});
    return properties.isEmpty() ? null : properties.get(0);
  }

  List<UserProperty> queryUserProperties(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    return queryUserPropertiesWhere(appId, "app_id=?", new String[] {appId});
  }

  /** The app's properties set by {@code origin} (any when empty) whose names start with the prefix. */
  List<UserProperty> queryUserProperties(String appId, String origin, String namePrefix) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    List<String> args = new ArrayList<>();
    String where = whereOriginAndPrefix(appId, origin, namePrefix, args);
    return queryUserPropertiesWhere(appId, where, args.toArray(new String[0]));
  }

  private List<UserProperty> queryUserPropertiesWhere(String appId, String where, String[] args) {
    List<UserProperty> properties = new ArrayList<>();
    // Rows come in rowid order, capped at getMaxUserProperties, so rows past the cap are never
    // returned. Rows with an unreadable value are skipped, so the list can be shorter than the
    // number of matching rows.
    try (Cursor cursor =
        getWritableDatabase()
            .query(
                "user_attributes",
                new String[] {"name", "origin", "set_timestamp", "value"},
                where,
                args,
                null,
                null,
                "rowid",
                String.valueOf(getConfig().getMaxUserProperties()))) {
      while (cursor.moveToNext()) {
        // getValue returns null for a BLOB or NULL column, and such a row is skipped after
        // logging.
        Object value = getValue(cursor, 3);
        if (value == null) {
          getMonitor().error().log("Read invalid user property value, ignoring it. appId",
              Monitor.safeString(appId));
          continue;
        }
        // The constructor gets the origin (index 1) before the name (index 0), which is the
        // reverse of the projection order.
        properties.add(
            new UserProperty(appId, cursor.getString(1), cursor.getString(0), cursor.getLong(2), value));
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error querying user properties. appId", Monitor.safeString(appId), e);
    }
    return properties;
  }

  void removeUserAttribute(String appId, String name) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(name);
    checkOnWorkerThread();
    checkInitialized();
    try {
      getWritableDatabase().delete("user_attributes", "app_id=? and name=?", new String[] {appId, name});
    } catch (SQLiteException e) {
      getMonitor().error().log("Error deleting user property. appId", Monitor.safeString(appId),
          getLogFormatUtils().formatUserPropertyName(name), e);
    }
  }

  /** Keeps the {@code keep} most recently set lifetime value (currency) properties of the app. */
  void pruneCurrencies(String appId, long keep) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    try {
      // The subquery picks the names of the keep most recently set matching properties, and every
      // other matching row is deleted. The pattern matches names that start with a literal _ltv_.
      // Math.max turns a negative keep into 0, which deletes them all, whereas in SQLite a
      // negative LIMIT means no limit. For example, four matching properties with keep 2 lose the
      // two oldest.
      getWritableDatabase()
          .execSQL(
              "DELETE FROM user_attributes WHERE app_id=? AND name LIKE '!_ltv!_%' ESCAPE '!'"
                  + " AND name NOT IN (SELECT name FROM user_attributes WHERE app_id=?"
                  + " AND name LIKE '!_ltv!_%' ESCAPE '!' ORDER BY set_timestamp DESC LIMIT ?)",
              new Object[] {appId, appId, Math.max(0, keep)});
    } catch (SQLiteException e) {
      getMonitor().error().log("Error pruning currencies. appId", Monitor.safeString(appId), e);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // conditional user properties

  /**
   * Stores the conditional property; a new one is refused (false) once the app holds the maximum
   * number.
   */
  boolean updateConditionalUserProperty(ConditionalUserPropertyParcel property) {
    Preconditions.checkNotNull(property);
    checkOnWorkerThread();
    checkInitialized();
    // The count limit only blocks a new name. A property already stored under this app and name is
    // replaced even when the app is at the maximum.
    if (queryConditionalUserProperty(property.packageName, property.userAttribute.name) == null
        && queryLong("SELECT COUNT(1) FROM conditional_properties WHERE app_id=?", 0,
                property.packageName)
            >= getConfig().getMaxConditionalUserProperties()) {
      return false;
    }
    ContentValues values = new ContentValues();
    values.put("app_id", property.packageName);
    values.put("origin", property.origin);
    values.put("name", property.userAttribute.name);
    // checkNotNull throws for a null value before anything is written, and putValue accepts only
    // String, Long or Double.
    putValue(values, "value", Preconditions.checkNotNull(property.userAttribute.getValue()));
    values.put("active", property.active);
    values.put("trigger_event_name", property.triggerEventName);
    values.put("trigger_timeout", property.triggerTimeout);
    // The three event parcels are stored as the bytes from setParcelHelper.
    // queryConditionalUserPropertiesWhere rebuilds them with unmarshall and EventParcel.CREATOR,
    // which turns a NULL column into a null event.
    values.put("timed_out_event", getUtils().setParcelHelper(property.timedOutEvent));
    values.put("creation_timestamp", property.creationTimestamp);
    values.put("triggered_event", getUtils().setParcelHelper(property.triggeredEvent));
    // The attribute's set timestamp is stored as triggered_timestamp.
    // queryExpiredConditionalUserProperties adds time_to_live to it, and the reader passes it back
    // as the attribute's timestamp.
    values.put("triggered_timestamp", property.userAttribute.setTimestamp);
    values.put("time_to_live", property.timeToLive);
    values.put("expired_event", getUtils().setParcelHelper(property.expiredEvent));
    try {
      if (getWritableDatabase()
              .insertWithOnConflict(
                  "conditional_properties", null, values, SQLiteDatabase.CONFLICT_REPLACE)
          == -1) {
        getMonitor().error().log("Failed to insert/update conditional user property (got -1)",
            Monitor.safeString(property.packageName));
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing conditional user property",
          Monitor.safeString(property.packageName), e);
    }
    // Returns true even when the insert failed and was only logged; false only means the count
    // limit refused a new property.
    return true;
  }

  ConditionalUserPropertyParcel queryConditionalUserProperty(String appId, String name) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(name);
    checkOnWorkerThread();
    checkInitialized();
    List<ConditionalUserPropertyParcel> properties =
        queryConditionalUserPropertiesWhere("app_id=? AND name=?", appId, name);
    return properties.isEmpty() ? null : properties.get(0);
  }

  /** The app's conditional properties set by {@code origin} (any when empty), by name prefix. */
  List<ConditionalUserPropertyParcel> queryConditionalUserProperties(
      String appId, String origin, String namePrefix) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    List<String> args = new ArrayList<>();
    String where = whereOriginAndPrefix(appId, origin, namePrefix, args);
    return queryConditionalUserPropertiesWhere(where, args.toArray(new String[0]));
  }

  /** Inactive properties whose trigger timeout has passed. */
  List<ConditionalUserPropertyParcel> queryTimedOutConditionalUserProperties(
      String appId, long now) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    // For example, a row created at 1000 with a timeout of 500 is returned once now passes 1500,
    // and a timeout of 0 never times out. The CAST is needed because the bound argument is text:
    // SQLite ranks any number below any text, so without it the comparison would hold for every
    // row.
    return queryConditionalUserPropertiesWhere(
        "app_id=? AND active=0 AND trigger_timeout!=0 AND creation_timestamp+trigger_timeout<CAST(? AS INTEGER)",
        appId, String.valueOf(now));
  }

  /** Active properties whose time to live has passed since they were set. */
  List<ConditionalUserPropertyParcel> queryExpiredConditionalUserProperties(
      String appId, long now) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    // For example, an active row triggered at 2000 with a time to live of 300 is returned once now
    // passes 2300. A time to live of 0 never expires, and the CAST gives a numeric comparison for
    // the same reason as in the timed-out query.
    return queryConditionalUserPropertiesWhere(
        "app_id=? AND active!=0 AND time_to_live!=0 AND triggered_timestamp+time_to_live<CAST(? AS INTEGER)",
        appId, String.valueOf(now));
  }

  /** Inactive properties that wait for this event, and have not timed out. */
  List<ConditionalUserPropertyParcel> queryTriggeredConditionalUserProperties(
      String appId, String eventName, long now) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(eventName);
    checkOnWorkerThread();
    checkInitialized();
    // For one event name, this is the opposite of the timed-out query: a row with a timeout of 0
    // waits without end, and any other row qualifies while now is at most creation time plus
    // timeout, the bound included.
    return queryConditionalUserPropertiesWhere(
        "app_id=? AND active=0 AND trigger_event_name=?"
            + " AND (trigger_timeout=0 OR creation_timestamp+trigger_timeout>=CAST(? AS INTEGER))",
        appId, eventName, String.valueOf(now));
  }

  int removeConditionalUserProperty(String appId, String name) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(name);
    checkOnWorkerThread();
    checkInitialized();
    try {
      // Returns the number of deleted rows, which the key limits to 0 or 1, and 0 on failure.
      return getWritableDatabase()
          .delete("conditional_properties", "app_id=? and name=?", new String[] {appId, name});
    } catch (SQLiteException e) {
      getMonitor().error().log("Error deleting conditional property",
          Monitor.safeString(appId), getLogFormatUtils().formatUserPropertyName(name), e);
      return 0;
    }
  }

  private List<ConditionalUserPropertyParcel> queryConditionalUserPropertiesWhere(
      String where, String... args) {
    List<ConditionalUserPropertyParcel> properties = new ArrayList<>();
    // Capped at getMaxConditionalUserProperties rows in rowid order. The split pattern removes
    // each comma with any spaces after it. Indices: 1 origin, 2 name, 4 creation_timestamp, 5
    // active, 6 trigger_event_name, 7 trigger_timeout, 8 to 9 timed-out and triggered events, 10
    // triggered_timestamp, 11 time_to_live, 12 expired_event.
    try (Cursor cursor =
        getWritableDatabase()
            .query(
                "conditional_properties",
                CONDITIONAL_PROPERTY_COLUMNS.split(", *"),
                where,
                args,
                null,
                null,
                "rowid",
                String.valueOf(getConfig().getMaxConditionalUserProperties()))) {
      while (cursor.moveToNext()) {
        String appId = cursor.getString(0);
        Object value = getValue(cursor, 3);
        // A row whose value is a BLOB or NULL is dropped here; getValue has already logged it.
        if (value == null) {
          continue;
        }
        boolean active = cursor.getInt(5) != 0;
        // The origin at index 1 is passed twice: to the parcel and to the nested attribute.
        properties.add(
            new ConditionalUserPropertyParcel(
                appId,
                cursor.getString(1),
                new UserAttributeParcel(cursor.getString(2), cursor.getLong(10), value,
                    cursor.getString(1)),
                cursor.getLong(4),
                active,
                cursor.getString(6),
                unmarshall(cursor.getBlob(8), EventParcel.CREATOR),
                cursor.getLong(7),
                unmarshall(cursor.getBlob(9), EventParcel.CREATOR),
                cursor.getLong(11),
                unmarshall(cursor.getBlob(12), EventParcel.CREATOR)));
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error querying conditional user property value", e);
    }
    return properties;
  }

  // ---------------------------------------------------------------------------------------------
  // raw events, their metadata and the queue of bundles

  /** Stores the bundle fields of raw events once; answers the key that raw events refer to. */
  long insertIfNotExistsRawEventMetadata(GmpMeasurement.MeasurementBundle metadata)
      throws IOException {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotNull(metadata);
    Preconditions.checkNotEmpty(metadata.getAppId());
    byte[] data = metadata.toByteArray();
    // The fingerprint is computed from the serialized bytes, so the same metadata used by many
    // events maps to a single row. With CONFLICT_IGNORE, a repeat insert keeps the existing row.
    long fingerprint = getUploadUtils().get64LsbMd5(data);
    ContentValues values = new ContentValues();
    values.put("app_id", metadata.getAppId());
    values.put("metadata_fingerprint", fingerprint);
    values.put("metadata", data);
    try {
      getWritableDatabase()
          .insertWithOnConflict("raw_events_metadata", null, values, SQLiteDatabase.CONFLICT_IGNORE);
      // Returns the fingerprint even when the insert was ignored as a duplicate, because raw
      // events only need the key.
      return fingerprint;
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing raw event metadata. appId",
          Monitor.safeString(metadata.getAppId()), e);
      // Rethrown as IOException, so the caller has to handle this failure, unlike most writers
      // here, which only log.
      throw new IOException(e);
    }
  }

  /** Stores a raw event; false when it was not stored. */
  boolean insertRawEvent(Event rawEvent, long metadataFingerprint, boolean realtime) {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotNull(rawEvent);
    Preconditions.checkNotEmpty(rawEvent.appId);
    // The whole event goes into data through convertToEventProto. Name and timestamp also get
    // their own columns, and selectRawEvents overwrites the parsed event's name and timestamp with
    // those columns.
    byte[] data = getUploadUtils().convertToEventProto(rawEvent).toByteArray();
    ContentValues values = new ContentValues();
    values.put("app_id", rawEvent.appId);
    values.put("name", rawEvent.name);
    values.put("timestamp", rawEvent.timestamp);
    values.put("metadata_fingerprint", metadataFingerprint);
    values.put("data", data);
    values.put("realtime", realtime ? 1 : 0);
    try {
      if (getWritableDatabase().insert("raw_events", null, values) == -1) {
        getMonitor().error().log("Failed to insert raw event (got -1). appId",
            Monitor.safeString(rawEvent.appId));
        return false;
      }
      return true;
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing raw event. appId", Monitor.safeString(rawEvent.appId), e);
      return false;
    }
  }

  /**
   * Hands the selector the raw events of one bundle: those of {@code appId}, or else of the
   * first app whose config was fetched before {@code configCutoffTime}, sharing the metadata of
   * the first one, up to row {@code maxRowId} when it is not -1, oldest first.
   */
  void selectRawEvents(
      String appId, long configCutoffTime, long maxRowId, RawEventSelector selector) {
    Preconditions.checkNotNull(selector);
    checkOnWorkerThread();
    checkInitialized();
    SQLiteDatabase db = getWritableDatabase();
    try {
      // The row-limit clause and its argument are added together in every query below, so the ?
      // placeholders and the argument lists stay aligned.
      String rowLimit = maxRowId == -1 ? "" : " AND rowid<=?";
      String fingerprint;
      // With no appId, the lowest-rowid raw event of any app whose config was fetched at or after
      // the cutoff fixes both the app and the metadata fingerprint for the rest of the selection.
      if (TextUtils.isEmpty(appId)) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(configCutoffTime));
        if (maxRowId != -1) {
          args.add(String.valueOf(maxRowId));
        }
        try (Cursor cursor =
            db.rawQuery(
                "SELECT app_id, metadata_fingerprint FROM raw_events WHERE app_id IN"
                    + " (SELECT app_id FROM apps WHERE config_fetched_time>=?)"
                    + rowLimit + " ORDER BY rowid LIMIT 1",
                args.toArray(new String[0]))) {
          if (!cursor.moveToFirst()) {
            return;
          }
          appId = cursor.getString(0);
          // The fingerprint is read as text and later bound as text; the INTEGER affinity of
          // metadata_fingerprint turns it back into a number when compared.
          fingerprint = cursor.getString(1);
        }
      } else {
        List<String> args = new ArrayList<>();
        args.add(appId);
        if (maxRowId != -1) {
          args.add(String.valueOf(maxRowId));
        }
        // With an appId, the app's oldest raw event within the row limit supplies the fingerprint;
        // when there is none, the selector is never called.
        fingerprint =
            queryString(
                "SELECT metadata_fingerprint FROM raw_events WHERE app_id=?" + rowLimit
                    + " ORDER BY rowid LIMIT 1",
                args.toArray(new String[0]));
        if (fingerprint == null) {
          return;
        }
      }
      byte[] metadataBytes =
          queryBlob(
              "SELECT metadata FROM raw_events_metadata WHERE app_id=? AND metadata_fingerprint=?",
              appId, fingerprint);
      // The selector has had no call yet, so a missing metadata row gives it nothing at all.
      if (metadataBytes == null) {
        getMonitor().error().log("Raw event metadata record is missing. appId",
            Monitor.safeString(appId));
        return;
      }
      try {
        selector.setMetadata(GmpMeasurement.MeasurementBundle.parseFrom(metadataBytes));
      } catch (InvalidProtocolBufferException e) {
        getMonitor().error().log("Data loss. Failed to merge raw event metadata. appId",
            Monitor.safeString(appId), e);
        return;
      }
      // Only events that share the first event's fingerprint are selected, so events stored with
      // other metadata stay for a later call. The rowid order here is insertion order.
      List<String> args = new ArrayList<>();
      args.add(appId);
      args.add(fingerprint);
      if (maxRowId != -1) {
        args.add(String.valueOf(maxRowId));
      }
      try (Cursor cursor =
          db.rawQuery(
              "SELECT rowid, name, timestamp, data FROM raw_events WHERE app_id=?"
                  + " AND metadata_fingerprint=?" + rowLimit + " ORDER BY rowid",
              args.toArray(new String[0]))) {
        while (cursor.moveToNext()) {
          long rowId = cursor.getLong(0);
          GmpMeasurement.Event event;
          try {
            // The name and timestamp columns replace whatever the stored bytes held for those
            // fields.
            event =
                GmpMeasurement.Event.parseFrom(cursor.getBlob(3)).toBuilder()
                    .setName(cursor.getString(1))
                    .setTimestampMillis(cursor.getLong(2))
                    .build();
          } catch (InvalidProtocolBufferException e) {
            getMonitor().error().log("Data loss. Failed to merge raw event. appId",
                Monitor.safeString(appId), e);
            // A row that fails to parse is skipped, so its rowid never reaches add.
            continue;
          }
          // The selector can stop the selection early; the events not yet handed over stay stored.
          if (!selector.add(rowId, event)) {
            return;
          }
        }
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Data loss. Error selecting raw event. appId",
          Monitor.safeString(appId), e);
    }
  }

  void deleteRawEvents(List<Long> rowIds) {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotNull(rowIds);
    // Issues one DELETE per id, with no transaction of its own. An empty list is refused by
    // checkArgument, and an SQLiteException reaches the caller.
    Preconditions.checkArgument(!rowIds.isEmpty());
    SQLiteDatabase db = getWritableDatabase();
    for (Long rowId : rowIds) {
      db.delete("raw_events", "rowid=?", new String[] {String.valueOf(rowId)});
    }
  }

  /** Deletes the app's raw event metadata that no raw event refers to any more. */
  void deleteUnusedRawEventsMetadata(String appId) {
    checkOnWorkerThread();
    checkInitialized();
    try {
      // Metadata rows that no remaining raw event of the app refers to are deleted. Because
      // metadata_fingerprint is NOT NULL in raw_events, the NOT IN list never holds NULL, which
      // would make the test never true.
      getWritableDatabase()
          .delete(
              "raw_events_metadata",
              "app_id=? AND metadata_fingerprint NOT IN"
                  + " (SELECT DISTINCT metadata_fingerprint FROM raw_events WHERE app_id=?)",
              new String[] {appId, appId});
    } catch (SQLiteException e) {
      getMonitor().error().log("Failed to remove unused event metadata. appId",
          Monitor.safeString(appId), e);
    }
  }

  /** Deletes the app's oldest raw events above the number it may store; answers how many. */
  long deleteRawEventsOverAbsoluteLimit(String appId) {
    Preconditions.checkNotEmpty(appId);
    checkOnWorkerThread();
    checkInitialized();
    try {
      // The subquery orders the app's rows newest first and skips max of them, and LIMIT -1 means
      // no limit in SQLite, so every older row is deleted. For example, 1005 rows with a maximum
      // of 1000 lose the five oldest, and the method returns 5.
      int max = getConfig().getMaxEventsStored(appId);
      return getWritableDatabase()
          .delete(
              "raw_events",
              "rowid IN (SELECT rowid FROM raw_events WHERE app_id=?"
                  + " ORDER BY rowid DESC LIMIT -1 OFFSET CAST(? AS INTEGER))",
              new String[] {appId, String.valueOf(max)});
    } catch (SQLiteException e) {
      getMonitor().error().log("Error deleting over the limit events. appId",
          Monitor.safeString(appId), e);
      return 0;
    }
  }

  boolean hasRawEvents() {
    // queryLong rethrows SQL failures, so an error here reaches the caller instead of reading as
    // false.
    return queryLong("SELECT COUNT(1) > 0 FROM raw_events", 0) != 0;
  }

  boolean hasRealtimeRawEvents() {
    return queryLong("SELECT COUNT(1) > 0 FROM raw_events WHERE realtime=1", 0) != 0;
  }

  long getLastRawEventRowId() {
    // Returns -1 when the table is empty, because MAX over no rows is NULL; selectRawEvents treats
    // -1 as no row limit.
    return queryLong("SELECT MAX(rowid) FROM raw_events", -1);
  }

  long queryLatestRawEventTime() {
    // Returns 0 when the table is empty, for the same reason: MAX gives NULL and the default is
    // used.
    return queryLong("SELECT MAX(timestamp) FROM raw_events", 0);
  }

  /** Queues a bundle for upload; false when it could not be stored. */
  boolean insertBundle(GmpMeasurement.MeasurementBundle bundle, boolean hasRealtime) {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotNull(bundle);
    Preconditions.checkNotEmpty(bundle.getAppId());
    // An end timestamp is required because bundle_end_timestamp is NOT NULL, and
    // maybeDeleteStaleBundles measures a bundle's age by it.
    Preconditions.checkArgument(bundle.hasEndTimestampMillis());
    ContentValues values = new ContentValues();
    values.put("app_id", bundle.getAppId());
    values.put("bundle_end_timestamp", bundle.getEndTimestampMillis());
    values.put("data", bundle.toByteArray());
    values.put("has_realtime", hasRealtime ? 1 : 0);
    // create_timestamp records the time of queueing from the component clock, separate from the
    // bundle's own end timestamp.
    values.put("create_timestamp", getClock().currentTimeMillis());
    // retry_count stays NULL when the bundle carries none; incrementRetryCounter and the
    // stale-bundle delete treat NULL as 0 through IFNULL.
    if (bundle.hasRetryCounter()) {
      values.put("retry_count", bundle.getRetryCounter());
    }
    try {
      if (getWritableDatabase().insert("queue", null, values) == -1) {
        getMonitor().error().log("Failed to insert bundle (got -1). appId",
            Monitor.safeString(bundle.getAppId()));
        return false;
      }
      return true;
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing bundle. appId", Monitor.safeString(bundle.getAppId()), e);
      return false;
    }
  }

  /** The app of the oldest queued bundle, or null. */
  String queryNextBundleAppId() {
    checkOnWorkerThread();
    checkInitialized();
    // rowid order is insertion order, so this is the app of the bundle queued first, or null when
    // the queue is empty or the query fails.
    return queryString("SELECT app_id FROM queue ORDER BY rowid LIMIT 1");
  }

  /**
   * The app's queued bundles, oldest first, with their row ids: at most {@code maxBundles}, and
   * as many as fit in {@code maxSize} bytes, the first always.
   */
  List<Pair<GmpMeasurement.MeasurementBundle, Long>> queryBundles(
      String appId, int maxBundles, int maxSize) {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkArgument(maxBundles > 0);
    Preconditions.checkArgument(maxSize > 0);
    Preconditions.checkNotEmpty(appId);
    List<Pair<GmpMeasurement.MeasurementBundle, Long>> bundles = new ArrayList<>();
    try (Cursor cursor =
        getWritableDatabase()
            .query(
                "queue",
                new String[] {"rowid", "data", "retry_count"},
                "app_id=?",
                new String[] {appId},
                null,
                null,
                "rowid",
                String.valueOf(maxBundles))) {
      // For example, a maxSize of 100 with blobs of 60, 30 and 20 bytes returns the first two, 90
      // bytes in all, because the third would reach 110. A first blob of 150 bytes is still
      // returned, alone, so one oversized bundle does not stop uploads.
      int size = 0;
      while (cursor.moveToNext()) {
        long rowId = cursor.getLong(0);
        byte[] data = cursor.getBlob(1);
        // The size test runs before parsing, and size grows only when a blob parses. A blob that
        // fails to parse is neither counted nor returned, and while the list is empty the next
        // blob is accepted whatever its size.
        if (!bundles.isEmpty() && size + data.length > maxSize) {
          break;
        }
        try {
          GmpMeasurement.MeasurementBundle.Builder bundle =
              GmpMeasurement.MeasurementBundle.parseFrom(data).toBuilder();
          if (!cursor.isNull(2)) {
            // The stored retry_count overrides any counter in the serialized bytes, because
            // incrementRetryCounter updates only the column.
            bundle.setRetryCounter(cursor.getInt(2));
          }
          size += data.length;
          bundles.add(Pair.create(bundle.build(), rowId));
        } catch (InvalidProtocolBufferException e) {
          getMonitor().error().log("Failed to merge queued bundle. appId", Monitor.safeString(appId), e);
        }
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error querying bundles. appId", Monitor.safeString(appId), e);
    }
    return bundles;
  }

  void deleteBundle(long rowId) {
    checkOnWorkerThread();
    checkInitialized();
    // Throws rather than logs when a number of rows other than one was deleted, for example when
    // the id was already removed. An SQLiteException from the delete itself also reaches the
    // caller.
    if (getWritableDatabase().delete("queue", "rowid=?", new String[] {String.valueOf(rowId)}) != 1) {
      throw new SQLiteException("Deleted fewer rows from queue than expected");
    }
  }

  void incrementRetryCounter(List<Long> rowIds) {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotNull(rowIds);
    Preconditions.checkArgument(!rowIds.isEmpty());
    SQLiteDatabase db = getWritableDatabase();
    // Issues one UPDATE per id with no transaction of its own; a failure stops the loop and leaves
    // the later ids unchanged.
    try {
      for (Long rowId : rowIds) {
        // IFNULL starts a missing count at 0: NULL becomes 1 and 4 becomes 5.
        db.execSQL(
            "UPDATE queue SET retry_count=IFNULL(retry_count, 0)+1 WHERE rowid=?",
            new Object[] {rowId});
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error incrementing retry count. error", e);
    }
  }

  boolean hasRealtimeBundles() {
    return queryLong("SELECT COUNT(1) > 0 FROM queue WHERE has_realtime=1", 0) != 0;
  }

  long queryLatestQueuedBundleTime() {
    return queryLong("SELECT MAX(bundle_end_timestamp) FROM queue", 0);
  }

  /** Deletes queued bundles older than the queue time, and those retried too often. */
  void maybeDeleteStaleBundles() {
    checkOnWorkerThread();
    checkInitialized();
    long now = getClock().currentTimeMillis();
    // Math.abs counts a clock moved backwards like elapsed time, so the deletion runs at most once
    // per interval either way. The time is saved before the delete, so a failed delete is not
    // tried again until the interval passes.
    if (Math.abs(now - getPersistedConfig().lastDeleteStaleBundlesTime.get())
        <= getConfig().getStaleDataDeletionInterval()) {
      return;
    }
    getPersistedConfig().lastDeleteStaleBundlesTime.set(now);
    try {
      // Deletes bundles whose end lies more than the queue time away from now, in the past or the
      // future, and those retried more often than allowed. For example, a queue time of 1000 with
      // now at 5000 removes bundles ending before 4000 or after 6000. The CASTs turn the text
      // arguments into numbers.
      int deleted =
          getWritableDatabase()
              .delete(
                  "queue",
                  "abs(bundle_end_timestamp-CAST(? AS INTEGER))>CAST(? AS INTEGER)"
                      + " OR IFNULL(retry_count, 0)>CAST(? AS INTEGER)",
                  new String[] {
                    String.valueOf(now), String.valueOf(getConfig().getMaxQueueTime()),
                    String.valueOf(getConfig().getUploadRetryCount())
                  });
      if (deleted > 0) {
        getMonitor().verbose().log("Deleted stale rows. rowsDeleted", deleted);
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error deleting stale bundles", e);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // audience filters and results

  /** Replaces the app's stored filters by those of the given audiences. */
  void setFilterConfiguration(String appId, List<GmpConfig.Audience> audiences) {
    Preconditions.checkNotNull(audiences);
    checkOnWorkerThread();
    checkInitialized();
    SQLiteDatabase db = getWritableDatabase();
    // The deletes, the inserts and the clean-up of results share one transaction, so on an
    // SQLiteException the app keeps its previous filters and results.
    db.beginTransaction();
    try {
      String[] args = {appId};
      db.delete("event_filters", "app_id=?", args);
      db.delete("property_filters", "app_id=?", args);
      for (GmpConfig.Audience audience : audiences) {
        // An audience without an id is skipped as a whole, while a filter without an id is skipped
        // alone and the audience's other filters are still stored.
        if (!audience.hasAudienceId()) {
          getMonitor().warn().log("Audience with no ID. appId", Monitor.safeString(appId));
          continue;
        }
        int audienceId = audience.getAudienceId();
        for (GmpAudience.EventFilter filter : audience.getEventFiltersList()) {
          if (!filter.hasId()) {
            getMonitor().warn().log("Event filter with no ID. Audience definition ignored. appId,"
                + " audienceId", Monitor.safeString(appId), audienceId);
            continue;
          }
          ContentValues values = new ContentValues();
          values.put("app_id", appId);
          values.put("audience_id", audienceId);
          values.put("filter_id", filter.getId());
          values.put("event_name", filter.getEventName());
          // The Boolean is stored as 1 or 0, which matches the session_scoped=1 test in
          // querySessionScopedFilters.
          values.put("session_scoped", filter.getSessionScoped());
          values.put("data", filter.toByteArray());
          // CONFLICT_REPLACE on the four-column key means a filter repeated in the config keeps
          // its last copy.
          db.insertWithOnConflict("event_filters", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        for (GmpAudience.PropertyFilter filter : audience.getPropertyFiltersList()) {
          if (!filter.hasId()) {
            getMonitor().warn().log("Property filter with no ID. Audience definition ignored."
                + " appId, audienceId", Monitor.safeString(appId), audienceId);
            continue;
          }
          ContentValues values = new ContentValues();
          values.put("app_id", appId);
          values.put("audience_id", audienceId);
          values.put("filter_id", filter.getId());
          values.put("property_name", filter.getPropertyName());
          values.put("session_scoped", filter.getSessionScoped());
          values.put("data", filter.toByteArray());
          db.insertWithOnConflict("property_filters", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
      }
      // Results of audiences that the config no longer holds are dropped.
      db.delete(
          "audience_filter_values",
          "app_id=? AND audience_id NOT IN (SELECT audience_id FROM event_filters WHERE app_id=?"
              + " UNION SELECT audience_id FROM property_filters WHERE app_id=?)",
          new String[] {appId, appId, appId});
      db.setTransactionSuccessful();
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing filters. appId", Monitor.safeString(appId), e);
    } finally {
      db.endTransaction();
    }
  }

  /** The app's event filters on this event, by audience. */
  Map<Integer, List<GmpAudience.EventFilter>> queryFiltersForEvent(String appId, String eventName) {
    return queryEventFilters("app_id=? AND event_name=?", appId, eventName);
  }

  /** The app's event filters with an event count filter, by audience. */
  Map<Integer, List<GmpAudience.EventFilter>> queryEventCountFilters(String appId) {
    // Loads every event filter of the app and keeps, for each audience, only those with an event
    // count filter; an audience with none is left out of the map.
    Map<Integer, List<GmpAudience.EventFilter>> countFilters = new ArrayMap<>();
    for (Map.Entry<Integer, List<GmpAudience.EventFilter>> entry :
        queryEventFilters("app_id=?", appId).entrySet()) {
      for (GmpAudience.EventFilter filter : entry.getValue()) {
        if (filter.hasEventCountFilter()) {
          addToList(countFilters, entry.getKey(), filter);
        }
      }
    }
    return countFilters;
  }

  private Map<Integer, List<GmpAudience.EventFilter>> queryEventFilters(
      String where, String... args) {
    // The first argument is used as the app id in the log lines below, so callers must bind the
    // app id first.
    checkOnWorkerThread();
    checkInitialized();
    Map<Integer, List<GmpAudience.EventFilter>> filters = new ArrayMap<>();
    try (Cursor cursor =
        getWritableDatabase()
            .query("event_filters", new String[] {"audience_id", "data"}, where, args, null, null,
                null)) {
      while (cursor.moveToNext()) {
        try {
          // Filters are grouped by audience id in row order, and a filter that fails to parse is
          // skipped without affecting the others.
          addToList(filters, cursor.getInt(0), GmpAudience.EventFilter.parseFrom(cursor.getBlob(1)));
        } catch (InvalidProtocolBufferException e) {
          getMonitor().error().log("Failed to merge filter. appId", Monitor.safeString(args[0]), e);
        }
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Database error querying filters. appId", Monitor.safeString(args[0]), e);
    }
    return filters;
  }

  /** The app's property filters on this property, by audience. */
  Map<Integer, List<GmpAudience.PropertyFilter>> queryFiltersForProperty(
      String appId, String propertyName) {
    checkOnWorkerThread();
    checkInitialized();
    // The result has the same shape as the event filter queries: lists keyed by audience id, with
    // filters that fail to parse skipped.
    Map<Integer, List<GmpAudience.PropertyFilter>> filters = new ArrayMap<>();
    try (Cursor cursor =
        getWritableDatabase()
            .query(
                "property_filters",
                new String[] {"audience_id", "data"},
                "app_id=? AND property_name=?",
                new String[] {appId, propertyName},
                null,
                null,
                null)) {
      while (cursor.moveToNext()) {
        try {
          addToList(
              filters, cursor.getInt(0), GmpAudience.PropertyFilter.parseFrom(cursor.getBlob(1)));
        } catch (InvalidProtocolBufferException e) {
          getMonitor().error().log("Failed to merge filter. appId", Monitor.safeString(appId), e);
        }
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Database error querying filters. appId", Monitor.safeString(appId), e);
    }
    return filters;
  }

  /** The ids of the app's session-scoped filters, by audience. */
  Map<Integer, List<Integer>> querySessionScopedFilters(String appId) {
    checkOnWorkerThread();
    checkInitialized();
    Map<Integer, List<Integer>> filters = new ArrayMap<>();
    // UNION removes duplicate (audience, filter) pairs across the two tables, so a pair found in
    // both appears once in the result.
    try (Cursor cursor =
        getWritableDatabase()
            .rawQuery(
                "SELECT audience_id, filter_id FROM event_filters WHERE app_id=? AND session_scoped=1"
                    + " UNION SELECT audience_id, filter_id FROM property_filters WHERE app_id=?"
                    + " AND session_scoped=1",
                new String[] {appId, appId})) {
      while (cursor.moveToNext()) {
        addToList(filters, cursor.getInt(0), cursor.getInt(1));
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Database error querying scoped filters. appId",
          Monitor.safeString(appId), e);
    }
    return filters;
  }

  /** The app's stored audience results, by audience. */
  Map<Integer, GmpMeasurement.ResultData> queryAllFilterResults(String appId) {
    checkOnWorkerThread();
    checkInitialized();
    Map<Integer, GmpMeasurement.ResultData> results = new ArrayMap<>();
    try (Cursor cursor =
        getWritableDatabase()
            .query(
                "audience_filter_values",
                new String[] {"audience_id", "current_results"},
                "app_id=?",
                new String[] {appId},
                null,
                null,
                null)) {
      while (cursor.moveToNext()) {
        try {
          // Results that fail to parse are skipped, so their audience is missing from the map just
          // as if it had no stored row.
          results.put(cursor.getInt(0), GmpMeasurement.ResultData.parseFrom(cursor.getBlob(1)));
        } catch (InvalidProtocolBufferException e) {
          getMonitor().error().log("Failed to merge filter results. appId, audienceId, error",
              Monitor.safeString(appId), cursor.getInt(0), e);
        }
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Database error querying filter results. appId",
          Monitor.safeString(appId), e);
    }
    return results;
  }

  /** Stores the audience's current results; false when they were not stored. */
  boolean insertOrReplaceFilterResults(
      String appId, int audienceId, GmpMeasurement.ResultData results) {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotNull(results);
    ContentValues values = new ContentValues();
    values.put("app_id", appId);
    values.put("audience_id", audienceId);
    // CONFLICT_REPLACE on the (app_id, audience_id) key keeps one result per audience.
    // setFilterConfiguration deletes the results of audiences that no longer have filters.
    values.put("current_results", results.toByteArray());
    try {
      if (getWritableDatabase()
              .insertWithOnConflict(
                  "audience_filter_values", null, values, SQLiteDatabase.CONFLICT_REPLACE)
          == -1) {
        getMonitor().error().log("Failed to insert filter results (got -1). appId",
            Monitor.safeString(appId));
        return false;
      }
      return true;
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing filter results. appId", Monitor.safeString(appId), e);
      return false;
    }
  }

  // ---------------------------------------------------------------------------------------------
  // complex events and default event parameters

  /** The app's stored main event if it has this id, with its children left to process. */
  Pair<GmpMeasurement.Event, Long> queryComplexEventMainEvent(String appId, Long eventId) {
    checkOnWorkerThread();
    checkInitialized();
    // The eventId is bound as text. A null eventId becomes the text "null", which never equals a
    // number in the INTEGER column, so the method then returns null.
    try (Cursor cursor =
        getWritableDatabase()
            .rawQuery(
                "SELECT main_event, children_to_process FROM main_event_params"
                    + " WHERE app_id=? AND event_id=?",
                new String[] {appId, String.valueOf(eventId)})) {
      if (!cursor.moveToFirst()) {
        getMonitor().verbose().log("Main event not found");
        return null;
      }
      // Parse failures are caught together with SQL failures, so both give null, just like a
      // missing row.
      return Pair.create(
          GmpMeasurement.Event.parseFrom(cursor.getBlob(0)), cursor.getLong(1));
    } catch (SQLiteException | InvalidProtocolBufferException e) {
      getMonitor().error().log("Error selecting main event", e);
      return null;
    }
  }

  boolean setComplexEventMainEvent(
      String appId, Long eventId, long childrenToProcess, GmpMeasurement.Event mainEvent) {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotNull(mainEvent);
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotNull(eventId);
    ContentValues values = new ContentValues();
    values.put("app_id", appId);
    values.put("event_id", eventId);
    values.put("children_to_process", childrenToProcess);
    values.put("main_event", mainEvent.toByteArray());
    try {
      // app_id is the key, so an app holds one main event at a time, and a new one replaces the
      // earlier one whatever its event_id.
      if (getWritableDatabase()
              .insertWithOnConflict("main_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE)
          == -1) {
        getMonitor().error().log("Failed to insert complex main event (got -1). appId",
            Monitor.safeString(appId));
        return false;
      }
      return true;
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing complex main event. appId", Monitor.safeString(appId), e);
      return false;
    }
  }

  void clearComplexMainEventForApp(String appId) {
    checkOnWorkerThread();
    checkInitialized();
    try {
      // Deletes the app's single main event row, if there is one.
      getWritableDatabase().delete("main_event_params", "app_id=?", new String[] {appId});
    } catch (SQLiteException e) {
      getMonitor().error().log("Error clearing complex main event", e);
    }
  }

  /** The app's default event parameters, or null. */
  Bundle queryDefaultEventParameters(String appId) {
    checkOnWorkerThread();
    checkInitialized();
    byte[] data = queryBlob("SELECT parameters FROM default_event_params WHERE app_id=?", appId);
    if (data == null) {
      return null;
    }
    // Reverses saveDefaultEventParameters: the bytes are unmarshalled, the position is rewound to
    // 0 and readBundle uses this class's loader. recycle in the finally block returns the parcel
    // to the pool even when reading throws.
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(data, 0, data.length);
      parcel.setDataPosition(0);
      return parcel.readBundle(getClass().getClassLoader());
    } finally {
      parcel.recycle();
    }
  }

  /** Stores the app's default event parameters; null or empty parameters remove them. */
  void saveDefaultEventParameters(String appId, Bundle parameters) {
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotEmpty(appId);
    SQLiteDatabase db = getWritableDatabase();
    try {
      // Null and empty parameters both delete the row, so queryDefaultEventParameters afterwards
      // returns null rather than an empty Bundle.
      if (parameters == null || parameters.isEmpty()) {
        db.delete("default_event_params", "app_id=?", new String[] {appId});
        return;
      }
      Parcel parcel = Parcel.obtain();
      try {
        // The bundle is written into a fresh parcel and its marshalled bytes are stored; the
        // parcel is recycled in the finally block whether or not the insert succeeds.
        parcel.writeBundle(parameters);
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("parameters", parcel.marshall());
        db.insertWithOnConflict("default_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE);
      } finally {
        parcel.recycle();
      }
    } catch (SQLiteException e) {
      getMonitor().error().log("Error storing default event parameters. appId",
          Monitor.safeString(appId), e);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // helpers

  /** The condition on app, origin (any when empty) and name prefix; its values go to args. */
  private static String whereOriginAndPrefix(
      String appId, String origin, String namePrefix, List<String> args) {
    args.add(appId);
    StringBuilder where = new StringBuilder("app_id=?");
    if (!TextUtils.isEmpty(origin)) {
      where.append(" AND origin=?");
      args.add(origin);
    }
    // The prefix is compared with substr and its length, both bound as arguments, so _ and % in it
    // match literally, as they would not with LIKE. For example, prefix "_ab" with origin "app"
    // gives the arguments appId, "app", "3" and "_ab".
    if (!TextUtils.isEmpty(namePrefix)) {
      where.append(" AND substr(name, 1, ?)=?");
      args.add(String.valueOf(namePrefix.length()));
      args.add(namePrefix);
    }
    return where.toString();
  }

  /**
   * The list for a key is created when its first value arrives, and values keep their insertion
   * order.
   */
  private static <K, V> void addToList(Map<K, List<V>> map, K key, V value) {
    List<V> list = map.get(key);
    if (list == null) {
      list = new ArrayList<>();
      map.put(key, list);
    }
    list.add(value);
  }

  /** Stores a user property value by its type: a String as text, a Long or Double as a number. */
  private static void putValue(ContentValues values, String key, Object value) {
    Preconditions.checkNotEmpty(key);
    Preconditions.checkNotNull(value);
    // Only these three types are accepted. An Integer or a Boolean falls through to the exception,
    // so callers must pass a Long instead.
    if (value instanceof String) {
      values.put(key, (String) value);
    } else if (value instanceof Long) {
      values.put(key, (Long) value);
    } else if (value instanceof Double) {
      values.put(key, (Double) value);
    } else {
      throw new IllegalArgumentException("Invalid value type");
    }
  }

  private Object getValue(Cursor cursor, int index) {
    // Values written by putValue come back as Long, Double or String. A BLOB or NULL gives null,
    // which both readers treat as a row to skip.
    switch (cursor.getType(index)) {
      case Cursor.FIELD_TYPE_INTEGER:
        return cursor.getLong(index);
      case Cursor.FIELD_TYPE_FLOAT:
        return cursor.getDouble(index);
      case Cursor.FIELD_TYPE_STRING:
        return cursor.getString(index);
      default:
        getMonitor().error().log("Loaded invalid value type, ignoring it", cursor.getType(index));
        return null;
    }
  }

  private static <T> T unmarshall(byte[] data, Parcelable.Creator<T> creator) {
    // A NULL column gives a null object. Otherwise the position is rewound after unmarshall,
    // because unmarshall leaves it at the end of the data.
    if (data == null) {
      return null;
    }
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(data, 0, data.length);
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  private long queryLong(String sql, long defaultValue, String... args) {
    checkOnWorkerThread();
    checkInitialized();
    try (Cursor cursor = getWritableDatabase().rawQuery(sql, args)) {
      // The default covers both an empty result and a NULL first column, such as MAX over an empty
      // table.
      return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : defaultValue;
    } catch (SQLiteException e) {
      getMonitor().error().log("Database error", sql, e);
      // Unlike queryString and queryBlob, this rethrows after logging, so callers such as
      // hasRawEvents pass SQL failures on.
      throw e;
    }
  }

  private String queryString(String sql, String... args) {
    checkOnWorkerThread();
    checkInitialized();
    try (Cursor cursor = getWritableDatabase().rawQuery(sql, args)) {
      // Returns null for no row, for a NULL value and for a failed query alike.
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } catch (SQLiteException e) {
      getMonitor().error().log("Database error", sql, e);
      return null;
    }
  }

  private byte[] queryBlob(String sql, String... args) {
    checkOnWorkerThread();
    checkInitialized();
    try (Cursor cursor = getWritableDatabase().rawQuery(sql, args)) {
      // Returns null for no row, for a NULL value and for a failed query alike, as queryString
      // does.
      return cursor.moveToFirst() ? cursor.getBlob(0) : null;
    } catch (SQLiteException e) {
      getMonitor().error().log("Database error", sql, e);
      return null;
    }
  }

  /** Creates the tables, private to the app, when the file is opened first. */
  private class DatabaseHelper extends SQLiteOpenHelper {
    DatabaseHelper(Context context, String name) {
      // A null factory makes the helper use the default cursor factory.
      super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      // Runs only when the file is first created, inside the helper's transaction, so the tables
      // are either all created or none are.
      for (String sql : CREATE_TABLES) {
        db.execSQL(sql);
      }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
  }
}
