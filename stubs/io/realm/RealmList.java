// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An ordered list of linked objects (or values) of a model. */
public class RealmList<E> extends AbstractList<E> {
    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... items) {
        this.items.addAll(Arrays.asList(items));
    }

    @Override public E get(int index) { return items.get(index); }
    @Override public E set(int index, E element) { return items.set(index, element); }
    @Override public void add(int index, E element) { items.add(index, element); modCount++; }
    @Override public E remove(int index) { modCount++; return items.remove(index); }
    @Override public int size() { return items.size(); }
}
