// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm;

/**
 * One stored class. Objects here are plain Java objects, so a field added by a migration is kept
 * as schema only (hasField sees it); values live in the model's own fields.
 */
public class RealmObjectSchema {
    private final RealmStore store;
    private final Class<?> clazz;

    RealmObjectSchema(RealmStore store, Class<?> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public boolean hasField(String fieldName) {
        return store.hasField(clazz, fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (hasField(fieldName)) throw new IllegalArgumentException("Field already exists in '" + clazz.getSimpleName() + "': " + fieldName);
        store.addSchemaField(clazz, fieldName);
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        if (!hasField(fieldName)) throw new IllegalArgumentException("Field name doesn't exist on object '" + clazz.getSimpleName() + "': " + fieldName);
        return this;
    }
}
