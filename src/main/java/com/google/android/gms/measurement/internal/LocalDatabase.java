/*
 * Keeps a local SQLite queue, the messages table, of events, user properties and conditional user
 * properties stored as marshalled parcel bytes, plus empty marker rows for app launch breaks. Each
 * public writer serializes its item and refuses anything over 131072 bytes; otherwise
 * writeEntryToDatabase inserts it in a transaction, first trimming the oldest rows once the
 * configured maximum is reached. getAndDeleteEntries reads up to a given number of rows oldest
 * first, stopping before the newest launch break, rebuilds the parcels and deletes what it read in
 * the same transaction. The write, read and break-removal paths each open the database afresh,
 * retry up to five times on a lock with growing sleeps and close it afterward. Other SQLite errors
 * set the shared permanentDatabaseFailure flag, after which those paths return early.
 */
package com.google.android.gms.measurement.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LocalDatabase extends ApiComponent {
    static final String MESSAGES_TABLE = "messages";
    /**
     * Expected column list, handed to DatabaseUtils.ensureTable together with the create statement
     * each time the database is opened.
     */
    static final String MESSAGES_TABLE_COLUMNS = "type,entry";
    /**
     * Milliseconds to sleep after the first locked attempt; each later lock adds 20, so five
     * locked attempts sleep 5, 25, 45, 65 and 85 ms, 225 ms in all.
     */
    private static final int INITIAL_DATABASE_SLEEP_TIME = 5;
    private static final int MAX_DATABASE_OPEN_ATTEMPTS = 5;
    /**
     * Byte limit (128 KiB) on a marshalled entry; larger items are never written to the table.
     */
    private static final int PARCEL_SIZE_LIMIT = 131072;
    /**
     * Values stored in the type column; getAndDeleteEntries picks the parcel CREATOR from them,
     * and break rows carry an empty blob.
     */
    public static final int TYPE_APP_LAUNCH_BREAK = 3;
    public static final int TYPE_CONDITIONAL_USER_PROPERTY = 2;
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_USER_PROPERTY = 1;
    private static final String MESSAGES_TABLE_CREATE = "create table if not exists messages ( type INTEGER NOT NULL, entry BLOB NOT NULL)";
    private final LocalDatabaseHelper helper;
    /**
     * Once true it is never reset by this class, so writes, reads and break removal return early
     * for the rest of this object's life.
     */
    private boolean permanentDatabaseFailure;

    LocalDatabase(Scion scion) {
        super(scion);
        // Only the helper is built here; the database file is not opened or created until
        // getWritableDatabase is called.
        this.helper = new LocalDatabaseHelper(this.getContext(), this.getDatabaseFileName());
    }

    @Override
    protected boolean onInitialize() {
        return false;
    }

    /**
     * Deletes every row, launch breaks included, in a single statement without the retry loop; a
     * SQLiteException is only logged and does not set the failure flag.
     */
    public void resetAnalyticsData() {
        this.checkOnClientSide();
        this.checkOnWorkerThread();

        try {
            SQLiteDatabase database = this.getWritableDatabase();
            if(database == null) {
                return;
            }
            int deletedRecords = 0;
            deletedRecords += database.delete(MESSAGES_TABLE, null, null);
            if(deletedRecords > 0) {
                this.getMonitor().verbose().log("Reset local analytics data. records", Integer.valueOf(deletedRecords));
            }
        } catch (SQLiteException error) {
            this.getMonitor().error().log("Error resetting local analytics data. error", error);
        }

    }

    /**
     * Returns true only after the insert is committed; false if the failure flag is set, the
     * database cannot be opened, or every attempt ends in an exception.
     */
    private boolean writeEntryToDatabase(int type, byte[] entry) {
        this.checkOnClientSide();
        this.checkOnWorkerThread();
        if(this.permanentDatabaseFailure) {
            return false;
        } else {
            ContentValues values = new ContentValues();
            values.put("type", Integer.valueOf(type));
            values.put("entry", entry);
            int sleepTimeMillis = INITIAL_DATABASE_SLEEP_TIME;
            // Read once, before the loop, so every retry trims against the same limit.
            int maxEntries = this.getConfig().getMaxEntriesInLocalDatabase();

            for(int i = 0; i < MAX_DATABASE_OPEN_ATTEMPTS; ++i) {
                SQLiteDatabase db = null;
                Cursor cursor = null;

                try {
                    db = this.getWritableDatabase();
                    if(db == null) {
                        this.permanentDatabaseFailure = true;
                        return false;
                    }

                    // The count, the trim and the insert run in one transaction so the row count
                    // cannot change between them.
                    db.beginTransaction();
                    long currentSize = 0L;
                    cursor = db.rawQuery("select count(1) from messages", null);
                    if(cursor != null && cursor.moveToFirst()) {
                        currentSize = cursor.getLong(0);
                    }

                    if(currentSize >= (long)maxEntries) {
                        this.getMonitor().error().log("Data loss, local db full");
                        // Drop the oldest rows so that the new entry fits within the limit
                        long rowsToDelete = currentSize - (long)maxEntries + 1L;
                        // The subquery selects the lowest rowids, i.e. the earliest inserted; with
                        // maxEntries 1000 and 1005 rows, rowsToDelete is 6, leaving 999 rows
                        // before the insert brings it back to 1000.
                        long deletedRows = db.delete(MESSAGES_TABLE, "rowid in (select rowid from messages order by rowid asc limit ?)", new String[]{Long.toString(rowsToDelete)});
                        // A mismatch is only logged; the insert still goes ahead.
                        if(deletedRows != rowsToDelete) {
                            this.getMonitor().error().log("Different delete count than expected in local db. expected, received, difference", Long.valueOf(rowsToDelete), Long.valueOf(deletedRows), Long.valueOf(rowsToDelete - deletedRows));
                        }
                    }

                    db.insertOrThrow(MESSAGES_TABLE, null, values);
                    // Marking the transaction successful before endTransaction is what makes it
                    // commit rather than roll back.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    return true;
                } catch (SQLiteFullException error) {
                    this.getMonitor().error().log("Error writing entry; local database full", error);
                    this.permanentDatabaseFailure = true;
                } catch (SQLiteDatabaseLockedException error) {
                    // Database is busy; wait a little longer before each retry
                    SystemClock.sleep(sleepTimeMillis);
                    // Each locked attempt waits 20 ms longer than the one before.
                    sleepTimeMillis += 20;
                } catch (SQLiteException error) {
                    // Ending the transaction without marking it successful rolls back any partial
                    // trim or insert before the close below.
                    if(db != null && db.inTransaction()) {
                        db.endTransaction();
                    }

                    this.getMonitor().error().log("Error writing entry to local database", error);
                    this.permanentDatabaseFailure = true;
                } finally {
                    // The finally block runs even after return true, so the cursor and database
                    // are closed on every attempt and the next attempt reopens them.
                    if(cursor != null) {
                        cursor.close();
                    }

                    if(db != null) {
                        db.close();
                    }

                }
            }

            // Reached when the last attempt threw instead of returning, for example five locks in
            // a row.
            this.getMonitor().verbose().log("Failed to write entry to local database");
            return false;
        }
    }

    /**
     * The whole parcel is marshalled before the size check; an oversized event returns false
     * without touching the database.
     */
    public boolean writeEventToDatabase(EventParcel event) {
        Parcel p = Parcel.obtain();
        event.writeToParcel(p, 0);
        byte[] buffer = p.marshall();
        // marshall has already produced the byte array, so the parcel can go back to the pool
        // before the write.
        p.recycle();
        if(buffer.length > PARCEL_SIZE_LIMIT) {
            this.getMonitor().errorSilent().log("Event is too long for local database. Sending event directly to service");
            return false;
        } else {
            return this.writeEntryToDatabase(TYPE_EVENT, buffer);
        }
    }

    public boolean writeUserPropertyToDatabase(UserAttributeParcel userProperty) {
        Parcel p = Parcel.obtain();
        userProperty.writeToParcel(p, 0);
        byte[] buffer = p.marshall();
        p.recycle();
        if(buffer.length > PARCEL_SIZE_LIMIT) {
            this.getMonitor().errorSilent().log("User property too long for local database. Sending directly to service");
            return false;
        } else {
            return this.writeEntryToDatabase(TYPE_USER_PROPERTY, buffer);
        }
    }

    public boolean writeConditionalUserPropertyToDatabase(ConditionalUserPropertyParcel conditionalUserProperty) {
        // The bytes come from the utils helper instead of a local Parcel, but the size limit and
        // the type code are applied the same way.
        byte[] buffer = this.getUtils().setParcelHelper(conditionalUserProperty);
        if(buffer.length > PARCEL_SIZE_LIMIT) {
            this.getMonitor().errorSilent().log("Conditional user property too long for local database. Sending directly to service");
            return false;
        } else {
            return this.writeEntryToDatabase(TYPE_CONDITIONAL_USER_PROPERTY, buffer);
        }
    }

    /**
     * Returns null when the data cannot be read (failure flag, open failure, retries used up) and
     * an empty list when no database file exists, so callers can tell "nothing stored" from "read
     * failed"; count is used as the query LIMIT.
     */
    public List<AbstractSafeParcelable> getAndDeleteEntries(int count) {
        this.checkOnWorkerThread();
        this.checkOnClientSide();
        if(this.permanentDatabaseFailure) {
            return null;
        } else {
            List<AbstractSafeParcelable> entries = new ArrayList<>();
            // Checking the file first keeps a read from creating an empty database.
            if(!this.isDatabasePresent()) {
                return entries;
            } else {
                int sleepTimeMillis = INITIAL_DATABASE_SLEEP_TIME;

                for(int attempt = 0; attempt < MAX_DATABASE_OPEN_ATTEMPTS; ++attempt) {
                    SQLiteDatabase db = null;
                    Cursor cursor = null;

                    try {
                        db = this.getWritableDatabase();
                        if(db == null) {
                            this.permanentDatabaseFailure = true;
                            return null;
                        }

                        db.beginTransaction();
                        // Looked up inside the transaction, so the break and the rows read below
                        // come from the same snapshot.
                        long breakRowId = this.getLastAppLaunchBreakRowId(db);
                        String[] whereArgs = null;
                        String where = null;
                        // Only read entries written before the last app launch break
                        if(breakRowId != -1L) {
                            // Example: with rowids 1 to 10 and the newest break at 7, only rowids
                            // 1 to 6 are eligible, capped at count.
                            whereArgs = new String[]{String.valueOf(breakRowId)};
                            where = "rowid<?";
                        }

                        // Oldest rows first, at most count of them; rowid is selected so the
                        // highest one read can bound the delete.
                        cursor = db.query(MESSAGES_TABLE, new String[]{"rowid", "type", "entry"}, where, whereArgs, null, null, "rowid asc", Integer.toString(count));
                        long lastEntryId = -1L;

                        while(cursor.moveToNext()) {
                            // Updated for every row, including ones skipped or failing to parse,
                            // so those rows are deleted along with the returned ones.
                            lastEntryId = cursor.getLong(0);
                            int type = cursor.getInt(1);
                            byte[] entry = cursor.getBlob(2);
                            if(type == TYPE_EVENT) {
                                Parcel parcel = Parcel.obtain();

                                EventParcel eventParcel;
                                try {
                                    parcel.unmarshall(entry, 0, entry.length);
                                    parcel.setDataPosition(0);
                                    eventParcel = EventParcel.CREATOR.createFromParcel(parcel);
                                } catch (SafeParcelReader.ParseException error) {
                                    this.getMonitor().error().log("Failed to load event from local database");
                                    // continue skips the add, but the finally block still recycles
                                    // the parcel and the row is still removed by the delete below.
                                    continue;
                                } finally {
                                    parcel.recycle();
                                }


                                if(eventParcel != null) {
                                    entries.add(eventParcel);
                                }
                            } else if(type == TYPE_USER_PROPERTY) {
                                Parcel parcel = Parcel.obtain();

                                UserAttributeParcel userProperty;
                                try {
                                    parcel.unmarshall(entry, 0, entry.length);
                                    parcel.setDataPosition(0);
                                    userProperty = UserAttributeParcel.CREATOR.createFromParcel(parcel);
                                } catch (SafeParcelReader.ParseException error) {
                                    this.getMonitor().error().log("Failed to load user property from local database");
                                    userProperty = null;
                                } finally {
                                    parcel.recycle();
                                }

                                if(userProperty != null) {
                                    entries.add(userProperty);
                                }
                            } else if(type == TYPE_CONDITIONAL_USER_PROPERTY) {
                                Parcel parcel = Parcel.obtain();

                                ConditionalUserPropertyParcel conditionalUserProperty;
                                try {
                                    parcel.unmarshall(entry, 0, entry.length);
                                    parcel.setDataPosition(0);
                                    conditionalUserProperty = ConditionalUserPropertyParcel.CREATOR.createFromParcel(parcel);
                                } catch (SafeParcelReader.ParseException error) {
                                    this.getMonitor().error().log("Failed to load conditional user property from local database");
                                    conditionalUserProperty = null;
                                } finally {
                                    parcel.recycle();
                                }

                                if(conditionalUserProperty != null) {
                                    entries.add(conditionalUserProperty);
                                }
                            } else if(type == TYPE_APP_LAUNCH_BREAK) {
                                // Older break markers can lie before the newest one; they are
                                // skipped here and deleted with the batch.
                                this.getMonitor().warn().log("Skipping app launch break");
                            } else {
                                this.getMonitor().error().log("Unknown record type in local database");
                            }
                        }

                        // Removes everything up to the last rowid read, within the same
                        // transaction; when no row was read lastEntryId is -1, which matches no
                        // row an ordinary insert produces.
                        int deletedRows = db.delete(MESSAGES_TABLE, "rowid <= ?", new String[]{Long.toString(lastEntryId)});
                        // Skipped and unparsable rows are deleted too, so the delete count is
                        // normally at least the number of entries returned.
                        if(deletedRows < entries.size()) {
                            this.getMonitor().error().log("Fewer entries removed from local database than expected");
                        }

                        db.setTransactionSuccessful();
                        db.endTransaction();

                        return entries;
                    } catch (SQLiteFullException error) {
                        this.getMonitor().error().log("Error reading entries from local database", error);
                        this.permanentDatabaseFailure = true;
                    } catch (SQLiteDatabaseLockedException error) {
                        SystemClock.sleep(sleepTimeMillis);
                        sleepTimeMillis += 20;
                    } catch (SQLiteException error) {
                        if(db != null && db.inTransaction()) {
                            db.endTransaction();
                        }

                        this.getMonitor().error().log("Error reading entries from local database", error);
                        this.permanentDatabaseFailure = true;
                    } finally {
                        if(cursor != null) {
                            cursor.close();
                        }

                        if(db != null) {
                            db.close();
                        }

                    }
                }

                this.getMonitor().warn().log("Failed to read events from database in reasonable time");
                return null;
            }
        }
    }

    /**
     * The marker goes through writeEntryToDatabase, so it counts against the row limit and can
     * itself be trimmed as one of the oldest rows.
     */
    public boolean insertAppLaunchBreak() {
        return this.writeEntryToDatabase(TYPE_APP_LAUNCH_BREAK, new byte[0]);
    }

    /**
     * Unlike the read path, a missing database file gives false here rather than an empty result.
     */
    public boolean removeAppLaunchBreaks() {
        this.checkOnWorkerThread();
        this.checkOnClientSide();
        if(this.permanentDatabaseFailure) {
            return false;
        } else if(!this.isDatabasePresent()) {
            return false;
        } else {
            int sleepTimeMillis = INITIAL_DATABASE_SLEEP_TIME;

            for(int i = 0; i < MAX_DATABASE_OPEN_ATTEMPTS; ++i) {
                SQLiteDatabase db = null;

                try {
                    db = this.getWritableDatabase();
                    if(db == null) {
                        this.permanentDatabaseFailure = true;
                        return false;
                    }

                    db.beginTransaction();
                    // Removes every break marker at once, so later reads are no longer bounded by
                    // any break.
                    db.delete(MESSAGES_TABLE, "type == ?", new String[]{Integer.toString(TYPE_APP_LAUNCH_BREAK)});
                    db.setTransactionSuccessful();
                    db.endTransaction();

                    return true;
                } catch (SQLiteFullException error) {
                    this.getMonitor().error().log("Error deleting app launch break from local database", error);
                    this.permanentDatabaseFailure = true;
                } catch (SQLiteDatabaseLockedException error) {
                    SystemClock.sleep(sleepTimeMillis);
                    sleepTimeMillis += 20;
                } catch (SQLiteException error) {
                    if(db != null && db.inTransaction()) {
                        db.endTransaction();
                    }

                    this.getMonitor().error().log("Error deleting app launch break from local database", error);
                    this.permanentDatabaseFailure = true;
                } finally {
                    if(db != null) {
                        db.close();
                    }

                }
            }

            this.getMonitor().warn().log("Error deleting app launch break from local database in reasonable time");
            return false;
        }
    }

    /**
     * Returns the rowid of the newest break marker, or -1 when there is none.
     */
    private long getLastAppLaunchBreakRowId(SQLiteDatabase db) {
        Cursor c = null;

        long rowId;
        try {
            // Sorting rowid descending with limit 1 picks the most recent marker.
            c = db.query(MESSAGES_TABLE, new String[]{"rowid"}, "type=?", new String[]{String.valueOf(TYPE_APP_LAUNCH_BREAK)}, null, null, "rowid desc", "1");
            // Returning from inside try still runs the finally block, so the cursor is closed on
            // both paths.
            if(c.moveToFirst()) {
                return c.getLong(0);
            }

            rowId = -1L;
        } finally {
            if(c != null) {
                c.close();
            }

        }
        return rowId;
    }

    /**
     * A null from the helper means the open failed even after recreating the file, so the flag is
     * set; a lock exception is not caught and reaches the caller's retry loop.
     */
    SQLiteDatabase getWritableDatabase() throws SQLiteException {
        if(this.permanentDatabaseFailure) {
            return null;
        } else {
            SQLiteDatabase db = this.helper.getWritableDatabase();
            if(db == null) {
                this.permanentDatabaseFailure = true;
                return null;
            } else {
                return db;
            }
        }
    }

    boolean isDatabasePresent() {
        // getDatabasePath resolves the configured name inside the app's database directory, the
        // same path the helper opens.
        File dbFile = this.getContext().getDatabasePath(this.getDatabaseFileName());
        return dbFile.exists();
    }

    String getDatabaseFileName() {
        return this.getConfig().getLocalDatabaseFileName();
    }

    @Override
    protected void onShutdown() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private class LocalDatabaseHelper extends SQLiteOpenHelper {

        LocalDatabaseHelper(Context context, String name) {
            // Schema version 1 with the default cursor factory; the empty onUpgrade and
            // onDowngrade leave the schema as it is.
            super(context, name, null, 1);
        }

        // On a failed open the database file is deleted and opening is tried once more
        @Override
        public SQLiteDatabase getWritableDatabase() throws SQLiteException {
            try {
                return super.getWritableDatabase();
            } catch (SQLiteDatabaseLockedException error) {
                // A lock is rethrown unchanged so it is retried by the caller instead of being
                // treated as a broken file and deleted.
                throw error;
            } catch (SQLiteException openError) {
                LocalDatabase.this.getMonitor().error().log("Opening the local database failed, dropping and recreating it");
                String databaseName = LocalDatabase.this.getDatabaseFileName();

                // delete returns false when the file is missing or cannot be removed; this is only
                // logged and the second open is tried anyway.
                if (!LocalDatabase.this.getContext().getDatabasePath(databaseName).delete()) {
                    LocalDatabase.this.getMonitor().error().log("Failed to delete corrupted local db file", databaseName);
                }

                try {
                    return super.getWritableDatabase();
                } catch (SQLiteException error) {
                    LocalDatabase.this.getMonitor().error().log("Failed to open local database. Events will bypass local storage", error);
                    // Returning null instead of throwing makes LocalDatabase.getWritableDatabase
                    // set the failure flag.
                    return null;
                }
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            if (Build.VERSION.SDK_INT < 15) {
                Cursor c = null;

                try {
                    c = db.rawQuery("PRAGMA journal_mode=memory", null);
                    c.moveToFirst();
                } finally {
                    if (c != null) {
                        c.close();
                    }

                }
            }

            // Runs on every open, after onCreate for a new file, so the table check covers both
            // new and existing databases.
            DatabaseUtils.ensureTable(LocalDatabase.this.getMonitor(), db, MESSAGES_TABLE, MESSAGES_TABLE_CREATE, MESSAGES_TABLE_COLUMNS, null);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Called only when the database file is first created; table setup is left to onOpen.
            DatabaseUtils.makeDatabasePrivate(LocalDatabase.this.getMonitor(), db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
