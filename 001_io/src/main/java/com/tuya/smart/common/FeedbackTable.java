/*
 * Names the feedback SQLite table and its columns as constants, and holds the SQL that creates the
 * table only if it is absent; each column constant matches a column in that statement.
 */
package com.tuya.smart.common;

public class FeedbackTable {
    public static final String TABLE_NAME = "feedback";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CTIME = "ctime";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_HD_ID = "hdId";
    public static final String COLUMN_HD_TYPE = "hdType";

    /**
     * Only hdId must be non-null; the other columns default to 0 or an empty string, so an insert
     * that gives only hdId still succeeds.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS feedback (id INTEGER PRIMARY KEY,hdId varchar(100) NOT NULL,hdType TINYINT  DEFAULT 0,"
                    + "content text DEFAULT ''," + "ctime INTEGER DEFAULT 0," + "type TINYINT DEFAULT 0" + ");";
}
