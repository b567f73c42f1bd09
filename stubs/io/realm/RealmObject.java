// In-memory stand-in of Realm Java (io.realm 10.x) for JVM/Robolectric runs: the native library
// cannot load on the JVM. Only the members the app calls, written from its callers.
package io.realm;

/** Base of the models. It holds no fields, so it adds nothing to a model's stored (or Gson) fields. */
public abstract class RealmObject implements RealmModel {
}
