package com.lorvivia.wallpapers.migration;

import io.realm.RealmSchema;

/**
 * Realm migration interface. Implementation schema modifications
 * should be placed in the same-named method of your migration class.
 */
public interface BaseMigration {
    /**
     * Add your schema modifications here.
     */
    void exec(RealmSchema schema);
}
