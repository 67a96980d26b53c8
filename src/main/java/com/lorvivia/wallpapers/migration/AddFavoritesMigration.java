/*
 * Creates the FavoriteImage table with an int primary key "id" and a required "createdAt" date,
 * matching the FavoriteImage model's fields.
 */
package com.lorvivia.wallpapers.migration;

import io.realm.FieldAttribute;
import io.realm.RealmSchema;

import java.util.Date;

public class AddFavoritesMigration implements BaseMigration {
    @Override
    public void exec(RealmSchema schema) {
        schema
            .create("FavoriteImage")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)

                .addField("createdAt", Date.class, FieldAttribute.REQUIRED);
    }
}
