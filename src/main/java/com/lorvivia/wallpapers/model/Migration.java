/*
 * Upgrades the Realm schema step by step from the stored version. Each block handles exactly one
 * version and raises oldVersion by one, so the blocks chain. A database at version 0 runs all four
 * steps in order, while one at version 2 runs only the variations and rename steps and ends at 4.
 */
package com.lorvivia.wallpapers.model;

import com.lorvivia.wallpapers.migration.AddFavoritesMigration;
import com.lorvivia.wallpapers.migration.AddImageCounterAndTagCounterMigration;
import com.lorvivia.wallpapers.migration.AddImageVariationsMigration;
import com.lorvivia.wallpapers.migration.RenameImageAndImageCounterFieldsMigration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        // Add Favorite class
        if (oldVersion == 0) {

            AddFavoritesMigration migration = new AddFavoritesMigration();
            migration.exec(schema);

            oldVersion++;
        }

        // Add image counter and tag counter classes
        if (oldVersion == 1) {

            AddImageCounterAndTagCounterMigration migration = new AddImageCounterAndTagCounterMigration();
            migration.exec(schema);

            oldVersion++;
        }

        // Add variations
        if (oldVersion == 2) {

            AddImageVariationsMigration migration = new AddImageVariationsMigration();
            migration.exec(schema);

            oldVersion++;
        }

        // Rename image and counter fields
        if (oldVersion == 3) {

            RenameImageAndImageCounterFieldsMigration migration = new RenameImageAndImageCounterFieldsMigration();
            migration.exec(schema);

            oldVersion++;
        }
    }
}
