// Stand-in for Realm's RealmModel, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

/**
 * Marks a class whose objects can be stored in a Realm.
 */
public interface RealmModel {
}
