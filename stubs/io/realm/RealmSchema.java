// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm;

/** The classes the store holds, looked up by their simple name. */
public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** Null when the store holds no class of that name. */
    public RealmObjectSchema get(String className) {
        Class<?> clazz = store.classNamed(className);
        return clazz == null ? null : new RealmObjectSchema(store, clazz);
    }
}
