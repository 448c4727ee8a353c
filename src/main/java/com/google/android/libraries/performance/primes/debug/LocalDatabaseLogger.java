/*
 * Keeps debug metrics in a single SQLite table at schema version 1. logEvent turns a metric into a
 * row through MetricConverter and echoes its name and message to the log. query reads rows newest
 * first, either of every type or of one type, and clear empties the table.
 */
package com.google.android.libraries.performance.primes.debug;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import javax.annotation.Nullable;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * The local database of metrics that the event debug screen lists: one row a metric, with the
 * cells that MetricConverter makes.
 */
final class LocalDatabaseLogger extends SQLiteOpenHelper {
  private static final String TAG = "PrimesLocalDb";
  static final String DATABASE_NAME = "primes_debug_events.db";
  static final String TABLE = "events";

  LocalDatabaseLogger(Context context) {
    super(context, DATABASE_NAME, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // _id uses AUTOINCREMENT, so ids of deleted rows are never reused and keep growing after
    // clear().
    db.execSQL(
        "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type INTEGER,"
            + " message TEXT, data BLOB, created_at INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

  void logEvent(SystemHealthProto.SystemHealthMetric metric) {
    ContentValues values = MetricConverter.toValues(metric);
    getWritableDatabase().insert(TABLE, null, values);
    Log.i(TAG, values.getAsString("name") + ": " + values.getAsString("message"));
  }

  /** The metrics of the given type, or of every type for null, the latest first. */
  Cursor query(@Nullable EventType type) {
    return getReadableDatabase()
        .query(
            TABLE,
            null,
            type == null ? null : "type = ?",
            type == null ? null : new String[] {String.valueOf(type.ordinal())},
            null,
            null,
            "created_at DESC, _id DESC");
  }

  void clear() {
    // Deletes every row but keeps the table.
    getWritableDatabase().delete(TABLE, null, null);
  }
}
