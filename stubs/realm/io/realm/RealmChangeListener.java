// Stand-in for Realm's RealmChangeListener, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

/**
 * Called on the registering thread after a commit changed the data.
 */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
