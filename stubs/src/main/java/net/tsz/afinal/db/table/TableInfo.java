package net.tsz.afinal.db.table;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for afinal's (net.tsz.afinal) table mapping of an entity class: table name from
 * {@link Table} (else the class name), the key from {@link Id} (else a field named id), and one
 * column per other non-static, non-{@link Transient} field of a storable type.
 */
public class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    private final String tableName;
    private final Property id;
    private final List<Property> columns = new ArrayList<>();

    private TableInfo(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        tableName = table != null ? table.name() : clazz.getName().replace('.', '_');
        Property key = null;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class) || !storable(f.getType())) {
                    continue;
                }
                Id idMark = f.getAnnotation(Id.class);
                if (key == null && (idMark != null || f.getName().equals("id") || f.getName().equals("_id"))) {
                    key = new Property(f, idMark != null && !idMark.column().isEmpty() ? idMark.column() : f.getName());
                } else {
                    columns.add(new Property(f, f.getName()));
                }
            }
        }
        if (key == null) {
            throw new IllegalArgumentException(clazz + " has no id field");
        }
        id = key;
    }

    /**
     * Date fields are skipped here, while afinal stores them as columns too.
     */
    static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }

    public static TableInfo get(Class<?> clazz) {
        TableInfo info = CACHE.get(clazz);
        if (info == null) {
            info = new TableInfo(clazz);
            CACHE.put(clazz, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    public Property getId() {
        return id;
    }

    public List<Property> getColumns() {
        return columns;
    }
}
