// Stands in for the ActiveAndroid library's model: a row of the table named after its class, a column a field.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.*;
import java.util.*;

public abstract class Model {
    private Long id;

    public void save() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        for (Field field : columns(getClass())) {
            values.put(field.getName(), sqlValue(get(field, this)));
        }
        id = table(getClass()).insertWithOnConflict(getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete() {
        table(getClass()).delete(getClass().getSimpleName(), "id = " + id, null);
    }

    public static <T extends Model> List<T> query(Class<T> type, String where, Object[] args) {
        String[] values = Arrays.stream(args).map(Model::sqlValue).toArray(String[]::new);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = table(type).query(type.getSimpleName(), null, where, values, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = type.newInstance();
                ((Model) row).id = cursor.getLong(0);
                for (Field field : columns(type)) {
                    String value = cursor.getString(cursor.getColumnIndex(field.getName()));
                    Class kind = field.getType();
                    field.set(row, kind == String.class ? value : kind.isEnum() ? Enum.valueOf(kind, value) : kind == boolean.class
                            ? (Object) "1".equals(value) : kind == long.class ? (Object) Long.parseLong(value) : (Object) Integer.parseInt(value));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static SQLiteDatabase table(Class<?> type) {
        String sql = "CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (id INTEGER PRIMARY KEY";
        for (Field field : columns(type)) {
            boolean text = field.getType() == String.class || field.getType().isEnum();
            sql += ", " + field.getName() + (text ? " TEXT" : " INTEGER");
        }
        ActiveAndroid.database.execSQL(sql + ")");
        return ActiveAndroid.database;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sqlValue(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString();
    }
}
