// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm;

/** The store as a migration sees it: its schema, and deleteAll. */
public class DynamicRealm {
    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    public void deleteAll() {
        store.deleteAll();
    }
}
