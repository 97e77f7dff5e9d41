// Stand-in for Realm Java's FieldAttribute (see Realm.java).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
