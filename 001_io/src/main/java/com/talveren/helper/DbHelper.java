/*
 * Static helpers that each open the same local database through FinalDb, always at schema version
 * 2 with the upgrade listener, and then run one operation on it. The upgrade adds the endpointId
 * column to the device table only when the table exists and lacks the column. It checks this
 * through sqlite_master and a zero-row query. The finder methods return null when opening or
 * querying fails.
 */
package com.talveren.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talveren.lib.util.Logger;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;

public class DbHelper {
    private static FinalDb.DbUpdateListener upgradeListener = new FinalDb.DbUpdateListener() {
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Covers databases created at version 1; checking the table and the column first keeps
            // the ALTER from failing on a table that already has the column.
            if (oldVersion < 2) {
                if (tableExists(db, "db_device_20170503")) {
                    if (!columnExists(db, "db_device_20170503", "endpointId")) {
                        //增加endpointId字段
                        db.execSQL("alter table db_device_20170503 add COLUMN endpointId TEXT");
                    }
                }
            }
        }
    };

    /**
     * Not wrapped in try, so a failed open or lookup reaches the caller as an exception.
     */
    public static <T> T findById2(Context context, Class<T> clazz, int key) {
        FinalDb finalDb = openDb(context, "gree.db");
        return finalDb.findById(key, clazz);
    }

    /**
     * Returns null, not an empty list, when opening or querying throws; callers must check for it.
     */
    public static <T> List<T> findByWhere(Context context, Class<T> clazz, String where) {
        FinalDb finalDb = openDb(context, "gree.db");
        List<T> list = null;
        try {
            list = finalDb.findAllByWhere(clazz, where);
        } catch (Exception e) {

        }
        return list;
    }


    public static <T> List<T> findAll(Context context, Class<T> clazz) {
        FinalDb finalDb = openDb(context, "gree.db");
        List<T> list = null;
        try {
            list = finalDb.findAll(clazz);
        } catch (Exception e) {

        }
        return list;
    }

    public static void deleteByWhere2(Context context, Class<?> clazz, String where) {
        FinalDb finalDb = openDb(context, "gree.db");
        finalDb.deleteByWhere(clazz, where);
    }

    public static void save2(Context context, Object o) {
        FinalDb finalDb = openDb(context, "gree.db");
        finalDb.save(o);
    }

    /**
     * Updates only when the object's primary key value is set; an object without one is ignored,
     * not inserted.
     */
    public static void update(Context context, Object o) {
        FinalDb finalDb = openDb(context, "gree.db");
        if (TableInfo.get(o.getClass()).getId().getValue(o) != null)
            finalDb.update(o);
    }

    // returns null if the database cannot be opened
    private static FinalDb openDb(Context context, String dbName) {
        FinalDb finalDb = null;
        try {
            // The version number 2 passed here is what the listener's oldVersion check compares
            // against.
            finalDb = FinalDb.create(context, dbName, false, 2, upgradeListener);
        } catch (Exception e) {

        }
        return finalDb;
    }

    private static boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // Counts sqlite_master rows of type table with this name, binding the name as a
            // parameter; the result is 0 or 1.
            String sql = "SELECT count(*) FROM sqlite_master where type='table' and name=?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            Logger.error("DataBaseHelper", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }

    private static boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            if (tableExists(db, tableName)) {
                // LIMIT 0 returns no rows, but the cursor still carries the column names, so
                // getColumnIndex can test for the column without reading data.
                String sql = "SELECT * FROM " + tableName + " LIMIT 0 ";
                cursor = db.rawQuery(sql, null);
                // getColumnIndex returns -1 for a missing column.
                if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            Logger.error("DataBaseHelper", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }
}
