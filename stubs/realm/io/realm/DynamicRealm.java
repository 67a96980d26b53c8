// Stand-in for Realm's DynamicRealm, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

/**
 * A Realm seen through its schema only, as handed to a {@link RealmMigration}. The stand-in holds
 * no rows here; a new instance starts with an empty schema.
 */
public class DynamicRealm {
    private final RealmSchema mSchema = new RealmSchema();

    public RealmSchema getSchema() {
        return mSchema;
    }
}
