// Stand-in for Realm's Sort, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

/**
 * The app sorts ascending only.
 */
public enum Sort {
    ASCENDING
}
