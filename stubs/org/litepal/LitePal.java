/*
 * Stand-in for LitePal (org.litepal), which no registry here serves. Written from the project's
 * calls: an in-memory store of entity rows per class. saveAll stores a copy of each entity's
 * plain columns (primitives, boxed numbers, String, Date; not fields marked
 * @Column(ignore = true), nor lists or other objects, which LitePal does not store as columns
 * either), and an entity it stored before updates its row, as LitePal saves a saved object;
 * findAll and where(...).find (ordered by one column with order(...), else in the order
 * stored) return fresh objects built from the rows; deleteAll removes
 * rows. Conditions are LitePal's SQL-like ones: "a = ? and b != ?" with =, !=, <>, >, >=, <, <=
 * and like, joined by and/or; column names match field names without regard to case.
 */
package org.litepal;

import android.content.Context;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Any class with a constructor without parameters is accepted here, where LitePal requires its
 * models to extend LitePalSupport.
 */
public class LitePal {
    static final Store STORE = new Store();

    private LitePal() {
    }

    /** Nothing to open: the rows live in memory for the life of the process. */
    public static void initialize(Context context) {
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return STORE.find(modelClass, null, null);
    }

    /** Stores every entity of the collection; true when all were stored. */
    public static boolean saveAll(Collection<?> collection) {
        if (collection == null) return false;
        boolean all = true;
        for (Object o : collection) {
            all &= STORE.save(o);
        }
        return all;
    }

    /** Deletes the rows of the class that match the conditions (all when none); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return STORE.delete(modelClass, conditions);
    }

    static final class Store {
        private final Map<Class<?>, List<Map<String, Object>>> tables = new HashMap<>();
        private final Map<Object, Map<String, Object>> saved = new IdentityHashMap<>();
        /**
         * One counter numbers the rows of every class, so ids run on across tables, where SQLite
         * numbers each table's rows on its own.
         */
        private long nextId = 1;

        synchronized boolean save(Object entity) {
            if (entity == null) return false;
            Map<String, Object> row = saved.get(entity);
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("#id", nextId++);
                table(entity.getClass()).add(row);
                saved.put(entity, row);
            }
            for (Field f : columns(entity.getClass())) {
                try {
                    row.put(f.getName(), f.get(entity));
                } catch (IllegalAccessException e) {
                    return false;
                }
            }
            return true;
        }

        synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, String order) {
            List<Map<String, Object>> rows = new ArrayList<>();
            Condition condition = Condition.parse(conditions);
            for (Map<String, Object> row : table(modelClass)) {
                if (condition.matches(row)) {
                    rows.add(row);
                }
            }
            if (order != null) {
                // Only the first word and an optional desc are used, unlike SQL's ORDER BY: for
                // "a, b desc" the column looked up is "a,", which no row has, so every comparison
                // gives 0 and the rows keep their stored order.
                String[] by = order.trim().split("\\s+");
                Comparator<Map<String, Object>> c = (a, b) -> compare(column(a, by[0]), column(b, by[0]));
                rows.sort(by.length > 1 && by[1].equalsIgnoreCase("desc") ? c.reversed() : c);
            }
            List<T> result = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                result.add(build(modelClass, row));
            }
            return result;
        }

        private static Object column(Map<String, Object> row, String name) {
            for (Map.Entry<String, Object> e : row.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        /** As in SQL, null sorts first. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static int compare(Object a, Object b) {
            if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
            return ((Comparable) a).compareTo(b);
        }

        synchronized int delete(Class<?> modelClass, String[] conditions) {
            Condition condition = Condition.parse(conditions);
            List<Map<String, Object>> rows = table(modelClass);
            int before = rows.size();
            rows.removeIf(condition::matches);
            return before - rows.size();
        }

        private List<Map<String, Object>> table(Class<?> c) {
            List<Map<String, Object>> rows = tables.get(c);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(c, rows);
            }
            return rows;
        }

        private static <T> T build(Class<T> modelClass, Map<String, Object> row) {
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                // The object built here is never entered in saved, so saving it again adds a new
                // row, whereas in LitePal a found object keeps its id and saving it updates that
                // row.
                T entity = constructor.newInstance();
                for (Field f : columns(modelClass)) {
                    if (row.containsKey(f.getName())) {
                        Object value = row.get(f.getName());
                        if (value == null && f.getType().isPrimitive()) continue;
                        f.set(entity, value instanceof Date ? new Date(((Date) value).getTime()) : value);
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(modelClass.getName() + " needs a constructor without parameters", e);
            }
        }

        private static List<Field> columns(Class<?> c) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    Column column = f.getAnnotation(Column.class);
                    if (column != null && column.ignore()) continue;
                    if (!isColumnType(f.getType())) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            return fields;
        }

        private static boolean isColumnType(Class<?> t) {
            return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                    || t == Short.class || t == Byte.class || t == Float.class || t == Double.class
                    || t == Boolean.class || t == Character.class || t == Date.class;
        }
    }

    /** A where clause: terms "column op ?" joined by and/or (and binds tighter). */
    static final class Condition {
        private static final Pattern TERM = Pattern.compile(
                "\\s*([A-Za-z_][A-Za-z0-9_]*)\\s*(!=|<>|>=|<=|=|>|<|\\s+like\\s+)\\s*(\\?|'[^']*'|-?[0-9.]+)\\s*",
                Pattern.CASE_INSENSITIVE);
        private final List<List<String[]>> anyOf = new ArrayList<>();

        static Condition parse(String[] conditions) {
            Condition c = new Condition();
            if (conditions == null || conditions.length == 0 || conditions[0] == null
                    || conditions[0].trim().isEmpty()) {
                return c;
            }
            int arg = 1;
            for (String orPart : conditions[0].split("(?i)\\s+or\\s+")) {
                List<String[]> allOf = new ArrayList<>();
                for (String term : orPart.split("(?i)\\s+and\\s+")) {
                    Matcher m = TERM.matcher(term);
                    if (!m.matches()) {
                        // Anything outside this grammar throws here, such as parentheses, in or is
                        // null, which SQLite would accept in a LitePal condition.
                        throw new IllegalArgumentException("Unsupported condition: " + term);
                    }
                    String value = m.group(3);
                    if ("?".equals(value)) {
                        value = arg < conditions.length ? conditions[arg++] : null;
                    } else if (value.startsWith("'")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    allOf.add(new String[]{m.group(1), m.group(2).trim().toLowerCase(Locale.ROOT), value});
                }
                c.anyOf.add(allOf);
            }
            return c;
        }

        boolean matches(Map<String, Object> row) {
            if (anyOf.isEmpty()) return true;
            for (List<String[]> allOf : anyOf) {
                boolean ok = true;
                for (String[] term : allOf) {
                    if (!test(row, term[0], term[1], term[2])) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return true;
            }
            return false;
        }

        private static boolean test(Map<String, Object> row, String column, String op, String value) {
            Object stored = null;
            boolean found = false;
            for (Map.Entry<String, Object> e : row.entrySet()) {
                if (e.getKey().equalsIgnoreCase(column)) {
                    stored = e.getValue();
                    found = true;
                    break;
                }
            }
            if (!found && "id".equalsIgnoreCase(column)) stored = row.get("#id");
            if (stored instanceof Boolean) stored = ((Boolean) stored) ? 1 : 0;
            if (stored == null || value == null) {
                // As in SQL, a comparison with null is never true.
                return false;
            }
            String s = String.valueOf(stored);
            Integer cmp = null;
            if (stored instanceof Number) {
                try {
                    cmp = Double.compare(((Number) stored).doubleValue(), Double.parseDouble(value));
                } catch (NumberFormatException ignored) {
                    // compared as text below
                }
            }
            if (cmp == null) cmp = s.compareTo(value);
            switch (op) {
                case "=": return cmp == 0;
                case "!=":
                case "<>": return cmp != 0;
                case ">": return cmp > 0;
                case ">=": return cmp >= 0;
                case "<": return cmp < 0;
                case "<=": return cmp <= 0;
                case "like":
                    String regex = Pattern.quote(value).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                    return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(s).matches();
                default: return false;
            }
        }
    }
}
