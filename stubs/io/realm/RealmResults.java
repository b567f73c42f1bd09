// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a query found, in its order: the stored (managed) objects themselves. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmStore store;
    private final List<E> rows;

    RealmResults(Realm realm, RealmStore store, List<E> rows) {
        this.realm = realm;
        this.store = store;
        this.rows = rows;
    }

    @Override public E get(int index) { return rows.get(index); }
    @Override public int size() { return rows.size(); }

    /** Deletes every object of the results from the store (inside a transaction). */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !rows.isEmpty();
        for (E row : rows) store.delete(row);
        rows.clear();
        modCount++;
        return any;
    }
}
