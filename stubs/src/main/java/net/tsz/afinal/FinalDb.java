package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.db.table.Property;
import net.tsz.afinal.db.table.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for afinal's (net.tsz.afinal) FinalDb: stores entity objects in an SQLite database under
 * the app's database folder, one table per class (see TableInfo), created on first use. Where
 * clauses are the callers' own; values this class adds are bound as parameters.
 */
public class FinalDb {

    /** Called when the database is opened with a higher version than it has. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final Map<String, FinalDb> OPEN = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<String> checkedTables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * isDebug is ignored, where afinal logs its SQL in debug mode; with no listener the version is
     * only raised and the tables stay, where afinal drops all tables on upgrade.
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        FinalDb finalDb = OPEN.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            context.getDatabasePath(dbName).getParentFile().mkdirs();
            finalDb = new FinalDb(SQLiteDatabase.openOrCreateDatabase(path, null));
            OPEN.put(path, finalDb);
        }
        int old = finalDb.db.getVersion();
        if (old < dbVersion) {
            if (listener != null && old != 0) {
                listener.onUpgrade(finalDb.db, old, dbVersion);
            }
            finalDb.db.setVersion(dbVersion);
        }
        return finalDb;
    }

    private synchronized TableInfo table(Class<?> clazz) {
        TableInfo info = TableInfo.get(clazz);
        if (checkedTables.add(info.getTableName())) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(info.getTableName())
                    .append("\" (\"").append(info.getId().getColumn())
                    .append(numericKey(info) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT PRIMARY KEY");
            for (Property p : info.getColumns()) {
                sql.append(", \"").append(p.getColumn()).append("\"");
            }
            db.execSQL(sql.append(")").toString());
        }
        return info;
    }

    private ContentValues values(TableInfo info, Object entity) {
        ContentValues values = new ContentValues();
        for (Property p : info.getColumns()) {
            Object v = p.getValue(entity);
            if (v == null) {
                values.putNull(p.getColumn());
            } else if (v instanceof Boolean) {
                values.put(p.getColumn(), (Boolean) v ? 1 : 0);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(p.getColumn(), ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(p.getColumn(), ((Number) v).longValue());
            } else {
                values.put(p.getColumn(), v.toString());
            }
        }
        return values;
    }

    private static boolean numericKey(TableInfo info) {
        Class<?> t = info.getId().getField().getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    /** Inserts the object; a numeric key of 0 or null lets the database number the row. */
    public void save(Object entity) {
        TableInfo info = table(entity.getClass());
        ContentValues values = values(info, entity);
        Object id = info.getId().getValue(entity);
        if (id instanceof Number && ((Number) id).longValue() != 0) {
            values.put(info.getId().getColumn(), ((Number) id).longValue());
        } else if (id != null && !(id instanceof Number)) {
            values.put(info.getId().getColumn(), id.toString());
        }
        db.insert("\"" + info.getTableName() + "\"", null, values);
    }

    public void update(Object entity) {
        TableInfo info = table(entity.getClass());
        Object id = info.getId().getValue(entity);
        db.update("\"" + info.getTableName() + "\"", values(info, entity), "\"" + info.getId().getColumn() + "\"=?", new String[]{String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        TableInfo info = table(clazz);
        db.delete("\"" + info.getTableName() + "\"", where, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        TableInfo info = table(clazz);
        List<T> list = query(clazz, info, "\"" + info.getId().getColumn() + "\"=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, table(clazz), null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, table(clazz), where, null);
    }

    private <T> List<T> query(Class<T> clazz, TableInfo info, String where, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query("\"" + info.getTableName() + "\"", null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                read(cursor, info.getId(), entity);
                for (Property p : info.getColumns()) {
                    read(cursor, p, entity);
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void read(Cursor cursor, Property p, Object entity) {
        int i = cursor.getColumnIndex(p.getColumn());
        if (i < 0 || cursor.isNull(i)) {
            return;
        }
        Class<?> t = p.getField().getType();
        if (t == String.class) {
            p.setValue(entity, cursor.getString(i));
        } else if (t == int.class || t == Integer.class) {
            p.setValue(entity, cursor.getInt(i));
        } else if (t == long.class || t == Long.class) {
            p.setValue(entity, cursor.getLong(i));
        } else if (t == boolean.class || t == Boolean.class) {
            p.setValue(entity, cursor.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            p.setValue(entity, cursor.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            p.setValue(entity, cursor.getDouble(i));
        } else if (t == short.class || t == Short.class) {
            p.setValue(entity, cursor.getShort(i));
        }
    }
}
