/*
 * Holds an SQLite database handle plus an old and a new schema version, and upgrade() steps
 * through each version number from the old one up to, but excluding, the new one.
 */
package com.tuya.smart.common;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseUpgradeHelper {
    private SQLiteDatabase database;
    private int oldVersion;
    private int newVersion;
    private final String TAG = "UpgradeHelper";

    public DatabaseUpgradeHelper(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.database = db;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public void upgrade() {
        // With oldVersion 2 and newVersion 5 the loop visits 2, 3 and 4; equal or reversed
        // versions run no iterations.
        for (int i = this.oldVersion; i < this.newVersion; i++) {
        }
    }
}
