// Stand-in for Realm's Sort, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
