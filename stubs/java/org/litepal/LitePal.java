/*
 * Stand-in for LitePal's org.litepal.LitePal. LitePal (org.litepal) is served by no reachable
 * registry, so this project carries a small ORM of its own on Android's SQLite under the same
 * names (the work is done in org.litepal.crud.Store). The database name, version and mapped
 * classes come from src/main/assets/litepal.xml. Only the members the app calls.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Store;

import java.util.Collection;
import java.util.List;

public class LitePal {

    private LitePal() {
    }

    /** Sets the context the database is opened with, for apps whose Application isn't a LitePalApplication. */
    public static void initialize(Context context) {
        LitePalApplication.sContext = context;
    }

    /** The database, opened (and its mapped tables made) on first use. */
    public static SQLiteDatabase getDatabase() {
        return Store.getDatabase();
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Number of rows in modelClass's table. */
    public static int count(Class<?> modelClass) {
        return Store.count(modelClass);
    }

    /** The rows with these ids, or every row when none are given, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return Store.findAll(modelClass, ids);
    }

    /** The row with the highest id, or null. */
    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = Store.find(modelClass, null, null, "\"id\" desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Runs a query: the SQL, then one argument for each ? in it. The caller closes the cursor. */
    public static Cursor findBySQL(String... sql) {
        return Store.findBySQL(sql);
    }

    /**
     * Deletes the rows matching the conditions (a where clause, then its arguments; none for every
     * row), and the rows of associated tables pointing to them. Returns the rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Store.deleteAll(modelClass, conditions);
    }

    /** Writes values into the row with this id. Returns the rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Store.update(modelClass, values, id);
    }

    /** Writes values into the rows matching the conditions (a where clause, then its arguments). */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Store.updateAll(modelClass, values, conditions);
    }

    /** Saves every object in one transaction; false when one failed (then none is kept). */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return Store.saveAll(collection);
    }
}
