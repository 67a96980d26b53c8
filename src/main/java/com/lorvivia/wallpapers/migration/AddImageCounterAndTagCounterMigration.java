/*
 * Creates two counter tables in a single schema step. ImageCounter stores a total count together
 * with indexed feed-identifying columns: type, nullable category, sort and query. TagCounter
 * stores a total count for one indexed category id.
 */
package com.lorvivia.wallpapers.migration;

import io.realm.FieldAttribute;
import io.realm.RealmSchema;

public class AddImageCounterAndTagCounterMigration implements BaseMigration {
    @Override
    public void exec(RealmSchema schema) {
        schema
            .create("ImageCounter")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)

                .addField("totalCount", int.class)

                .addField("imageType", String.class, FieldAttribute.INDEXED)
                .addField("feedCategory", Integer.class, FieldAttribute.INDEXED)
                .addField("sort", String.class, FieldAttribute.INDEXED)
                .addField("query", String.class, FieldAttribute.INDEXED);

        schema
            .create("TagCounter")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)

                .addField("totalCount", int.class)
                .addField("categoryId", int.class, FieldAttribute.INDEXED);
    }
}
