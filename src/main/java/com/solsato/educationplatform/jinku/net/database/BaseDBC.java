/*
 * Opens a SQLite database file named education_platform.db at schema version 2 through the LitePal
 * application context, and leaves subclasses to store data of type T2 keyed by a model of type T
 * and to read it back.
 */
package com.solsato.educationplatform.jinku.net.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

public abstract class BaseDBC<T, T2> extends SQLiteOpenHelper {
    public final String TABLE_NAME = "";
    public final String INSERT_TABLE = "";

    public BaseDBC() {
        super(LitePalApplication.getContext(), "education_platform.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public abstract void update(T model, T2 data);
    public abstract T2 query(T model) ;
}
