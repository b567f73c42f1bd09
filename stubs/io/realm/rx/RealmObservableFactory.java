// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm.rx;

/** Holds the setting only: the in-memory store emits no Rx streams. */
public class RealmObservableFactory {
    private final boolean emitChangesets;

    public RealmObservableFactory(boolean emitChangesets) {
        this.emitChangesets = emitChangesets;
    }
}
