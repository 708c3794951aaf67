// Stands in for the ActiveAndroid library.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.*;

public final class ActiveAndroid {
    static SQLiteDatabase database;
    static final Set<Class<?>> TABLES = new HashSet<>();

    public static void initialize(Context context) {
        TABLES.clear();
        // Fixed name; ActiveAndroid reads it from manifest metadata.
        database = context.openOrCreateDatabase("exercise.db", Context.MODE_PRIVATE, null);
    }
}
