package com.lorvivia.wallpapers.util;

import io.realm.Realm;

/**
 * Realm helper class.
 */
public class RealmUtil {

    /**
     * Default constructor.
     */
    private RealmUtil() {

    }

    /**
     * Gets default realm instance.
     *
     * @return default realm instance
     */
    public static Realm getRealm() {
        // Each instance obtained here must be balanced by a matching close call.
        return Realm.getDefaultInstance();
    }

    /**
     * Closes instance.
     *
     * @param realm realm instance
     */
    public static void close(final Realm realm) {
        // Closing releases this reference only; other open instances stay valid.
        realm.close();
    }

}
