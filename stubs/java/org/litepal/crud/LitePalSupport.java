/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport. LitePal (org.litepal) is served by no
 * reachable registry, so this project carries a small ORM of its own on Android's SQLite under
 * the same names (the work is done in org.litepal.crud.Store). Only the members the app calls:
 * save(), delete(), update(long), updateAll(String...).
 */
package org.litepal.crud;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class of every model stored in the database. A subclass is stored in a table named after
 * its simple class name; its fields of type String, Date, the primitive numbers, boolean and their
 * boxes are the columns, and a field named id holds the row id.
 */
public class LitePalSupport {

    /** Row id of this object, 0 while it is not saved. */
    long baseObjId;

    /** Foreign keys ({@code <parent>_id} column to parent row id) a saved parent left for this unsaved object. */
    transient Map<String, Long> pendingForeignKeys;

    public LitePalSupport() {
    }

    /**
     * Inserts this object, or updates its row when it was saved or loaded before. Saved objects in
     * its model list fields (and model fields) get this row's id in their {@code <thisclass>_id}
     * column; unsaved ones get it when they are saved. Returns false when the database refused.
     */
    public boolean save() {
        try {
            Store.save(this);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes this object's row and the rows of its list/model fields' tables that point to it.
     * Returns the number of rows deleted; 0 when the object was never saved.
     */
    public int delete() {
        return Store.delete(this);
    }

    /**
     * Writes the fields whose values are set (not null) and differ from a new instance's into the row
     * with this id.
     * Returns the number of rows changed.
     */
    public int update(long id) {
        return Store.update(this, id);
    }

    /**
     * Like update(long) for every row matching the conditions: a where clause, then its arguments.
     */
    public int updateAll(String... conditions) {
        return Store.updateAll(this, conditions);
    }
}
