// Stand-in for Realm's RealmList, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a model. Storing the owner stores its items too.
 */
public class RealmList<E extends RealmModel> extends ArrayList<E> {

    /**
     * Queries the items of this list.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(null, null, this);
    }
}
