/*
 * Renames the "type" column to "feedType" in both the Image and ImageCounter tables, keeping their
 * stored values.
 */
package com.lorvivia.wallpapers.migration;

import io.realm.RealmSchema;

public class RenameImageAndImageCounterFieldsMigration implements BaseMigration {
    @Override
    public void exec(RealmSchema schema) {
        schema
            .get("Image")
                .renameField("type", "feedType");
        schema
            .get("ImageCounter")
                .renameField("imageType", "feedType");
    }
}
