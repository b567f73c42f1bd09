// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The objects of one configuration name, shared by every Realm instance of the process: one table
 * per model class, keyed by the @PrimaryKey value (or by a fresh key for classes without one), in
 * insertion order. Stored objects are the managed ones: queries return them, so changes made to
 * them inside a transaction persist. Writers take the store's lock for the whole transaction; a
 * cancelled transaction restores the tables and field values it began with.
 */
final class RealmStore {
    /**
     * Stores live only in this process's memory and last until it ends. Realm keeps a
     * configuration's data in a file that later runs open again, unless the configuration is
     * in-memory.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Set<String>> schemaFields = new HashMap<>();
    private long schemaVersion;
    private Snapshot snapshot;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /** The store of the configuration's name, created on first use; an older one is migrated first. */
    static RealmStore open(RealmConfiguration config) {
        synchronized (STORES) {
            RealmStore store = STORES.get(config.name);
            if (store == null) {
                store = new RealmStore(config.schemaVersion);
                STORES.put(config.name, store);
            } else if (store.schemaVersion > config.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + config.schemaVersion
                        + " is less than last set version " + store.schemaVersion + ".");
            } else if (store.schemaVersion < config.schemaVersion) {
                if (config.migration == null) {
                    throw new IllegalStateException("Migration is required due to schema version change, but none is set.");
                }
                store.begin();
                try {
                    config.migration.migrate(new DynamicRealm(store), store.schemaVersion, config.schemaVersion);
                    store.schemaVersion = config.schemaVersion;
                    store.commit();
                } catch (RuntimeException | Error e) {
                    store.cancel();
                    throw e;
                }
            }
            return store;
        }
    }

    // ---- transactions

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction on this thread.");
        }
        writeLock.lock();
        snapshot = takeSnapshot();
    }

    void commit() {
        snapshot = null;
        writeLock.unlock();
    }

    void cancel() {
        restore(snapshot);
        snapshot = null;
        writeLock.unlock();
    }

    // ---- reads

    synchronized List<RealmModel> rows(Class<?> clazz) {
        LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
        // The list is a copy of the table taken at this moment, so results built from it do not
        // see objects stored or deleted later. Realm's results are live and follow such changes.
        return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
    }

    /** A detached deep copy: linked objects and lists are copied too; @Ignore fields keep their defaults. */
    synchronized Object copyOut(Object value, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            Object copy = done.get(value);
            if (copy != null) return copy;
            copy = newInstance(value.getClass());
            done.put(value, copy);
            for (Field f : storedFields(value.getClass())) set(f, copy, copyOut(get(f, value), done));
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> out = new RealmList<>();
            for (Object item : (RealmList<?>) value) out.add(copyOut(item, done));
            return out;
        }
        return value;
    }

    // ---- writes

    /**
     * Deep-copies obj into the store. An object with the primary key of a stored one updates that
     * stored object in place; linked objects are stored the same way. Returns the stored object.
     */
    synchronized RealmModel upsert(RealmModel obj, Map<Object, Object> done) {
        Object known = done.get(obj);
        if (known != null) return (RealmModel) known;
        Class<?> clazz = obj.getClass();
        Field pk = primaryKey(clazz);
        LinkedHashMap<Object, RealmModel> table = tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        Object key = pk != null ? get(pk, obj) : new Object();
        RealmModel target = pk != null ? table.get(key) : null;
        if (target == null) {
            target = (RealmModel) newInstance(clazz);
            table.put(key, target);
        }
        done.put(obj, target);
        for (Field f : storedFields(clazz)) set(f, target, copyIn(get(f, obj), done));
        return target;
    }

    private Object copyIn(Object value, Map<Object, Object> done) {
        if (value instanceof RealmModel) return upsert((RealmModel) value, done);
        if (value instanceof RealmList) {
            RealmList<Object> out = new RealmList<>();
            for (Object item : (RealmList<?>) value) out.add(copyIn(item, done));
            return out;
        }
        return value;
    }

    /** Removes a stored object, and with it every link to it (list entries, object fields). */
    synchronized void delete(RealmModel row) {
        LinkedHashMap<Object, RealmModel> table = tables.get(row.getClass());
        if (table == null || !table.values().removeIf(r -> r == row)) return;
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
            for (Field f : storedFields(e.getKey())) {
                for (RealmModel other : e.getValue().values()) {
                    Object v = get(f, other);
                    if (v == row) set(f, other, null);
                    else if (v instanceof RealmList) ((RealmList<?>) v).removeIf(item -> item == row);
                }
            }
        }
    }

    synchronized void deleteAll(Class<?> clazz) {
        for (RealmModel row : rows(clazz)) delete(row);
    }

    synchronized void deleteAll() {
        tables.clear();
    }

    // ---- schema

    synchronized Class<?> classNamed(String simpleName) {
        // A class is found only while it has a table. Tables are created by upsert and dropped by
        // deleteAll(), so a class that has never had an object stored gives null here. In Realm,
        // the schema knows every class of the configuration, whether or not any objects are
        // stored.
        for (Class<?> c : tables.keySet()) if (c.getSimpleName().equals(simpleName)) return c;
        return null;
    }

    synchronized boolean hasField(Class<?> clazz, String name) {
        return storedField(clazz, name) != null
                || schemaFields.getOrDefault(clazz, Collections.emptySet()).contains(name);
    }

    synchronized void addSchemaField(Class<?> clazz, String name) {
        schemaFields.computeIfAbsent(clazz, c -> new HashSet<>()).add(name);
    }

    // ---- reflection

    /** Instance fields of the model and its superclasses, less static, transient and @Ignore ones. */
    static List<Field> storedFields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    out.add(f);
                }
            }
            return out;
        });
    }

    static Field storedField(Class<?> clazz, String name) {
        for (Field f : storedFields(clazz)) if (f.getName().equals(name)) return f;
        return null;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : storedFields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    /** Throws when a (dotted) field path does not name stored fields through linked classes. */
    static void checkPath(Class<?> clazz, String path) {
        Class<?> current = clazz;
        for (String name : path.split("\\.", -1)) {
            Field f = current == null ? null : storedField(current, name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in '" + path
                        + "' of class '" + clazz.getSimpleName() + "'.");
            }
            current = null;
            if (RealmModel.class.isAssignableFrom(f.getType())) {
                current = f.getType();
            } else if (RealmList.class.isAssignableFrom(f.getType()) && f.getGenericType() instanceof ParameterizedType) {
                Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                if (t instanceof WildcardType) t = ((WildcardType) t).getUpperBounds()[0];
                if (t instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) t)) current = (Class<?>) t;
            }
        }
    }

    /** The values a path reaches from row: every element of a list on the way counts. */
    static List<Object> pathValues(Object row, String path) {
        List<Object> current = Collections.singletonList(row);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) continue;
                Object v = get(storedField(o.getClass(), name), o);
                if (v instanceof RealmList) next.addAll((RealmList<?>) v);
                else next.add(v);
            }
            current = next;
        }
        return current;
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A model needs a no-argument constructor: " + clazz.getName(), e);
        }
    }

    // ---- rollback

    private static final class Snapshot {
        final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new LinkedHashMap<>();
        final Map<RealmModel, Object[]> values = new IdentityHashMap<>();
        final Map<List<Object>, List<Object>> lists = new IdentityHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private synchronized Snapshot takeSnapshot() {
        Snapshot s = new Snapshot();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
            s.tables.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            List<Field> fields = storedFields(e.getKey());
            for (RealmModel row : e.getValue().values()) {
                Object[] vals = new Object[fields.size()];
                for (int i = 0; i < vals.length; i++) {
                    vals[i] = get(fields.get(i), row);
                    if (vals[i] instanceof RealmList) s.lists.put((List<Object>) vals[i], new ArrayList<>((List<Object>) vals[i]));
                }
                s.values.put(row, vals);
            }
        }
        return s;
    }

    private synchronized void restore(Snapshot s) {
        tables.clear();
        tables.putAll(s.tables);
        for (Map.Entry<RealmModel, Object[]> e : s.values.entrySet()) {
            List<Field> fields = storedFields(e.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) set(fields.get(i), e.getKey(), e.getValue()[i]);
        }
        for (Map.Entry<List<Object>, List<Object>> e : s.lists.entrySet()) {
            e.getKey().clear();
            e.getKey().addAll(e.getValue());
        }
    }
}
