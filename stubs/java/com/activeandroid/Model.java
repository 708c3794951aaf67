// Stands in for the ActiveAndroid library's model: a row of its class's table.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long id;

    /** Inserts the row, or updates it once it has an id. */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        try {
            for (Field field : columns(getClass())) {
                values.put(field.getName(), sqlValue(field.get(this)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        id = ActiveAndroid.table(getClass()).insertWithOnConflict(getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete() {
        ActiveAndroid.table(getClass()).delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /** The rows of the type's table that match the where clause. */
    public static <T extends Model> List<T> query(Class<T> type, String where, Object[] args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = sqlValue(args[i]);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.table(type).query(type.getSimpleName(), null, where, values, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = type.newInstance();
                ((Model) row).id = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : columns(type)) {
                    String value = cursor.getString(cursor.getColumnIndex(field.getName()));
                    Class<?> kind = field.getType();
                    field.set(row, kind == String.class ? value : kind.isEnum() ? Enum.valueOf((Class) kind, value)
                            : kind == boolean.class ? (Object) "1".equals(value) : kind == long.class ? (Object) Long.parseLong(value) : (Object) Integer.parseInt(value));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlValue(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString();
    }
}
