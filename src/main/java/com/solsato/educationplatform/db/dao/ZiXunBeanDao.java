/*
 * Maps ZiXunBean objects to rows of the ZI_XUN_BEAN SQLite table through greenDAO's AbstractDao,
 * keyed by the Long pid stored in the "_id" column. createTable defines four columns in the order
 * pid, id, title, type. bindValues writes them to statement parameters 1 to 4, and readEntity
 * reads them back from cursor positions offset+0 to offset+3, so these three orderings must stay
 * aligned. After an insert, the row id SQLite generated is copied back into the entity's pid.
 */
package com.solsato.educationplatform.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solsato.educationplatform.db.bean.ZiXunBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ZiXunBeanDao extends AbstractDao<ZiXunBean, Long> {

    public static final String TABLENAME = "";

    /**
     * Properties of entity ZiXunBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is the column's position in the table and its cursor offset, so
         * it must match createTable and readEntity.
         */
        public final static Property Pid = new Property(0, Long.class, "pid", true, "");
        public final static Property Id = new Property(1, String.class, "", false, "");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    public ZiXunBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement succeeds even if the table already exists instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ZI_XUN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pid
                "\"ID\" TEXT," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZiXunBean entity) {
        // Bindings are cleared first so that a field skipped below because it is null is bound as
        // SQL NULL, not left with the previous entity's value.
        stmt.clearBindings();
 
        Long pid = entity.getPid();
        // A null pid leaves parameter 1 NULL, which lets the AUTOINCREMENT primary key pick the
        // row id on insert.
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // type is a primitive int and its column is NOT NULL, so it is bound with no null check.
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZiXunBean entity) {
        // This SQLiteStatement overload repeats the DatabaseStatement one step for step; a change
        // to one must be made to both.
        stmt.clearBindings();
 
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ZiXunBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; type is read with getInt with no null check
        // because the column is NOT NULL.
        ZiXunBean entity = new ZiXunBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZiXunBean entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // readEntity.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ZiXunBean entity, long rowId) {
        // Stores the generated id on the entity, so an insert returning row id 5 leaves pid at 5
        // and returns 5.
        entity.setPid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ZiXunBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ZiXunBean entity) {
        // True only when pid is set; an entity that has not been inserted yet still has a null
        // pid.
        return entity.getPid() != null;
    }

}
