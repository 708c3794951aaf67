// Stands in for the ActiveAndroid library.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.*;

import java.lang.reflect.Field;
import java.util.*;

public abstract class Model {
    private static final Gson GSON = new Gson();
    private Long id;

    public void save() {
        ContentValues values = new ContentValues();
        GSON.toJsonTree(this).getAsJsonObject().asMap().forEach((name, value) -> values.put(name, value.getAsString()));
        // Table is the simple class name and each Gson field a text column, where ActiveAndroid
        // uses @Table and @Column annotations.
        id = table(getClass()).replace(getClass().getSimpleName(), null, values);
    }

    public void delete() {
        table(getClass()).delete(getClass().getSimpleName(), "id = ?", new String[]{"" + id});
    }

    public static <T extends Model> List<T> query(Class<T> type, String where, Object[] args) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = table(type).query(type.getSimpleName(), null, where, Arrays.stream(args).map(String::valueOf).toArray(String[]::new), null, null, "id")) {
            while (cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(GSON.fromJson(row, type));
            }
        }
        return rows;
    }

    private static synchronized SQLiteDatabase table(Class<?> type) {
        if (ActiveAndroid.TABLES.add(type)) {
            String columns = "id INTEGER PRIMARY KEY";
            for (Field field : type.getDeclaredFields()) {
                columns += ", " + field.getName();
            }
            ActiveAndroid.database.execSQL("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (" + columns + ")");
        }
        return ActiveAndroid.database;
    }
}
