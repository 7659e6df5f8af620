/*
 * Stand-in for LitePal's org.litepal.FluentQuery (the type LitePal.where/order/select return).
 * LitePal (org.litepal) is served by no reachable registry, so this project carries a small ORM of
 * its own on Android's SQLite under the same names (the work is done in org.litepal.crud.Store).
 * Only the members the app calls: select, where, order, find, findFirst, findLast, count.
 */
package org.litepal;

import org.litepal.crud.Store;

import java.util.List;

public class FluentQuery {

    String[] mColumns;
    String[] mConditions;
    String mOrderBy;

    FluentQuery() {
    }

    /** The columns to fill in the objects found (the id is always filled). */
    public FluentQuery select(String... columns) {
        mColumns = columns;
        return this;
    }

    /** A where clause with ? placeholders, then one argument for each. */
    public FluentQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    /** An ORDER BY clause, e.g. "timestamp desc". */
    public FluentQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    /** The matching rows as objects of modelClass; an empty list when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        return Store.find(modelClass, mColumns, mConditions, mOrderBy, null);
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Store.find(modelClass, mColumns, mConditions, mOrderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last matching row, or null. */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The number of matching rows. */
    public int count(Class<?> modelClass) {
        return Store.count(modelClass, mConditions);
    }
}
