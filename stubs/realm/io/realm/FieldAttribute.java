// Stand-in for Realm's FieldAttribute, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
