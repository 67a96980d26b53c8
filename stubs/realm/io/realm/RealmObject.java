// Stand-in for Realm's RealmObject, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

/**
 * Base of the models. An object is managed once a store holds it (queried or returned by
 * copyToRealm); it stays valid until it is deleted. Unmanaged objects are always valid.
 */
public abstract class RealmObject implements RealmModel {
    /**
     * The store holding this object, null while unmanaged.
     */
    RealmStore mStore;

    protected RealmObject() {
    }

    public boolean isValid() {
        return mStore == null || mStore.contains(this);
    }

    /**
     * Must be called inside a write transaction.
     */
    public void deleteFromRealm() {
        mStore.remove(this);
    }
}
