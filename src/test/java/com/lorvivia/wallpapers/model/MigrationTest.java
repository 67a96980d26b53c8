/*
 * Checks under Robolectric that the default Realm opened at app start is set to schema version 4
 * with a Migration, and that migrating a hand-built version 0 schema to version 4 produces the
 * classes and fields the later model expects. The first test reads only the configuration; the
 * second drives the migration directly on a schema.
 */
package com.lorvivia.wallpapers.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The local database's set-up at app start and its schema migration.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void appStartSetsUpRealmWithSchemaVersion4AndMigration() {
        Realm realm = Realm.getDefaultInstance();
        // The configuration is read before close so the instance is not left open; the later
        // asserts need only this object.
        RealmConfiguration configuration = realm.getConfiguration();
        realm.close();

        assertEquals(4, configuration.getSchemaVersion());
        assertTrue(configuration.getMigration() instanceof Migration);
    }

    @Test
    public void migratesAVersion0SchemaToVersion4() {
        // The version 0 schema is one Image class holding the flat fields that later versions
        // replace.
        DynamicRealm realm = new DynamicRealm();
        RealmSchema schema = realm.getSchema();
        schema.create("Image")
                .addField("id", int.class)
                .addField("imageId", int.class)
                .addField("type", String.class)
                .addField("width", int.class)
                .addField("height", int.class)
                .addField("urlDownload", String.class)
                .addField("urlPreviewLarge", String.class)
                .addField("urlPreviewSmall", String.class);

        // All steps from 0 to 4 run in one call, so the asserts check their combined result.
        new Migration().migrate(realm, 0, 4);

        assertTrue(schema.get("FavoriteImage").hasField("createdAt"));
        assertTrue(schema.get("TagCounter").hasField("categoryId"));
        assertTrue(schema.get("ImageVariation").hasField("url"));
        RealmObjectSchema image = schema.get("Image");
        assertTrue(image.hasField("variations"));
        assertTrue(image.hasField("feedType"));
        // The old flat fields must be removed, not kept beside feedType and variations.
        assertFalse(image.hasField("type"));
        assertFalse(image.hasField("urlDownload"));
        RealmObjectSchema imageCounter = schema.get("ImageCounter");
        assertTrue(imageCounter.hasField("feedType"));
        assertFalse(imageCounter.hasField("imageType"));
    }
}
