/*
 * Moves per-size image data out of the Image table into a new ImageVariation table. Each Image
 * then links to its variations through a list field.
 */
package com.lorvivia.wallpapers.migration;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class AddImageVariationsMigration implements BaseMigration {
    @Override
    public void exec(RealmSchema schema) {
        // The ImageVariation schema must exist before it can be referenced. That is why it is
        // created first and kept in a variable for the list field below.
        RealmObjectSchema imageVariationObjectSchema = schema
                                                       .create("ImageVariation")
                                                           .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                                                           .addField("name", String.class, FieldAttribute.INDEXED)
                                                           .addField("width", int.class)
                                                           .addField("height", int.class)
                                                           .addField("url", String.class)
                                                           .addField("size", long.class);

        // Dropping the old size and URL columns discards their stored values. Their data is
        // expected to live in the "variations" list from now on.
        schema.get("Image")
              .addRealmListField("variations", imageVariationObjectSchema)

              .removeField("width")
              .removeField("height")
              .removeField("urlDownload")
              .removeField("urlPreviewLarge")
              .removeField("urlPreviewSmall");
    }
}
