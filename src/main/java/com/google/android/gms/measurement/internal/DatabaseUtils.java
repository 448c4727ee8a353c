/*
 * Brings a measurement SQLite file into shape. One helper narrows the file's permissions to its
 * owner. ensureTable creates a table when SQLITE_MASTER has no entry of that name, then reads the
 * live column names. It strikes off the required columns, which must all be present, and the
 * additional ones, adding any that are absent with ALTER TABLE. Whatever names remain are logged
 * as extra.
 */
package com.google.android.gms.measurement.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Schema helpers for measurement's SQLite files. */
final class DatabaseUtils {
  private DatabaseUtils() {}

  /** Leaves the database file readable and writable by this app only. */
  static void makeDatabasePrivate(Monitor monitor, SQLiteDatabase db) {
    // The all-users clears must run before the owner grants, because run afterwards they would
    // remove the owner's access too. Each failure is only logged, so every step is tried.
    File file = new File(db.getPath());
    if (!file.setReadable(false, false)) {
      monitor.warn().log("Failed to turn off database read permission");
    }
    if (!file.setWritable(false, false)) {
      monitor.warn().log("Failed to turn off database write permission");
    }
    if (!file.setReadable(true, true)) {
      monitor.warn().log("Failed to turn on database read permission for owner");
    }
    if (!file.setWritable(true, true)) {
      monitor.warn().log("Failed to turn on database write permission for owner");
    }
  }

  /**
   * Creates the table when it is missing, then adds each of {@code additionalColumns} (pairs of
   * name and definition) that the table lacks. Warns when a column of {@code requiredColumns}
   * (comma-separated) is still missing.
   */
  static void ensureTable(
      Monitor monitor,
      SQLiteDatabase db,
      String table,
      String createSql,
      String requiredColumns,
      String[] additionalColumns)
      throws SQLiteException {
    if (!tableExists(monitor, db, table)) {
      db.execSQL(createSql);
    }
    // This set is consumed. Each matched required or additional name is removed, so what remains
    // at the end is only columns that neither list names.
    Set<String> columns = getColumns(db, table);
    // A missing required column throws before any ALTER runs: "a,b" against columns {a} fails on
    // b. The split keeps spaces, so "a, b" looks for " b".
    for (String column : requiredColumns.split(",")) {
      if (!columns.remove(column)) {
        throw new SQLiteException("Table " + table + " is missing required column: " + column);
      }
    }
    if (additionalColumns != null) {
      // Entries are read in pairs, name at i and definition at i+1, so the array needs an even
      // length.
      for (int i = 0; i < additionalColumns.length; i += 2) {
        if (!columns.remove(additionalColumns[i])) {
          db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + additionalColumns[i] + " " + additionalColumns[i + 1]);
        }
      }
    }
    if (!columns.isEmpty()) {
      monitor.warn().log("Table has extra columns. table, columns", table, String.join(", ", columns));
    }
  }

  private static boolean tableExists(Monitor monitor, SQLiteDatabase db, String table) {
    try (Cursor cursor =
        db.query("SQLITE_MASTER", new String[] {"name"}, "name=?", new String[] {table}, null, null, null)) {
      return cursor.moveToFirst();
    } catch (SQLiteException e) {
      monitor.warn().log("Error querying for table", table, e);
      // A failed lookup counts as no table, so ensureTable goes on to run createSql.
      return false;
    }
  }

  private static Set<String> getColumns(SQLiteDatabase db, String table) {
    Set<String> columns = new HashSet<>();
    // LIMIT 0 fetches no rows; only the cursor's column names are used.
    try (Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
      for (String name : cursor.getColumnNames()) {
        columns.add(name);
      }
    }
    return columns;
  }
}
