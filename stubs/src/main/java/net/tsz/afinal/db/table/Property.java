package net.tsz.afinal.db.table;

import java.lang.reflect.Field;

/**
 * Stand-in for afinal's (net.tsz.afinal) mapped column: one entity field and its column name.
 */
public class Property {
    private final Field field;
    private final String column;

    Property(Field field, String column) {
        this.field = field;
        this.column = column;
        field.setAccessible(true);
    }

    public String getColumn() {
        return column;
    }

    public Field getField() {
        return field;
    }

    public Object getValue(Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
