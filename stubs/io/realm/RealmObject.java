// Stand-in for Realm Java's RealmObject (see Realm.java): an object is managed once a realm stores
// it, and stays valid until it is deleted from there.
package io.realm;

public abstract class RealmObject {

    transient Realm.Store store;

    public final boolean isValid() {
        Realm.Store managing = store;
        if (managing == null) return true;
        synchronized (managing) {
            return managing.holds(this);
        }
    }

    public final void deleteFromRealm() {
        Realm.Store managing = store;
        if (managing == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        synchronized (managing) {
            managing.remove(this);
        }
    }
}
