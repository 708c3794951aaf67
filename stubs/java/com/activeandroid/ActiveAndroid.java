// Stands in for the ActiveAndroid library.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    static SQLiteDatabase database;

    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("exercise.db", Context.MODE_PRIVATE, null);
    }
}
