/*
 * Part of this project's stand-in for LitePal (org.litepal), which is served by no reachable
 * registry: the small ORM behind org.litepal.LitePal, FluentQuery and LitePalSupport, written on
 * Android's own SQLite (SQLiteOpenHelper). Not a LitePal class; LitePal's public names call it.
 *
 * Mapping, as the app's callers expect it:
 * - A model class (subclass of LitePalSupport) is stored in the table named after its simple class
 *   name, lower case. Its table is created the first time the class is used, and for every class
 *   listed in assets/litepal.xml (and the classes associated with them) when the database is
 *   opened; columns missing from an older table are added.
 * - Columns: every non-static, non-transient field of type String, Date, int, long, short, float,
 *   double, boolean or their boxes, under its lower-case name (walking up to LitePalSupport). A
 *   field named id (or _id) is the row id column "id", not a column of its own. Fields of other
 *   types (nested objects, lists of non-models, maps) are not stored.
 * - Associations: a field List<Child> (any Collection) or Child, where Child is a model, makes
 *   Child's table carry a "<parent>_id" column (parent = the holder's simple class name, lower
 *   case). Saving the parent writes its row id there for children already saved, and hands it to
 *   unsaved children, which write it when they are saved. A Parent field in a class whose Parent
 *   holds a collection of it is the back side of that association: saving the child writes the
 *   (saved) parent's id. Deleting a parent deletes the child rows pointing to it.
 * - Values go to SQLite as parameters; identifiers this class builds are quoted.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class Store {

    private static final String TAG = "LitePal";
    private static final String CONFIG_FILE = "litepal.xml";
    /** Used only when assets/litepal.xml can't be read. */
    private static final String DEFAULT_DB_NAME = "education_platform";
    private static final int DEFAULT_DB_VERSION = 2;

    /** Every database access holds this monitor, as LitePal's own operations do. */
    private static final Object LOCK = LitePalSupport.class;

    /** Structure of each model class met so far. */
    private static final Map<Class<?>, Model> MODELS = new HashMap<>();
    /** Foreign key columns each table must carry: table -> column names. */
    private static final Map<String, Set<String>> FK_COLUMNS = new HashMap<>();

    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static SQLiteDatabase db;
    /** Tables checked in the open database: table -> its column names (lower case). */
    private static final Map<String, Set<String>> TABLE_COLUMNS = new HashMap<>();
    /** Classes whose columns are all present in the open database. */
    private static final Set<Class<?>> ENSURED = new HashSet<>();

    private Store() {
    }

    /** One association: holder field -> child class, child table's foreign key column. */
    private static final class Relation {
        final Field field;
        final Class<?> child;
        final String fkColumn;

        Relation(Field field, Class<?> child, String fkColumn) {
            this.field = field;
            this.child = child;
            this.fkColumn = fkColumn;
        }
    }

    private static final class Model {
        final Class<?> type;
        final String table;
        final List<Field> columns = new ArrayList<>();
        final List<Field> idFields = new ArrayList<>();
        final List<Relation> children = new ArrayList<>();
        /** Fields holding the parent object of an association whose parent holds a collection of this class. */
        final List<Field> backRefs = new ArrayList<>();
        Object empty;
        boolean emptyTried;

        Model(Class<?> type) {
            this.type = type;
            this.table = tableName(type);
        }
    }

    // ------------------------------------------------------------------ database

    /** The open database, opened (again) for the current application context. */
    public static SQLiteDatabase getDatabase() {
        synchronized (LOCK) {
            return database();
        }
    }

    private static SQLiteDatabase database() {
        Context context = LitePalApplication.getContext();
        if (db == null || helperContext != context || !db.isOpen()) {
            open(context);
        }
        return db;
    }

    private static void open(Context context) {
        if (helper != null) {
            try {
                helper.close();
            } catch (RuntimeException e) {
                Log.w(TAG, "closing the previous database", e);
            }
        }
        helper = null;
        db = null;
        TABLE_COLUMNS.clear();
        ENSURED.clear();

        String dbName = DEFAULT_DB_NAME;
        int version = DEFAULT_DB_VERSION;
        List<String> mapped = new ArrayList<>();
        try (InputStream in = context.getAssets().open(CONFIG_FILE, AssetManager.ACCESS_STREAMING)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String value = parser.getAttributeValue(null, "mapping".equals(tag) ? "class" : "value");
                if (value == null || value.trim().isEmpty()) {
                    continue;
                }
                if ("dbname".equals(tag)) {
                    dbName = value.trim();
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equals(tag)) {
                    mapped.add(value.trim());
                }
            }
        } catch (Exception e) {
            // A missing or unreadable litepal.xml only logs here and falls back to DEFAULT_DB_NAME
            // and DEFAULT_DB_VERSION, with tables made on first use; LitePal itself throws when it
            // cannot find or parse the file.
            Log.w(TAG, "assets/" + CONFIG_FILE + " not read; database " + dbName + ", tables made on first use", e);
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }

        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = new SQLiteOpenHelper(appContext, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                // Tables are made from the mapped classes right after opening, and on first use.
            }

            // On a version rise this stub only adds the columns the models gained, when each table
            // is checked, and never drops or retypes anything; LitePal's upgrade also drops the
            // columns and tables removed from the models.
            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                // Columns the models gained are added when their tables are checked.
            }

            // With this empty body, a lower version in litepal.xml opens the existing file as it
            // stands; SQLiteOpenHelper's own onDowngrade would throw instead.
            @Override
            public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
        db = helper.getWritableDatabase();
        helperContext = context;

        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = context.getClassLoader() != null ? context.getClassLoader() : Store.class.getClassLoader();
        for (String name : mapped) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                if (LitePalSupport.class.isAssignableFrom(type)) {
                    classes.add(type);
                    model(type);
                } else {
                    Log.w(TAG, name + " in " + CONFIG_FILE + " does not extend LitePalSupport");
                }
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(TAG, name + " in " + CONFIG_FILE + " not found");
            }
        }
        // The classes the mapped ones are associated with get their tables too.
        for (int i = 0; i < classes.size(); i++) {
            Model model = model(classes.get(i));
            for (Relation relation : model.children) {
                if (!classes.contains(relation.child)) {
                    classes.add(relation.child);
                }
            }
            for (Field field : model.backRefs) {
                if (!classes.contains(field.getType())) {
                    classes.add(field.getType());
                }
            }
        }
        db.beginTransaction();
        try {
            for (Class<?> type : classes) {
                ensure(type);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ------------------------------------------------------------------ structure

    private static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String fkColumn(Class<?> parent) {
        return tableName(parent) + "_id";
    }

    private static String q(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    private static boolean isModel(Class<?> type) {
        return type != LitePalSupport.class && LitePalSupport.class.isAssignableFrom(type);
    }

    private static boolean isColumnType(Class<?> t) {
        return t == String.class || t == Date.class
                || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == float.class || t == Float.class
                || t == double.class || t == Double.class || t == boolean.class || t == Boolean.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "text";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        return "integer";
    }

    private static boolean isStored(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }

    /** The element class of a Collection field (or its upper bound), or null when it isn't a plain class. */
    private static Class<?> elementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class) {
                return (Class<?>) args[0];
            }
            if (args.length == 1 && args[0] instanceof WildcardType) {
                Type[] upper = ((WildcardType) args[0]).getUpperBounds();
                if (upper.length == 1 && upper[0] instanceof Class) {
                    return (Class<?>) upper[0];
                }
            }
        }
        return null;
    }

    /** True when parent (or a superclass of it) has a Collection field of child's class or a superclass of it. */
    private static boolean holdsCollectionOf(Class<?> parent, Class<?> child) {
        for (Class<?> k = parent; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                if (isStored(field) && Collection.class.isAssignableFrom(field.getType())) {
                    Class<?> element = elementType(field);
                    if (element != null && element != Object.class && element.isAssignableFrom(child)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Model model(Class<?> type) {
        Model model = MODELS.get(type);
        if (model != null) {
            return model;
        }
        model = new Model(type);
        MODELS.put(type, model);
        Set<String> seen = new HashSet<>();
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                if (!isStored(field)) {
                    continue;
                }
                String name = columnName(field);
                if (!seen.add(name)) {
                    continue;
                }
                Class<?> t = field.getType();
                if ("id".equals(name) || "_id".equals(name)) {
                    if (isColumnType(t)) {
                        field.setAccessible(true);
                        model.idFields.add(field);
                    }
                } else if (isColumnType(t)) {
                    field.setAccessible(true);
                    model.columns.add(field);
                } else if (Collection.class.isAssignableFrom(t)) {
                    Class<?> element = elementType(field);
                    if (element != null && isModel(element)) {
                        field.setAccessible(true);
                        model.children.add(new Relation(field, element, fkColumn(type)));
                    }
                } else if (isModel(t)) {
                    field.setAccessible(true);
                    if (holdsCollectionOf(t, type)) {
                        model.backRefs.add(field);
                    } else {
                        model.children.add(new Relation(field, t, fkColumn(type)));
                    }
                }
            }
        }
        for (Relation relation : model.children) {
            addFk(tableName(relation.child), relation.fkColumn);
        }
        for (Field field : model.backRefs) {
            addFk(model.table, fkColumn(field.getType()));
        }
        return model;
    }

    /** Records that table needs column fk; adds it at once when the table was already checked. */
    private static void addFk(String table, String fk) {
        Set<String> wanted = FK_COLUMNS.get(table);
        if (wanted == null) {
            wanted = new LinkedHashSet<>();
            FK_COLUMNS.put(table, wanted);
        }
        wanted.add(fk);
        Set<String> present = TABLE_COLUMNS.get(table);
        if (db != null && present != null && !present.contains(fk)) {
            db.execSQL("ALTER TABLE " + q(table) + " ADD COLUMN " + q(fk) + " integer");
            present.add(fk);
        }
    }

    /** The model of type, with its table and every column present in the open database. */
    private static Model ensure(Class<?> type) {
        Model model = model(type);
        if (ENSURED.contains(type)) {
            return model;
        }
        Set<String> fks = FK_COLUMNS.containsKey(model.table) ? FK_COLUMNS.get(model.table) : Collections.<String>emptySet();
        Set<String> present = TABLE_COLUMNS.get(model.table);
        if (present == null) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(model.table))
                    .append(" (\"id\" integer primary key autoincrement");
            Set<String> added = new HashSet<>();
            added.add("id");
            for (Field field : model.columns) {
                String name = columnName(field);
                if (added.add(name)) {
                    sql.append(", ").append(q(name)).append(' ').append(sqlType(field.getType()));
                    Column column = field.getAnnotation(Column.class);
                    if (column != null && !column.nullable()) {
                        sql.append(" not null");
                    }
                }
            }
            for (String fk : fks) {
                if (added.add(fk)) {
                    sql.append(", ").append(q(fk)).append(" integer");
                }
            }
            db.execSQL(sql.append(')').toString());
            present = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + q(model.table) + ")", null);
            try {
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    present.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
                }
            } finally {
                cursor.close();
            }
            TABLE_COLUMNS.put(model.table, present);
        }
        for (Field field : model.columns) {
            String name = columnName(field);
            if (!present.contains(name)) {
                db.execSQL("ALTER TABLE " + q(model.table) + " ADD COLUMN " + q(name) + " " + sqlType(field.getType()));
                present.add(name);
            }
        }
        for (String fk : new ArrayList<>(fks)) {
            if (!present.contains(fk)) {
                db.execSQL("ALTER TABLE " + q(model.table) + " ADD COLUMN " + q(fk) + " integer");
                present.add(fk);
            }
        }
        for (Field field : model.columns) {
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.index()) {
                String name = columnName(field);
                db.execSQL("CREATE INDEX IF NOT EXISTS " + q(model.table + "_" + name + "_index")
                        + " ON " + q(model.table) + " (" + q(name) + ")");
            }
        }
        ENSURED.add(type);
        return model;
    }

    // ------------------------------------------------------------------ objects

    private static Object defaultValue(Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return 0;
        }
        if (t == long.class || t == Long.class) {
            return 0L;
        }
        if (t == short.class || t == Short.class) {
            return (short) 0;
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) 0;
        }
        if (t == float.class || t == Float.class) {
            return 0f;
        }
        if (t == double.class || t == Double.class) {
            return 0d;
        }
        if (t == boolean.class || t == Boolean.class) {
            return false;
        }
        if (t == char.class || t == Character.class) {
            return '\0';
        }
        if (t == String.class) {
            return "";
        }
        return null;
    }

    /** A new instance: through the no-argument constructor, else the shortest one given default values. */
    static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // try the others
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + type.getName(), e);
        }
        Constructor<?>[] constructors = type.getDeclaredConstructors();
        Arrays.sort(constructors, new Comparator<Constructor<?>>() {
            @Override
            public int compare(Constructor<?> a, Constructor<?> b) {
                return a.getParameterTypes().length - b.getParameterTypes().length;
            }
        });
        Exception last = null;
        for (Constructor<?> constructor : constructors) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = defaultValue(types[i]);
            }
            try {
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            } catch (Exception e) {
                last = e;
            }
        }
        throw new IllegalStateException("can't create " + type.getName(), last);
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        String key = q(column);
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else {
            values.put(key, value.toString());
        }
    }

    private static void assignId(Model model, Object target, long id, boolean loading) {
        for (Field field : model.idFields) {
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) {
                set(field, target, (int) id);
            } else if (t == long.class || t == Long.class) {
                set(field, target, id);
            } else if (t == short.class || t == Short.class) {
                set(field, target, (short) id);
            } else if (loading && t == String.class) {
                set(field, target, String.valueOf(id));
            }
        }
    }

    private static void read(Field field, Object target, Cursor cursor, int index) {
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                set(field, target, null);
            }
            return;
        }
        Object value;
        if (t == String.class) {
            value = cursor.getString(index);
        } else if (t == int.class || t == Integer.class) {
            value = cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            value = cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            value = cursor.getShort(index);
        } else if (t == float.class || t == Float.class) {
            value = cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            value = cursor.getDouble(index);
        } else if (t == boolean.class || t == Boolean.class) {
            String text = cursor.getString(index);
            value = "1".equals(text) || "true".equalsIgnoreCase(text);
        } else if (t == Date.class) {
            value = new Date(cursor.getLong(index));
        } else {
            return;
        }
        set(field, target, value);
    }

    private static String where(String[] conditions) {
        return conditions != null && conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The non-null values of the fields that differ from a new instance's (what update/updateAll write). */
    private static ContentValues changedValues(Model model, Object target) {
        if (!model.emptyTried) {
            model.emptyTried = true;
            try {
                model.empty = newInstance(model.type);
            } catch (RuntimeException e) {
                model.empty = null;
            }
        }
        ContentValues values = new ContentValues();
        for (Field field : model.columns) {
            Object value = get(field, target);
            if (value == null) {
                continue;
            }
            Object initial = model.empty != null ? get(field, model.empty)
                    : (field.getType().isPrimitive() ? defaultValue(field.getType()) : null);
            if (!Objects.equals(value, initial)) {
                put(values, columnName(field), value);
            }
        }
        return values;
    }

    // ------------------------------------------------------------------ operations

    static void save(LitePalSupport target) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Model model = ensure(target.getClass());
            ContentValues values = new ContentValues();
            for (Field field : model.columns) {
                put(values, columnName(field), get(field, target));
            }
            if (target.pendingForeignKeys != null) {
                for (Map.Entry<String, Long> entry : target.pendingForeignKeys.entrySet()) {
                    addFk(model.table, entry.getKey());
                    put(values, entry.getKey(), entry.getValue());
                }
            }
            for (Field field : model.backRefs) {
                Object parent = get(field, target);
                if (parent instanceof LitePalSupport && ((LitePalSupport) parent).baseObjId > 0) {
                    put(values, fkColumn(field.getType()), ((LitePalSupport) parent).baseObjId);
                }
            }
            database.beginTransaction();
            try {
                long id;
                if (target.baseObjId > 0) {
                    id = target.baseObjId;
                    if (values.size() > 0) {
                        database.update(q(model.table), values, "\"id\" = ?", new String[]{String.valueOf(id)});
                    }
                } else {
                    id = database.insertOrThrow(q(model.table), values.size() > 0 ? null : "\"id\"", values);
                    target.baseObjId = id;
                    assignId(model, target, id, false);
                }
                target.pendingForeignKeys = null;
                for (Relation relation : model.children) {
                    Object value = get(relation.field, target);
                    Collection<?> items = value instanceof Collection ? (Collection<?>) value
                            : value != null ? Collections.singletonList(value) : Collections.emptyList();
                    for (Object item : items) {
                        if (!(item instanceof LitePalSupport)) {
                            continue;
                        }
                        LitePalSupport child = (LitePalSupport) item;
                        if (child.baseObjId > 0) {
                            Model childModel = ensure(child.getClass());
                            addFk(childModel.table, relation.fkColumn);
                            ContentValues fk = new ContentValues();
                            put(fk, relation.fkColumn, id);
                            database.update(q(childModel.table), fk, "\"id\" = ?", new String[]{String.valueOf(child.baseObjId)});
                        } else {
                            if (child.pendingForeignKeys == null) {
                                child.pendingForeignKeys = new HashMap<>();
                            }
                            child.pendingForeignKeys.put(relation.fkColumn, id);
                        }
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        synchronized (LOCK) {
            if (collection == null || collection.isEmpty()) {
                return true;
            }
            SQLiteDatabase database = database();
            database.beginTransaction();
            try {
                for (T item : collection) {
                    save(item);
                }
                database.setTransactionSuccessful();
                return true;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return false;
            } finally {
                database.endTransaction();
            }
        }
    }

    /** Distinct {child table, foreign key column} pairs of a model's associations. */
    private static List<String[]> childTables(Model model) {
        List<String[]> tables = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Relation relation : model.children) {
            Model child = ensure(relation.child);
            if (seen.add(child.table + "." + relation.fkColumn)) {
                tables.add(new String[]{child.table, relation.fkColumn});
            }
        }
        return tables;
    }

    static int delete(LitePalSupport target) {
        synchronized (LOCK) {
            if (target.baseObjId <= 0) {
                return 0;
            }
            SQLiteDatabase database = database();
            Model model = ensure(target.getClass());
            String[] id = {String.valueOf(target.baseObjId)};
            int rows = 0;
            database.beginTransaction();
            try {
                for (String[] child : childTables(model)) {
                    rows += database.delete(q(child[0]), q(child[1]) + " = ?", id);
                }
                rows += database.delete(q(model.table), "\"id\" = ?", id);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            target.baseObjId = 0;
            return rows;
        }
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Model model = ensure(type);
            String where = where(conditions);
            String[] args = whereArgs(conditions);
            int rows = 0;
            database.beginTransaction();
            try {
                for (String[] child : childTables(model)) {
                    String in = q(child[1]) + " in (select \"id\" from " + q(model.table)
                            + (where != null ? " where " + where : "") + ")";
                    rows += database.delete(q(child[0]), in, args);
                }
                rows += database.delete(q(model.table), where, args);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return rows;
        }
    }

    static int update(LitePalSupport target, long id) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Model model = ensure(target.getClass());
            ContentValues values = changedValues(model, target);
            if (values.size() == 0) {
                return 0;
            }
            return database.update(q(model.table), values, "\"id\" = ?", new String[]{String.valueOf(id)});
        }
    }

    static int updateAll(LitePalSupport target, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Model model = ensure(target.getClass());
            ContentValues values = changedValues(model, target);
            if (values.size() == 0) {
                return 0;
            }
            return database.update(q(model.table), values, where(conditions), whereArgs(conditions));
        }
    }

    public static int update(Class<?> type, ContentValues values, long id) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Model model = ensure(type);
            if (values == null || values.size() == 0) {
                return 0;
            }
            return database.update(q(model.table), values, "\"id\" = ?", new String[]{String.valueOf(id)});
        }
    }

    public static int updateAll(Class<?> type, ContentValues values, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Model model = ensure(type);
            if (values == null || values.size() == 0) {
                return 0;
            }
            return database.update(q(model.table), values, where(conditions), whereArgs(conditions));
        }
    }

    /**
     * Rows of type's table as new objects. columns: the columns to fill (the id always comes too),
     * null for all; conditions: where clause then its arguments; orderBy and limit as in SQL.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> find(Class<T> type, String[] columns, String[] conditions, String orderBy, String limit) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Model model = ensure(type);
            String[] selected = null;
            if (columns != null && columns.length > 0) {
                List<String> list = new ArrayList<>();
                boolean hasId = false;
                for (String column : columns) {
                    String name = column.trim().toLowerCase(Locale.ROOT);
                    hasId |= "id".equals(name);
                    list.add(q(name));
                }
                if (!hasId) {
                    list.add("\"id\"");
                }
                selected = list.toArray(new String[0]);
            }
            List<T> result = new ArrayList<>();
            Cursor cursor = database.query(q(model.table), selected, where(conditions), whereArgs(conditions),
                    null, null, orderBy, limit);
            try {
                Map<String, Integer> indexes = new HashMap<>();
                String[] names = cursor.getColumnNames();
                for (int i = 0; i < names.length; i++) {
                    indexes.put(names[i].toLowerCase(Locale.ROOT), i);
                }
                Integer idIndex = indexes.get("id");
                while (cursor.moveToNext()) {
                    Object item = newInstance(type);
                    if (idIndex != null && !cursor.isNull(idIndex)) {
                        long id = cursor.getLong(idIndex);
                        if (item instanceof LitePalSupport) {
                            ((LitePalSupport) item).baseObjId = id;
                        }
                        assignId(model, item, id, true);
                    }
                    for (Field field : model.columns) {
                        Integer index = indexes.get(columnName(field));
                        if (index != null) {
                            read(field, item, cursor, index);
                        }
                    }
                    result.add((T) item);
                }
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    public static <T> List<T> findAll(Class<T> type, long... ids) {
        if (ids == null || ids.length == 0) {
            return find(type, null, null, "\"id\"", null);
        }
        StringBuilder in = new StringBuilder("\"id\" in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return find(type, null, conditions, "\"id\"", null);
    }

    public static int count(Class<?> type, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Model model = ensure(type);
            String where = where(conditions);
            Cursor cursor = database.rawQuery("SELECT COUNT(1) FROM " + q(model.table)
                    + (where != null ? " WHERE " + where : ""), whereArgs(conditions));
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }

    public static Cursor findBySQL(String... sql) {
        synchronized (LOCK) {
            if (sql == null || sql.length == 0) {
                return null;
            }
            return database().rawQuery(sql[0], whereArgs(sql));
        }
    }
}
