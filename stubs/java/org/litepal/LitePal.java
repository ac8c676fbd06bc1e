// Stub: small working replacement for LitePal (not served by any registry): one SQLite file, a table per class.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public class LitePal {

    private static SQLiteDatabase sDb;
    private static final Set<String> sTables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        // A new application (as each Robolectric test makes) with another data folder gets its own database.
        String path = context.getApplicationContext().getDatabasePath("litepal.db").getPath();
        if (sDb == null || !path.equals(sDb.getPath())) {
            // The file name is fixed here. LitePal takes the database name, version and mapped
            // classes from litepal.xml and creates the tables at start.
            sDb = context.getApplicationContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            sTables.clear();
        }
    }

    /** A query: conditions is SQL with ? placeholders, args fill them in order. */
    public static Query where(String conditions, String... args) {
        return new Query(conditions, args);
    }

    public static <T> List<T> findAll(Class<T> cls) {
        return new Query(null, null).find(cls, null);
    }

    public static class Query {
        private final String conditions;
        private final String[] args;

        Query(String conditions, String[] args) {
            this.conditions = conditions;
            this.args = args;
        }

        public <T> T findFirst(Class<T> cls) {
            List<T> list = find(cls, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        <T> List<T> find(Class<T> cls, String limit) {
            List<T> result = new ArrayList<>();
            List<Field> fields = fieldsOf(cls);
            try (Cursor c = db(cls).query(table(cls), null, conditions, args, null, null, "id", limit)) {
                while (c.moveToNext()) {
                    Constructor<T> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    T item = constructor.newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0 || c.isNull(i)) {
                            continue;
                        }
                        Class<?> t = f.getType();
                        if (t == String.class) {
                            f.set(item, c.getString(i));
                        } else if (t == int.class) {
                            f.setInt(item, c.getInt(i));
                        } else if (t == long.class) {
                            f.setLong(item, c.getLong(i));
                        } else if (t == boolean.class) {
                            f.setBoolean(item, c.getInt(i) != 0);
                        } else {
                            f.setDouble(item, c.getDouble(i));
                        }
                    }
                    if (item instanceof LitePalSupport) {
                        ((LitePalSupport) item).setBaseObjId(c.getLong(c.getColumnIndexOrThrow("id")));
                    }
                    result.add(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("LitePal: cannot read " + cls.getName(), e);
            }
            return result;
        }
    }

    /** The table of a class: its simple name. */
    public static String table(Class<?> cls) {
        return cls.getSimpleName();
    }

    /** The stored fields: non-static, non-transient String/int/long/boolean/double fields up to LitePalSupport. */
    public static List<Field> fieldsOf(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                // Only these five types are stored. LitePal also maps float, short, char, Date and
                // more, which this stub skips without error.
                boolean stored = t == String.class || t == int.class || t == long.class
                        || t == boolean.class || t == double.class;
                if (stored && !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The values of an object's stored fields. */
    public static ContentValues valuesOf(Object o) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fieldsOf(o.getClass())) {
            Object v = f.get(o);
            if (v instanceof Boolean) {
                values.put(f.getName(), (Boolean) v ? 1 : 0);
            } else {
                values.put(f.getName(), v == null ? null : v.toString());
            }
        }
        return values;
    }

    /** The database, with the class's table created on first use. */
    public static synchronized SQLiteDatabase db(Class<?> cls) {
        if (sDb == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        String table = table(cls);
        // Tables are created once per class on first use and never altered, so a field added later
        // has no column and reads skip it. LitePal upgrades tables when the version in litepal.xml
        // rises.
        if (sTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table
                    + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fieldsOf(cls)) {
                Class<?> t = f.getType();
                sql.append(", \"").append(f.getName()).append("\" ")
                        .append(t == String.class ? "TEXT" : t == double.class ? "REAL" : "INTEGER");
            }
            sDb.execSQL(sql.append(")").toString());
        }
        return sDb;
    }
}
