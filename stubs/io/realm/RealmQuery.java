// Stand-in for Realm Java's RealmQuery (see Realm.java): all stored objects of one class.
package io.realm;

public class RealmQuery<E> {

    private final RealmResults<E> results;

    RealmQuery(RealmResults<E> results) {
        this.results = results;
    }

    public RealmResults<E> findAll() {
        return results;
    }
}
