// Stands in for the ActiveAndroid library: the models' SQLite database.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("exercise.db", Context.MODE_PRIVATE, null);
    }

    /** The database, with the model's table (its simple name, a column a field) made on first use. */
    static SQLiteDatabase table(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (id INTEGER PRIMARY KEY");
        for (Field field : Model.columns(type)) {
            boolean text = field.getType() == String.class || field.getType().isEnum();
            sql.append(", ").append(field.getName()).append(text ? " TEXT" : " INTEGER");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }
}
